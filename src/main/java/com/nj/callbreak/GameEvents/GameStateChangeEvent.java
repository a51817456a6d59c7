/*
 * Event wrapping game data; the state manager subscribes to it and runs the handler for that
 * data's state.
 */
package com.nj.callbreak.GameEvents;

import com.nj.callbreak.GameData;

public class GameStateChangeEvent {
    GameData gameData;
    public GameData getGameData() {
        return gameData;
    }

    public GameStateChangeEvent(GameData gameData) {
        this.gameData = gameData;
    }
}
