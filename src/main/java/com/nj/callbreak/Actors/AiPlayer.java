/*
 * Computer seat: estimates a bid from its hand and picks a card each turn. setBid gives points for
 * aces and kings in the side suits, adds a spades term built from short suits, and stores a total
 * of at least 1 in TotalBid. makeMove gets the legal cards from MctsSimulation, then either plays
 * a random one early in a lead or scores each with McScore and keeps the best.
 */
package com.nj.callbreak.Actors;

import com.badlogic.gdx.Gdx;
import com.nj.callbreak.GameData;
import com.nj.callbreak.GameStates.GameStateManager;
import com.nj.callbreak.MCTS.McScore;
import com.nj.callbreak.MCTS.MctsSimulation;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.cards.CardRank;
import com.nj.callbreak.cards.CardSuit;
import com.nj.callbreak.cards.Cards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class AiPlayer extends Player {

    /**
     * makeMove treats a best score of exactly -1 as the cue to play the lowest pooled card
     * instead.
     */
    protected McScore mcEvaluation = new McScore();
    Random randomGenerator = new Random();

	public AiPlayer() {
	}

	public AiPlayer (int id, GameStateManager manager) {
        super(id, manager);
    }

    public AiPlayer(Player p) {
        super(p);
    }

    public void setBid(GameData gData) {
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
			// For example, one heart, no diamonds and five clubs give ShortSuitBid 2 + 3 + 0 = 5.
			if (numberOfCardInSuit <=2)
				ShortSuitBid += (3-numberOfCardInSuit);
		}

		int tempSpadesCount = 0;
		int spadesBid = 0;
		if (spadesCount > 0) {
			// The more spades held, the lower the base rank value: with 4 spades it is 15 - 4 =
			// 11, so RankAbove counts from CardRank.get(11) and missing spades are counted from
			// 12.
			int spadesCountBaseRank = 15 - spadesCount;
			tempSpadesCount = CardUtility.RankAbove(CardSuit.Spades, this.Hand, CardRank.get(spadesCountBaseRank));

			int missingSpades = CardUtility.numberOfMissingSpades(spadesCountBaseRank + 1, this.Hand);
			int tempSubtract = 0;
			// If missingSpades is 0, spadesBid stays 0. Otherwise it is ShortSuitBid - missingSpades,
			// e.g. 3 - 1 = 2, and it can go negative.
			if (missingSpades > 0)
				tempSubtract = ShortSuitBid - missingSpades;
			if (tempSubtract >= ShortSuitBid) {
				spadesBid = ShortSuitBid;
			} else {
				spadesBid = tempSubtract;
			}
		}
		count = count + tempSpadesCount + spadesBid;
        // The bid is always at least 1, even when the hand scores zero or less.
        if (count <= 0)
            count = 1;
		this.TotalBid = count;
	}

    @Override
    public void addCard(Cards c) {
        Hand.AddCard(c);
    }

    public Cards makeMove(GameData gameData) {
        ArrayList<Cards> CandidateMoves;
        Cards CardToPlay;
        CandidateMoves = MctsSimulation.GetMoves(gameData);
        float CurrentValue;
        float BestValue = -2;
        ArrayList<Cards> lowestCardPool = new ArrayList<Cards>();
        if (CandidateMoves.size() == 1)
            CardToPlay = CandidateMoves.get(0);
        else {
            // This random card is the default, and it is returned at once when the pot is empty
            // (this player leads) while HandCounter is below 5.
            CardToPlay = CandidateMoves.get(randomGenerator.nextInt(CandidateMoves.size()));
		    if (gameData.CurrentPot.CardPile.size() == 0 && gameData.HandCounter < 5)
		        return CardToPlay;
            // After sorting, the first card seeds the fall-back pool and is scored first; only a
            // strictly higher score replaces the best, so ties keep the earlier card.
            Collections.sort(CandidateMoves);
            lowestCardPool.add(CandidateMoves.get(0));
            for (Cards Move : CandidateMoves) {
                CurrentValue = mcEvaluation.Evaluate(gameData, Move);
                Gdx.app.log("AITEST", "current value for card Move " + Move + "is " + CurrentValue);
                if (CurrentValue > BestValue) {
                    BestValue = CurrentValue;
                    CardToPlay = Move;
                } else {
                    // Cards that did not raise the best score so far collect here, along with the
                    // first sorted card.
                    lowestCardPool.add(Move);
                }
            }
            // A best score of exactly -1 with more than one pooled card replaces the best pick
            // with the lowest pooled card.
            if (BestValue == -1f && lowestCardPool.size() > 1) {
                CardToPlay = CardUtility.getLowestCard(lowestCardPool);
            }
        }
        return CardToPlay;
    }
}
