/*
 * Event object carrying multiplayer match data, which bus subscribers read through its getter once
 * it is posted.
 */
package com.nj.callbreak.GameEvents;

import com.nj.callbreak.MultiPlayerGameData;

public class MultiPlayerGameStateChangeEvent {
    MultiPlayerGameData gameData;
    public MultiPlayerGameData getGameData() {
        return gameData;
    }

    public MultiPlayerGameStateChangeEvent(MultiPlayerGameData gameData) {
        this.gameData = gameData;
    }
}
