package com.nj.callbreak.cards;

/**
 * Chooses how suit and rank are packed into a card index.
 */
public enum CardMode {
	/** Ordered by rank, then suit */
	RankCollated(0),
	/** Ordered by suit, then rank */
	SuitCollated(1);

	private int value;

	private CardMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
