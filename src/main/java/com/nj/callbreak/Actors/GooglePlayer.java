/*
 * Seat in an online match: it holds the player's display name, online ids, and host and AI flags,
 * plus copying, an AI bid and a move picker for multiplayer game data. setAiBid scores the hand
 * the same way as the single-player AI and stores the result in TotalBid. makeMove takes the legal
 * cards from MctsSimulation for the current pot and plays the first one.
 */
package com.nj.callbreak.Actors;

import com.nj.callbreak.MCTS.MctsSimulation;
import com.nj.callbreak.MultiPlayerGameData;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.cards.CardRank;
import com.nj.callbreak.cards.CardSuit;
import com.nj.callbreak.cards.Cards;
import com.nj.callbreak.cards.Hand;

import java.io.Serializable;
import java.util.ArrayList;

public class GooglePlayer extends Player implements Serializable {
	private String DisplayName=null;
	private String googleId=null;
	private String participantID=null;
	private boolean Host= false;
	private boolean IsAI = false;

	public GooglePlayer() {
	}

	/**
	 * Copies the seat id, bid, tricks taken and a new Hand built from the other player's hand;
	 * display name, ids, and the host and AI flags stay at their defaults of null and false.
	 */
	GooglePlayer(GooglePlayer clone) {
		this.Hand.getCardPile().clear();
		this.ID = clone.ID;
		this.TotalBid = clone.TotalBid;
		this.TotalTrick = clone.TotalTrick;
		this.Hand = new Hand(clone.Hand);
	}

    /**
     * Overwrites id, bid and trick count and replaces the hand with one built from p's; the online
     * fields of this object are kept.
     */
    public void copy(GooglePlayer p) {
        this.ID = p.ID;
        this.TotalBid = p.TotalBid;
        this.TotalTrick = p.TotalTrick;
        this.Hand = new Hand(p.Hand);
    }


	@Override
    public void addCard(Cards c) {
        Hand.AddCard(c);
    }

	/**
	 * Estimates the bid from the hand only: ace and king points per side suit, short-suit points
	 * and a spades term, with the total never below 1.
	 */
	public void setAiBid(MultiPlayerGameData gData) {
		int count = 0;

		int spadesCount = CardUtility.NumberOfCardInSuit(CardSuit.Spades, this.Hand);
		// Based on how many non-spades cards remain, i.e., spades required to make those suits lowest in that hand
		int  ShortSuitBid = 0;
        /**
         * Check in every other suit for an ace and a king.
         *  If found will grant a point to each such card.
         * Do not consider spade in this calculation, it is a different calculation.
         * if there are less than 3 cards add points for each non existent card to the short suit bid.
         */
		for (CardSuit cardSuit : CardSuit.values()) {
			if (cardSuit == CardSuit.Spades) continue;
			int numberOfCardInSuit = CardUtility.NumberOfCardInSuit(cardSuit, this.Hand);
			if (numberOfCardInSuit > 0) {
				if (CardUtility.HasCard(cardSuit, CardRank.Ace, this.Hand))
					count++;
				if (CardUtility.HasCard(cardSuit, CardRank.King, this.Hand))
					count++;
				if (CardUtility.RankBelow(cardSuit, this.Hand, CardRank.King) >= 4)
					count--;
				else if (CardUtility.RankBelow(cardSuit, this.Hand, CardRank.King) == 3)
					count+=0;
				if (CardUtility.RankBelow(cardSuit, this.Hand, CardRank.Ace) >= 6)
					count--;
				else if (CardUtility.RankBelow(cardSuit, this.Hand, CardRank.Ace) == 5)
					count+=0;
				if (CardUtility.HasCard(cardSuit, CardRank.King, this.Hand) && numberOfCardInSuit == 1)
					count--;
				if (CardUtility.HasCard(cardSuit, CardRank.Ace, this.Hand) && CardUtility.HasCard(cardSuit, CardRank.Queen, this.Hand))
					count+=0;
			}
			// A side suit with at most two cards adds 3 minus its length, so a void plus a
			// singleton add 3 + 2 = 5.
			if (numberOfCardInSuit <=2)
				ShortSuitBid += (3-numberOfCardInSuit);
		}

		int tempSpadesCount = 0;
		int spadesBid = 0;
		if (spadesCount > 0) {
			int spadesCountBaseRank = 15 - spadesCount;
			tempSpadesCount = CardUtility.RankAbove(CardSuit.Spades, this.Hand, CardRank.get(spadesCountBaseRank));

			int missingSpades = CardUtility.numberOfMissingSpades(spadesCountBaseRank + 1, this.Hand);
			int tempSubtract = 0;
			if (missingSpades > 0)
				tempSubtract = ShortSuitBid - missingSpades;
			if (tempSubtract >= ShortSuitBid) {
				spadesBid = ShortSuitBid;
			} else {
				spadesBid = tempSubtract;
			}
		}
		count = count + tempSpadesCount + spadesBid;
		if (count <= 0)
			count = 1;
		this.TotalBid = count;
	}

	public Cards makeMove(MultiPlayerGameData gameData) {
        ArrayList<Cards> CandidateMoves;
        Cards CardToPlay;
        CandidateMoves = MctsSimulation.GetMoves(this, gameData.CurrentPot);
        if (CandidateMoves.size() == 1)
            CardToPlay = CandidateMoves.get(0);
        else {
            // Both branches play the first candidate, and get(0) needs GetMoves to return at least
            // one card.
            CardToPlay  = CandidateMoves.get(0);
        }
        return CardToPlay;
    }


	public String getDisplayName() {
		// A name over 10 characters is cut to 10 and ends in "...", so a 14-character name shows
		// as 13 characters; setDisplayName must have been given a non-null name first, since
		// length() is called on it.
		return DisplayName.length() > 10 ? DisplayName.substring(0, 10).concat("...") : DisplayName;
	}

	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

	public String getGoogleId() {
		return googleId;
	}

	public void setGoogleId(String googleId) {
		this.googleId = googleId;
	}

	public boolean isHost() {
		return Host;
	}

	public void setHost(boolean host) {
		Host = host;
	}

	public boolean isAI() {
		return IsAI;
	}

	public void setAI(boolean isAI) {
		IsAI = isAI;
	}

	public String getParticipantID() {
		return participantID;
	}

	public void setParticipantID(String participantID) {
		this.participantID = participantID;
	}
}
