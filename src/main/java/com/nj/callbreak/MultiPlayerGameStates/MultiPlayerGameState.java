/*
 * Phases of a multiplayer match, each with a fixed integer code from 0 to 10.
 */
package com.nj.callbreak.MultiPlayerGameStates;

public enum MultiPlayerGameState
{
	StartGame(0),
	StartRound(1),
	InitializeCards(2),
	ShowCards(3),
	Bid(4),
	Play(5),
	EndRound(6),
	ScoreDisplay(7),
	ShowScore(8),
	EndGame(9),
	EndHand(10);

	private int value;

	private MultiPlayerGameState(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
