package com.nj.callbreak.GPGS;

import com.nj.callbreak.MultiPlayerGameData;

import java.io.IOException;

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

    /**
     * Sends the match data to the room; returns whether it was sent.
     */
    boolean sendMessage(MultiPlayerGameData gameData) throws IOException;
}
