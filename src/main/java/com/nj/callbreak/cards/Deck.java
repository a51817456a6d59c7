/*
 * Builds a full pack with one card per suit and rank, each index computed in the current card
 * mode.
 */
package com.nj.callbreak.cards;

import com.nj.callbreak.Utils.CardUtility;

public class Deck extends Pile
{
	// Initializes the deck.
	public Deck()
	{
		for (CardSuit cardSuit : CardSuit.values())
		{
			for (CardRank cardRank : CardRank.values())
			{
				int cIndex = CardUtility.ToCardIndex(cardSuit, cardRank);
				Cards c = new Cards(cIndex);
				AddCard(c);

			}
		}
	}
}
