/*
 * Holds one playing card as an index plus suit and rank, and each constructor derives one form
 * from the other to keep them consistent. Ordering is by suit, then rank, with aces high.
 */
package com.nj.callbreak.cards;

import com.nj.callbreak.Actors.CardsActor;
import com.nj.callbreak.Utils.CardUtility;

public class Cards implements Comparable<Cards>{

	public int CardIndex;
	public CardSuit Suit;
	public CardRank Rank;
	
	
	public Cards(int cardIndex)
	{
		CardIndex = cardIndex;
		Suit = CardUtility.SuitFromCardIndex(cardIndex);
		Rank = CardUtility.RankFromCardIndex(cardIndex);
	}

	public Cards()
	{

	}

	public Cards(CardRank r, CardSuit s)
	{
		Suit = s;
		Rank = r;
		CardIndex = CardUtility.ToCardIndex(s, r);
	}
	
	@Override
	public String toString(){
		return " " + Rank + Suit;
	}

	/**
	 * Aces sort above every other rank of the same suit; comparing two aces of one suit gives 1.
	 */
	@Override
	public int compareTo(Cards c) {
		int value;
		value = Suit.compareTo(c.Suit);
		if(value == 0){
			if(Rank == CardRank.Ace){
				value = 1;
			}else if(c.Rank == CardRank.Ace){
				value = -1;
			}else {
				value = Rank.compareTo(c.Rank);
			}
		}

		return value;
	}

	public int Goodness = 0;
	CardsActor cardsActor = null;
}
