/*
 * Base for each card collection: a public list that callers read and replace directly, with
 * helpers to add, remove, count, shuffle and sort. Cards does not override equals, so containsCard
 * and removeCard match only the identical object.
 */
package com.nj.callbreak.cards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public abstract class Pile {
    public ArrayList<Cards> CardPile;
    protected int MaxNum = 0;

    public Pile()
    {
        CardPile = new ArrayList<Cards>();
    }
    
    /**
     * max only sets the list's initial capacity; it does not limit how many cards the pile holds.
     */
    public Pile(int max)
    {
    	CardPile = new ArrayList<Cards>(max);
    }

    public void AddCard(Cards c)
    {
        CardPile.add(c);
    }

    public void AddCard(Cards c, int index) { CardPile.add(index, c);}

    public boolean containsCard(Cards c)
    {
        return CardPile.contains(c);
    }

    public ArrayList<Cards> getCardPile()
    {
        return CardPile;
    }

    public int Count()
    {
    	return CardPile.size();
    }
    public boolean removeCard(final Cards cards)
    {
        if(CardPile.contains(cards))
            return CardPile.remove(cards);
        return false;
    }
    
    /**
     * Picks random positions, skips any already taken, and stops once every position is taken; the
     * new list then replaces the old one. An empty pile stays unchanged.
     */
    public void Shuffle()
    {
    	if (CardPile.size() > 0) {
            ArrayList<Cards> newArray = new ArrayList<Cards>();
            boolean[] used = new boolean[CardPile.size()];
            for (int j = 0; j < CardPile.size(); j++) {
                used[j] = false;
            }

            Random randomGenerator = new Random();
            int iNum;
            int iCount = 0;
            while(iCount < CardPile.size())
            {
                iNum = randomGenerator.nextInt(CardPile.size());
                if(!used[iNum])
                {
                    newArray.add(CardPile.get(iNum));
                    used[iNum] = true;
                    iCount ++;
                }
            }
            CardPile = newArray;
        }
    }
	
	/**
	 * Uses Cards.compareTo, so cards group by suit declaration order with aces last in each suit.
	 */
	public void SortBySuit()
	{
         Collections.sort(CardPile);
	}
}
