package com.nj.callbreak.GPGS;

/**
 * Platform hook for sign-in, achievements, leaderboard scores and multiplayer UI.
 */
public interface GPGSManager {
    void signIn();

    void signOut();

    void getLeaderboard(String id);

    void getAchievements();

    void unlockAchievement(String id);

    void incrementAchievement(String id, int value);

    void submitScore(String id, int value);

    void showMultiPlayerSelectionUI();

    boolean isSignedIn();
}
