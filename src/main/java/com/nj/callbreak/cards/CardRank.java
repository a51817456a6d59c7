package com.nj.callbreak.cards;

import java.util.HashMap;
import java.util.Map;

/**
 * Card ranks. The values run from 0 for the ace to 12 for the king, so a card index is
 * rank * 4 + suit.
 */
public enum CardRank {
	Ace(0),
	Two(1),
	Three(2),
	Four(3),
	Five(4),
	Six(5),
	Seven(6),
	Eight(7),
	Nine(8),
	Ten(9),
	Jack(10),
	Queen(11),
	King(12);

	private int value;

	private CardRank(int value) {
		this.value = value;
	}

	private static Map<Integer, CardRank> map = new HashMap<Integer, CardRank>();

	static {
		for (CardRank crEnum : CardRank.values()) {
			map.put(crEnum.value, crEnum);
		}
	}

	/**
	 * Returns null for a value with no rank.
	 */
	public static CardRank get(int val) {
		return map.get(val);
	}

	public int getValue() {
		return value;
	}
}
