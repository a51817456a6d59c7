/*
 * Card back styles, each carrying the number that CardUtility.ToCardIndex(CardBack) returns for
 * it.
 */
package com.nj.callbreak.cards;

/** The available card backs */
public enum CardBack {

	Default(52), 
	Crosshatch(53), 
	Sky(54), 
	Mineral(55), 
	Fish(56), 
	Heart(57);

	private int value;

	private CardBack(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
