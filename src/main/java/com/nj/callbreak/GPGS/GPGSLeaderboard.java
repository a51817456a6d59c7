/*
 * Holds the one leaderboard's ID, which end-of-game code uses to submit scores and open the board.
 */
package com.nj.callbreak.GPGS;

public enum GPGSLeaderboard {
    LEADERBOARD("CgkI1dbBtfsZEAIQAg");
    private String mLeaderboardID;
    GPGSLeaderboard(String leaderboardID) {
        mLeaderboardID =leaderboardID;
    }
    public String getLeaderboardID() {
        return mLeaderboardID;
    }
}
