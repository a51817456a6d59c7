/*
 * A player's cards; the copy constructor copies the list but shares the Cards objects, and lookup
 * finds a card by index.
 */
package com.nj.callbreak.cards;

import java.util.ArrayList;

public class Hand extends Pile
{
    public Hand(int max)
    {
        super(max);
    }
    
    public Hand()
    {
    	super();
    }

	public Hand(Hand clone){
		super();
		CardPile = new ArrayList<Cards>(clone.CardPile);

	}
	
	public Cards getCardWithCardIndex(int cardIndex)
	{
		
		for(Cards cards : CardPile)
		{
			if( cards.CardIndex == cardIndex)
			{
				return cards;
			}
		}
		// Null when no card in the hand has that index.
		return null;
	}
}
