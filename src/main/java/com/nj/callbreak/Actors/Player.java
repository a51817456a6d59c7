/*
 * Shared state of a seat at the table: id, hand, bid, tricks taken, screen position and the tricks
 * it has won. Subclasses decide through addCard how a dealt card is taken in. resetPlayerData
 * clears bid, tricks, won tricks and hand.
 */
package com.nj.callbreak.Actors;

import com.badlogic.gdx.Gdx;
import com.nj.callbreak.Constants;
import com.nj.callbreak.GameStates.GameStateManager;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.callbreak;
import com.nj.callbreak.cards.Cards;
import com.nj.callbreak.cards.Hand;

import java.util.ArrayList;

public abstract class Player {
	public int ID = 0;
	public String Name = "";
	public Hand Hand = new Hand(13);
	/**
	 * Holds one list of cards per trick won, filled by AddWinPot.
	 */
	private ArrayList<ArrayList<Cards>> potWin = new ArrayList<>(13);
    public GameStateManager manager;
	public float PosX, PosY;
	public int TotalBid;
	public int TotalTrick;

	public Player() {
	}

	public Player(int id, GameStateManager manager) {
		this.ID = id;
		this.manager = manager;
		// Screen position comes from the seat id, so id must be valid for
		// Constants.playerPosition.get.
		this.PosX = Constants.playerPosition.get(id).x;
		this.PosY = Constants.playerPosition.get(id).y;
	}

	/**
	 * Copies only id, bid, tricks and a new Hand; name, manager, position and won tricks are not
	 * carried over.
	 */
	Player(Player clone) {
		this.Hand.CardPile.clear();
		this.ID = clone.ID;
		this.TotalBid = clone.TotalBid;
		this.TotalTrick = clone.TotalTrick;
		this.Hand = new Hand(clone.Hand);
	}

    /**
     * Copies the same fields as the copy constructor, onto an existing object.
     */
    public void copy(Player p) {
        this.ID = p.ID;
        this.TotalBid = p.TotalBid;
        this.TotalTrick = p.TotalTrick;
        this.Hand = new Hand(p.Hand);
    }

	public abstract void addCard(Cards c);


    public void AddWinPot (ArrayList<Cards> p) {
        ArrayList<Cards> newCardlist = new ArrayList<>(4);
        for (Cards oldCard : p) {
            // Each won card becomes a new Cards with the same index, and its actor is shown face
            // up at 60 by 80 for the hand history.
            Cards newCard = new Cards (oldCard.CardIndex);
            CardsActor actor = CardUtility.getCardActor(newCard);
            actor.setCardFace(true);
            actor.setSize(60f, 80f);
            newCardlist.add(newCard);
        }
        this.potWin.add(newCardlist);
    }

    public  ArrayList<ArrayList<Cards>> getWinPot () {
        return this.potWin;
    }

    public void resetPlayerData () {
        this.TotalBid = 0;
        this.TotalTrick = 0;
        this.potWin = new ArrayList<>(13);
	    this.Hand = new Hand(13);
    }

    public void debugHand () {
    	StringBuilder handCardString = new StringBuilder();
    	for (Cards c : Hand.CardPile) {
    		handCardString.append(" ").append(c.Rank).append(c.Suit).append("  ");
	    }
	    Gdx.app.log(callbreak.LOG , "debug hand cards  " + handCardString.toString());
    }
}
