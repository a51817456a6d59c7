package com.nj.callbreak.Utils;

import com.nj.callbreak.Actors.CardsActor;
import com.nj.callbreak.Actors.Player;
import com.nj.callbreak.cards.CardBack;
import com.nj.callbreak.cards.CardMode;
import com.nj.callbreak.cards.CardRank;
import com.nj.callbreak.cards.CardSuit;
import com.nj.callbreak.cards.Cards;
import com.nj.callbreak.cards.Hand;
import com.nj.callbreak.cards.Pot;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static helpers for card rules, hand queries and card index encoding.
 */
public class CardUtility {

	/**
	 * One actor per card object; Cards has no equals or hashCode, so lookups go by identity.
	 */
	public static HashMap<Cards, CardsActor> cardActorInstance = new HashMap<Cards, CardsActor>();

	public static boolean HasCard(CardSuit suit, CardRank rank, final Hand hand)
	{
		for(Cards c:hand.CardPile)
		{
			if (c.Rank == rank && c.Suit == suit) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Works on a copy, so the caller's list is never reordered. An empty list throws.
	 */
	public static Cards getLowestCard(ArrayList<Cards> cardList){
		ArrayList<Cards> copyList = new ArrayList<Cards>(cardList);
		Cards lowest = copyList.get(0);
		copyList.remove(0);

		// Prefers a non-spade over a spade, a non-ace over an ace, then the lower rank. Within the
		// leader's suit an ace never replaces it.
		for(Cards c: copyList){
			if(lowest.Suit == c.Suit){
				if(c.Rank != CardRank.Ace && (lowest.Rank == CardRank.Ace || c.Rank.getValue() < lowest.Rank.getValue())){
						lowest = c;
				}
			}else{
				if(c.Suit != CardSuit.Spades) {
					if(lowest.Suit == CardSuit.Spades){
						lowest = c;
					}else if(lowest.Rank == CardRank.Ace){
						lowest = c;
					}else if(c.Rank != CardRank.Ace && c.Rank.getValue() < lowest.Rank.getValue()){
						lowest = c;
					}
				}
			}
		}
		
		return lowest;
	}

	/**
	 * Counts the spade ranks that are above spadesRankToBid, or have value 0, and are not held in
	 * the hand.
	 */
	public static int numberOfMissingSpades(int spadesRankToBid, final Hand hand){
		int spadesMissing = 0;

		for(CardRank rank: CardRank.values()){
			if(rank.getValue() > spadesRankToBid || rank.getValue() == 0){
				boolean missing = true;
				for(Cards c: hand.CardPile){
					if(rank == c.Rank && c.Suit == CardSuit.Spades){
						missing = false;
					}
				}
				if(missing){
					spadesMissing++;
				}
			}
		}
		return spadesMissing;
	}
	
	public static int NumberOfCardInSuit(CardSuit suit, final Hand hand)
	{
		int count =0;
		for(Cards c:hand.CardPile)
		{
			if(c.Suit==suit)
				count++;
		}
		return count;
	}

	public static int RankBelow(CardSuit cardSuit, final Hand hand, CardRank rank)
	{
		int cardCount = 0;
		for(Cards c:hand.CardPile)
		{
			if(c.Suit==cardSuit && c.Rank != CardRank.Ace && (c.Rank.getValue() < rank.getValue() || rank == CardRank.Ace))
				cardCount++;
		}
		
		return cardCount;
	}
	
	/**
	 * The result starts at 1, so it is one more than the matching cards. A null rank counts only
	 * aces.
	 */
	public static int RankAbove(CardSuit cardSuit, final Hand hand, CardRank rank)
	{
		int cardCount = 1;
		for(Cards c:hand.CardPile)
		{
			if(c.Suit==cardSuit && ((rank != null && c.Rank.getValue() >= rank.getValue()) || c.Rank == CardRank.Ace))
				cardCount++;

		}
		
		return cardCount;
	}


	/**
	 * Checks if the card is valid.
	 * @return true if card is valid according to the rule
	 */
	public static boolean isValidCard(Player currentPlayer, Cards playedCard, final Pot currentPot)
	{
		/*
		A player must always follow suit; a player who can follow suit must beat the highest card if able,
		unless a non-spade lead has already been trumped.
		A player who cannot follow suit but can beat the highest card with a spade must do so.
		Aces can always be played when following suit.
		 */
		 boolean valid = true;

		// An empty pot means the card leads, so any card is valid.
		if(currentPot.Count() != 0) {

			//get first card played
			Cards firstCard = currentPot.CardPile.get(0);

			if (hasSuit(firstCard.Suit, currentPlayer.Hand)) {
				// check if play is following suit
				if (firstCard.Suit == (playedCard.Suit)) {

					// once a non-spade lead has been trumped, any card of the lead suit may be played
					if (firstCard.Suit == CardSuit.Spades ||
							currentPot.highestCard.Suit != CardSuit.Spades) {
						// an ace can always be played
						if (playedCard.Rank != CardRank.Ace) {
							// a lower card is only allowed if the hand holds nothing higher
							if (playedCard.Rank.getValue() <= currentPot.highestCard.Rank.getValue()) {
								valid = !checkHandForHigherCard(currentPot.highestCard, currentPlayer.Hand);
							}
						}
					}
				} else {
					valid = false;
				}
			} else {
				// player cannot follow suit: if a spade can beat the highest card, a winning spade must be played
				if(hasSuit(CardSuit.Spades, currentPlayer.Hand)) {
					if (checkHandForHigherCard(currentPot.highestCard, currentPlayer.Hand) // the player can beat the highest card
							&& (currentPot.highestCard.Suit == CardSuit.Spades // and is not trumping a non-spade with a spade
									|| playedCard.Suit != CardSuit.Spades)
							// and is not playing the ace of spades
							&& !(playedCard.Rank == CardRank.Ace && playedCard.Suit == CardSuit.Spades)
							// and is not over-trumping the highest spade
							&& !(playedCard.Rank.getValue() > currentPot.highestCard.Rank.getValue()
									&& currentPot.highestCard.Suit == CardSuit.Spades
									&& playedCard.Suit == CardSuit.Spades)
					) {
						valid = false;
					}
				}
			}
		}
		return valid;
	}

	public static boolean checkHandForHigherCard(final Cards card, final Hand h)
	{
		// The ace of spades cannot be beaten, so nothing in the hand is higher.
		if(card.Suit == CardSuit.Spades && card.Rank == CardRank.Ace){
			return false;
		}

		for (Cards c : h.CardPile) {
			// if we have the suit in hand we must follow suit
			if (hasSuit(card.Suit, h)) {
				// check same suit for ace
				if(c.Suit == card.Suit) {
					//ace check (aces can beat aces)
					if (c.Rank == CardRank.Ace) {
						return true;
					}
					// rank values checked against
					else if (c.Rank.getValue() > card.Rank.getValue()) {
						return true;
					}
				}
			} else {
				//if we dont have suit in hand but we have spade and the card in question is not spade

				if (card.Suit != CardSuit.Spades) {
					// true if the spade can over trump
					if (c.Suit == CardSuit.Spades) {
						return true;
					}
				}
			}
		}

		// if no higher card is found
		return false;
	}

	public static boolean hasSuit(CardSuit suit, final Hand h)
	{
		for(Cards c:h.CardPile)
		{
			// The suit comes from the index, so a card whose index is out of range for the mode
			// throws here.
			if(SuitFromCardIndex(c.CardIndex) == suit)
			{
				return true;
			}
		}
		
		return false;
	}


	/**
	 * Never reassigned, so indices are always rank * 4 + suit in the range 0 to 51.
	 */
	private static int mode = CardMode.RankCollated.getValue();
	public static int ToCardIndex(CardSuit suit, CardRank rank) {
		int cardNo = 0;
		switch (mode) {
		case 0:
			// Example: rank value 2 and Spades (3) give 2 * 4 + 3 = 11. Decoding gives 11 % 4 = 3
			// and 11 / 4 = 2.
			cardNo = rank.getValue() * 4
					+ suit.getValue();
			break;
		case 1:
			cardNo = rank.getValue() + 1
					+ suit.getValue() * 13;
			break;
		}
		return cardNo;
	}
	
	public static int ToCardIndex(final CardBack back)
	{
		return back.getValue();
	}
	
	public static CardSuit SuitFromCardIndex(int cardIndex) {
		if (mode == CardMode.SuitCollated.getValue()) {
			if (cardIndex >= 1 && cardIndex <= 52) {
				return CardSuit.values()[(cardIndex - 1) / 13];
			}
		} else if (mode == CardMode.RankCollated.getValue()) {
			if (cardIndex >= 0 && cardIndex <= 51) {
				return CardSuit.valueOf(cardIndex % 4);
			}
		}
		throw new IllegalArgumentException(
				"Suite only valid to SuitCollated, RankCollated modes.");
	}

	public static CardRank RankFromCardIndex(int cardIndex) {
		if (mode == CardMode.SuitCollated.getValue()) {
			if (cardIndex >= 1 && cardIndex <= 52) {
				return CardRank.get((cardIndex - 1) % 13);
			}
		} else if (mode == CardMode.RankCollated.getValue()) {
			if (cardIndex >= 0 && cardIndex <= 51) {
				return CardRank.get(cardIndex / 4);
			}
		}
		throw new IllegalArgumentException(
				"Rank only valid to SuitCollated, RankCollated modes.");
	}

	public static CardsActor getCardActor(Cards c){
		CardsActor instance = cardActorInstance.get(c);
		// Created on first request and reused afterwards.
		if(instance == null){
			instance = new CardsActor(c);
			cardActorInstance.put(c, instance);
		}

		return instance;
	}
}
