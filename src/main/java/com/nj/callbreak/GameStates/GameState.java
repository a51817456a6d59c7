/*
 * Phases of a game, each with a fixed integer value read through getValue.
 */
package com.nj.callbreak.GameStates;

public enum  GameState {
	StartGame(0),
	StartRound(1),
	Bid(2),
	Play(3),
	EndRound(4),
	ScoreDisplay(5),
	ShowScore(6),
	EndGame(7);

	private int value;

	GameState(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
}
