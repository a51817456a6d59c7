/*
 * Card suits with integer values; a static map keyed by value lets valueOf(int) turn an index
 * remainder back into a suit, giving null for unknown values.
 */
package com.nj.callbreak.cards;

import java.util.HashMap;
import java.util.Map;

public enum CardSuit {

	/**
	 * The declaration order, used by values() and compareTo, differs from the numeric values:
	 * Diamonds comes first but has value 1.
	 */
	Diamonds(1),

	Clubs(0),

	Hearts(2),

	Spades(3);
	private int value;

	private CardSuit(int value) {
		this.value = value;
	}

	private static Map<Integer, CardSuit> map = new HashMap<Integer, CardSuit>();

	static {
		for (CardSuit csEnum : CardSuit.values()) {
			map.put(csEnum.value, csEnum);
		}
	}

	public static CardSuit valueOf(int val) {
		return map.get(val);
	}

	public int getValue() {
		return value;
	}
}
