package com.nj.callbreak.cards;

import com.nj.callbreak.Actors.GooglePlayer;
import com.nj.callbreak.Actors.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Pot extends Pile {

    public Player highestPlayer = null;
    public Cards highestCard = null;
    /**
     * The multiplayer player who played each card of the pot.
     */
    public Map<Cards, GooglePlayer> cardPlayerMap = new HashMap<Cards, GooglePlayer>();

    public Pot() {
        super();
    }

    /**
     * Shallow copy: a new list, but the same card and player objects.
     */
    public Pot(Pot currentPot) {
        super();
        CardPile = new ArrayList<Cards>(currentPot.CardPile);
        highestCard = currentPot.highestCard;
        highestPlayer = currentPot.highestPlayer;
    }

    public void copy(Pot currentPot){
        CardPile = new ArrayList<Cards>(currentPot.CardPile);
        highestCard = currentPot.highestCard;
        highestPlayer = currentPot.highestPlayer;
    }

    /**
     * The card is added before setHighest so the pot count includes it.
     */
    public void AddPot(Cards c, Player p) {
        AddCard(c);
        if (p instanceof GooglePlayer) cardPlayerMap.put(c, (GooglePlayer) p);
        setHighest(c, p);
    }

    /**
     * Both highest fields are reset so the next card played becomes the highest.
     */
    public void ClearPot() {
        CardPile.clear();
        cardPlayerMap.clear();
        highestCard = null;
        highestPlayer = null;
    }

    /**
     * Compares with the current highest card, not the lead. Once a spade has trumped, later
     * lead-suit cards cannot take the pot. An off-suit non-spade never wins.
     */
    public void setHighest(Cards c, Player p) {
        // if pot is empty, we don't care what it is
        if (highestCard == null) {
            highestPlayer = p;
            highestCard = c;
        } else {
            // if playing on suit
            if (c.Suit == highestCard.Suit) {
                //ace check (aces can beat aces)
                if (c.Rank == CardRank.Ace) {
                    highestCard = c;
                    highestPlayer = p;
                    // rank check
                } else if (c.Rank.getValue() > highestCard.Rank.getValue()) {
                    //if the highest current Card is an ace then we can't take it
                    if (highestCard.Rank != CardRank.Ace) {
                        highestCard = c;
                        highestPlayer = p;
                    }
                }
            } else if (c.Suit == CardSuit.Spades) {
                // a spade trumps any other suit
                highestPlayer = p;
                highestCard = c;
            }
        }
    }
}
