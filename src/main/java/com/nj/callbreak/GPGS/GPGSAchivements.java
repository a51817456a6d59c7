/*
 * Maps each achievement to the fixed ID string that end-of-game code passes to the games service
 * manager when unlocking it.
 */
package com.nj.callbreak.GPGS;

public enum GPGSAchivements {
    WON_8_BID("CgkI1dbBtfsZEAIQAQ"),
    TOTAL_SCORE_MORE_THAN_20("CgkI1dbBtfsZEAIQAw"),
    FINISH_FIRST_GAME("CgkI1dbBtfsZEAIQBA"),
    FIRST_WIN("CgkI1dbBtfsZEAIQBQ"),
    UNIFORM_SCORE("CgkI1dbBtfsZEAIQBg"),
    WIN_100("CgkI1dbBtfsZEAIQCA"),
    WIN_50("CgkI1dbBtfsZEAIQCQ");
    private String mAchievementID;
    GPGSAchivements(String achievementID) {
        mAchievementID =achievementID;
    }

    public String getAchievementID() {
        return mAchievementID;
    }
}
