/*
 * Handler for one game phase; the manager calls Process with the shared game data.
 */
package com.nj.callbreak.GameStates;

import com.nj.callbreak.GameData;

public interface IGameState {
	public void Process(GameData gData);
}
