/*
 * Tests the AI's bid, the search's move choice and the lowest-card helper. Hands are built by hand
 * with deal and the card factory from CardRulesTest, with no deck or shuffle. The search test
 * starts the shared headless game through GameHarness before it builds a four-seat table and a
 * half-played trick itself.
 */
package com.nj.callbreak;

import com.nj.callbreak.Actors.AiPlayer;
import com.nj.callbreak.Actors.HumanPlayer;
import com.nj.callbreak.Actors.Player;
import com.nj.callbreak.MCTS.ISMCTS;
import com.nj.callbreak.MCTS.MctsSimulation;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.cards.Cards;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.nj.callbreak.CardRulesTest.card;
import static com.nj.callbreak.cards.CardRank.*;
import static com.nj.callbreak.cards.CardSuit.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AiTest {

    /**
     * Adds the cards to the player's Hand in the order given.
     */
    static void deal(Player p, Cards... cards) {
        for (Cards c : cards) {
            p.Hand.AddCard(c);
        }
    }

    @Test
    void setBidCountsHighCardsShortSuitsAndSpadesAndNeverBidsBelowOne() {
        AiPlayer strong = new AiPlayer();
        deal(strong, card(Ace, Spades), card(King, Spades), card(Queen, Spades),
                card(Ace, Hearts), card(King, Hearts),
                card(Ace, Diamonds), card(Two, Diamonds), card(Three, Diamonds), card(Four, Diamonds),
                card(Two, Clubs), card(Three, Clubs), card(Four, Clubs), card(Five, Clubs));
        // setBid leaves its result in TotalBid, which is all these asserts read.
        strong.setBid(new GameData());
        // Hearts ace and king 2, the diamond ace 1, long clubs -1, the ace, king and queen of spades 3.
        assertEquals(5, strong.TotalBid);

        AiPlayer weak = new AiPlayer();
        // A single low spade and no high card in any suit, so the expected bid of 1 shows the
        // floor that the test name states.
        deal(weak, card(Two, Spades),
                card(Three, Diamonds), card(Four, Diamonds), card(Five, Diamonds), card(Six, Diamonds),
                card(Two, Clubs), card(Three, Clubs), card(Four, Clubs), card(Five, Clubs),
                card(Two, Hearts), card(Three, Hearts), card(Four, Hearts), card(Five, Hearts));
        weak.setBid(new GameData());
        assertEquals(1, weak.TotalBid);
    }

    @Test
    void theSearchReturnsALegalCardForTheSeatToPlay() {
        GameHarness.start();
        GameData g = new GameData();
        Player you = new HumanPlayer();
        Cards king = card(King, Hearts);
        deal(you, card(Queen, Hearts), king, card(Two, Clubs));
        g.currentPlayerList.add(you);
        // Seats 1 to 3 are AI players whose IDs match their list index; the human at index 0 gets
        // ID 0 after the loop.
        for (int id = 1; id < 4; id++) {
            AiPlayer ai = new AiPlayer();
            ai.ID = id;
            g.currentPlayerList.add(ai);
        }
        you.ID = 0;
        Cards two = card(Two, Hearts), four = card(Four, Hearts);
        deal(g.currentPlayerList.get(1), two, card(Five, Spades), card(Ten, Clubs));
        deal(g.currentPlayerList.get(2), four, card(Six, Diamonds), card(Jack, Clubs));
        deal(g.currentPlayerList.get(3), card(Ace, Diamonds), card(Seven, Clubs));
        // Seat 3 has led the nine of hearts, so seat 0 must follow hearts and beat the nine: the
        // queen and the king qualify and the two of clubs does not, which is why two legal moves
        // are expected.
        g.CurrentPot.AddPot(card(Nine, Hearts), g.currentPlayerList.get(3));
        g.ActivePlayerId = 0;

        // The test does not pin which card the search picks, only that GetMoves lists it.
        Cards move = new ISMCTS(g, 20, false).GetMove();
        List<Cards> legal = MctsSimulation.GetMoves(g);
        assertEquals(2, legal.size());
        assertTrue(legal.contains(move), String.valueOf(move));

        // In the search's playouts the trick's winner leads the next one.
        MctsSimulation.DoMove(king, g);
        MctsSimulation.DoMove(two, g);
        MctsSimulation.DoMove(four, g);
        assertEquals(0, g.ActivePlayerId);
    }

    @Test
    void theLowestCardPassesOverTheAceOfItsSuit() {
        Cards two = card(Two, Hearts);
        // The ace has rank value 0, the smallest of the three, so a plain minimum by value would
        // pick it; the expected two shows that the helper ranks the ace high.
        assertSame(two, CardUtility.getLowestCard(new ArrayList<>(List.of(card(Ace, Hearts), card(King, Hearts), two))));
    }
}
