/*
 * One phase of a multiplayer match, run against the shared match data.
 */
package com.nj.callbreak.MultiPlayerGameStates;

import com.nj.callbreak.MultiPlayerGameData;

import java.io.IOException;

public interface IMultiplayerGameState
{
	public void Process(MultiPlayerGameData match) throws IOException;
}
