/*
 * Unit checks of Score's call-break arithmetic. round turns each bid/tricks pair into a player,
 * with seat IDs taken from pair order, and passes them to calculateScore for one round number;
 * scored and playerTotal then read the per-round table and the running totals. Within a test the
 * same Score gathers every round, so totals add up in call order.
 */
package com.nj.callbreak;

import com.nj.callbreak.Actors.HumanPlayer;
import com.nj.callbreak.Actors.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ScoreTest {
    /**
     * JUnit makes a new test instance for each test method by default, so each test starts with an
     * empty Score.
     */
    final Score score = new Score();

    @BeforeAll
    static void logging() {
        GameHarness.start();
    }

    /** Plays one round: each pair is a seat's bid and tricks. */
    void round(int round, int... bidsAndTricks) {
        List<Player> players = new ArrayList<>();
        // Pair k goes to seat k because i/2 halves the even index; an odd-length argument list
        // makes bidsAndTricks[i + 1] throw.
        for (int i = 0; i < bidsAndTricks.length; i += 2) {
            Player p = new HumanPlayer();
            p.ID = i / 2;
            p.TotalBid = bidsAndTricks[i];
            p.TotalTrick = bidsAndTricks[i + 1];
            players.add(p);
        }
        score.calculateScore(players, round);
    }

    float scored(int round, int id) {
        // scoreTable is keyed first by round, then by player ID.
        return score.scoreTable.get(round).get(id).score;
    }

    @Test
    void aMadeBidScoresTheBidAMissedOneLosesItAndOvertricksAddATenthEach() {
        // Seat 2 bid 4 and took 6, so it scores 4 plus 0.1 for each of 2 overtricks, 4.2; seat 3
        // bid 2, took 0 and loses 2.
        round(1, 4, 4, 4, 3, 4, 6, 2, 0);
        assertEquals(4.0f, scored(1, 0));
        assertEquals(-4.0f, scored(1, 1));
        assertEquals(4.2f, scored(1, 2));
        assertEquals(-2.0f, scored(1, 3));

        round(2, 3, 3, 5, 5, 2, 3, 1, 1);
        // Round 2 adds to round 1: seat 1 has -4 + 5 = 1 and seat 2 has 4.2 + 2.1 = 6.3.
        assertEquals(7.0f, score.playerTotal.get(0));
        assertEquals(1.0f, score.playerTotal.get(1));
        assertEquals(6.3f, score.playerTotal.get(2));
        assertEquals(-1.0f, score.playerTotal.get(3));
        assertEquals(2, score.scoreTable.size());

        // A missed bid of 7 takes 6.3 below zero, and overtricks then lift it again.
        round(3, 1, 1, 1, 1, 7, 0, 1, 1);
        assertEquals(-0.7f, score.playerTotal.get(2));
        round(4, 1, 1, 1, 1, 3, 4, 1, 1);
        // A bid of 3 with 4 tricks scores 3.1, so -0.7 + 3.1 = 2.4.
        assertEquals(2.4f, score.playerTotal.get(2));
    }

    @Test
    void theHighestPositiveTotalLeadsAndATieKeepsTheFirst() {
        round(1, 3, 3, 5, 6, 5, 6, 2, 0);
        // Seats 1 and 2 both reach 5.1 (bid 5, one overtrick), and the lower ID, 1, is expected.
        assertEquals(1, score.getHigestPlayerdID());

        Score noneAbove = new Score();
        noneAbove.playerTotal.put(0, -1f);
        noneAbove.playerTotal.put(3, -2f);
        assertEquals(0, noneAbove.getHigestPlayerdID());
    }

    @Test
    void uniformScoreAndEightBidChecks() {
        assertTrue(score.hasUniformScore(0));
        round(1, 3, 3, 8, 8);
        round(2, 3, 3, 7, 9);
        // Seat 0 made its bid exactly in both rounds, while seat 1 took 9 tricks on a bid of 7 in
        // round 2, so only seat 0 counts as uniform.
        assertTrue(score.hasUniformScore(0));
        assertFalse(score.hasUniformScore(1));
        assertTrue(score.hasMoreThanEightBidInHand(1));
        assertFalse(score.hasMoreThanEightBidInHand(0));

        Score overtricks = new Score();
        overtricks.calculateScore(List.of(bidder(4, 6)), 1);
        assertFalse(overtricks.hasUniformScore(0));
        overtricks.calculateScore(List.of(bidder(7, 9)), 2);
        // Nine tricks on a bid of 7 do not count, so the check follows the bid rather than the
        // tricks taken.
        assertFalse(overtricks.hasMoreThanEightBidInHand(0));
    }

    static Player bidder(int bid, int tricks) {
        Player p = new HumanPlayer();
        p.TotalBid = bid;
        p.TotalTrick = tricks;
        return p;
    }
}
