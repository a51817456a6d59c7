/*
 * Checks the follow rules of isValidCard, checkHandForHigherCard, how a Pot picks its current
 * winner, and how card indexes pack rank and suit. Pots built by pot() give their first card to
 * leader and their second to second, and holding builds a player with only the given cards. The
 * card factory is also used by AiTest through a static import.
 */
package com.nj.callbreak;

import com.nj.callbreak.Actors.HumanPlayer;
import com.nj.callbreak.Actors.Player;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.cards.CardRank;
import com.nj.callbreak.cards.CardSuit;
import com.nj.callbreak.cards.Cards;
import com.nj.callbreak.cards.Pot;
import org.junit.jupiter.api.Test;

import static com.nj.callbreak.cards.CardRank.*;
import static com.nj.callbreak.cards.CardSuit.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CardRulesTest {
    final Player leader = new HumanPlayer();
    final Player second = new HumanPlayer();

    static Cards card(CardRank rank, CardSuit suit) {
        return new Cards(rank, suit);
    }

    static Player holding(Cards... cards) {
        Player p = new HumanPlayer();
        for (Cards c : cards) {
            p.Hand.AddCard(c);
        }
        return p;
    }

    /**
     * Takes at most two cards, as seats has two entries; the winner test adds its later cards with
     * AddPot directly.
     */
    Pot pot(Cards... played) {
        Pot pot = new Pot();
        Player[] seats = {leader, second};
        for (int i = 0; i < played.length; i++) {
            pot.AddPot(played[i], seats[i]);
        }
        return pot;
    }

    @Test
    void anyCardLeadsButFollowersMustFollowSuitAndBeatWhenTheyCan() {
        Cards lowHeart = card(Three, Hearts), queen = card(Queen, Hearts), club = card(Two, Clubs);
        Player p = holding(lowHeart, queen, club);
        // An empty pot means the player leads, and a club may lead even while hearts are held.
        assertTrue(CardUtility.isValidCard(p, club, pot()));

        Pot nineLed = pot(card(Nine, Hearts));
        // With the nine led, the club is refused because hearts are held, and the three of hearts
        // is refused because the queen in the same hand can beat the nine.
        assertFalse(CardUtility.isValidCard(p, club, nineLed));
        assertFalse(CardUtility.isValidCard(p, lowHeart, nineLed));
        assertTrue(CardUtility.isValidCard(p, queen, nineLed));

        Cards four = card(Four, Hearts);
        Player cannotBeat = holding(lowHeart, four);
        // Neither the three nor the four of hearts beats the nine, so the low heart may follow.
        assertTrue(CardUtility.isValidCard(cannotBeat, lowHeart, nineLed));

        Cards ace = card(Ace, Hearts);
        Player withAce = holding(ace, queen);
        Pot kingLed = pot(card(King, Hearts));
        // Aces rank above kings, so the ace beats the led king and the queen, which cannot, is
        // refused.
        assertTrue(CardUtility.isValidCard(withAce, ace, kingLed));
        assertFalse(CardUtility.isValidCard(withAce, queen, kingLed));
    }

    @Test
    void onceANonSpadeLeadIsTrumpedAnyCardOfTheLeadSuitMayFollow() {
        Cards lowHeart = card(Three, Hearts);
        Player p = holding(lowHeart, card(Queen, Hearts));
        // The two of spades has trumped the nine, so no heart can win the trick and the three of
        // hearts is allowed although the queen beats the nine.
        assertTrue(CardUtility.isValidCard(p, lowHeart, pot(card(Nine, Hearts), card(Two, Spades))));
    }

    @Test
    void withoutTheLeadSuitASpadeThatBeatsTheTableMustBePlayed() {
        Cards spade = card(Five, Spades), club = card(Two, Clubs);
        Player p = holding(spade, club);
        // No heart is held and the five of spades beats everything on the table, so the spade must
        // be played and the club is refused.
        assertFalse(CardUtility.isValidCard(p, club, pot(card(Nine, Hearts))));
        assertTrue(CardUtility.isValidCard(p, spade, pot(card(Nine, Hearts))));

        // The table already holds a higher spade: nothing can beat it, so any card goes.
        Pot overTrumped = pot(card(Nine, Hearts), card(Ten, Spades));
        assertTrue(CardUtility.isValidCard(p, club, overTrumped));

        Cards highSpade = card(Ten, Spades);
        Player canOverTrump = holding(highSpade, club);
        Pot trumped = pot(card(Nine, Hearts), card(Five, Spades));
        // The ten of spades beats the five of spades on the table, so it must be played.
        assertFalse(CardUtility.isValidCard(canOverTrump, club, trumped));
        assertTrue(CardUtility.isValidCard(canOverTrump, highSpade, trumped));
    }

    @Test
    void checkHandForHigherCard() {
        // The king of spades cannot beat the ace of spades.
        assertFalse(CardUtility.checkHandForHigherCard(card(Ace, Spades), holding(card(King, Spades)).Hand));
        assertTrue(CardUtility.checkHandForHigherCard(card(King, Hearts), holding(card(Ace, Hearts)).Hand));
        // The queen of hearts is below the king, and the ace of spades does not count while a
        // heart is held.
        assertFalse(CardUtility.checkHandForHigherCard(card(King, Hearts), holding(card(Queen, Hearts), card(Ace, Spades)).Hand));
        // With no hearts, any spade beats a heart; a club does not, as the next assert shows.
        assertTrue(CardUtility.checkHandForHigherCard(card(King, Hearts), holding(card(Two, Spades)).Hand));
        assertFalse(CardUtility.checkHandForHigherCard(card(King, Hearts), holding(card(Two, Clubs)).Hand));
    }

    @Test
    void thePotGoesToTheHighestCardOfTheLeadSuitOrTheHighestSpade() {
        Player third = new HumanPlayer(), fourth = new HumanPlayer();
        Pot pot = pot(card(Nine, Hearts), card(Seven, Hearts));
        // The seven of hearts is below the nine, so the leader keeps the pot.
        assertSame(leader, pot.highestPlayer);
        pot.AddPot(card(Ace, Clubs), third);
        // The ace of clubs is off the lead suit and not a spade, so it cannot take the pot.
        assertSame(leader, pot.highestPlayer);
        pot.AddPot(card(King, Hearts), fourth);
        assertSame(fourth, pot.highestPlayer);

        Pot aces = pot(card(King, Diamonds), card(Ace, Diamonds));
        // Aces are high: the ace of diamonds beats the led king.
        assertSame(second, aces.highestPlayer);
        aces.AddPot(card(Queen, Diamonds), third);
        assertSame(second, aces.highestPlayer);

        Pot trumped = pot(card(Ace, Hearts), card(Two, Spades));
        // The two of spades trumps even the ace of the lead suit, and a later heart cannot take
        // the pot back.
        assertSame(second, trumped.highestPlayer);
        trumped.AddPot(card(King, Hearts), third);
        assertSame(second, trumped.highestPlayer);
        trumped.AddPot(card(Three, Spades), fourth);
        // Only a higher spade beats a spade: the three over the two.
        assertSame(fourth, trumped.highestPlayer);
        trumped.ClearPot();
        // ClearPot also resets the winning card to null.
        assertNull(trumped.highestCard);
    }

    @Test
    void cardIndexesPackRankTimesFourPlusSuit() {
        // Three has rank value 2 and 2 * 4 + 3 = 11, so Spades is suit value 3; the card built
        // from index 11 decodes back to the three of spades.
        assertEquals(11, CardUtility.ToCardIndex(Spades, Three));
        Cards eleven = new Cards(11);
        assertSame(Spades, eleven.Suit);
        assertSame(Three, eleven.Rank);
        assertEquals(0, card(Ace, Clubs).CardIndex);
        // King is rank value 12, so 12 * 4 + 3 = 51, the largest index.
        assertEquals(51, card(King, Spades).CardIndex);
        assertNull(CardRank.get(13));
        // 52 lies past the last card, so the constructor throws instead of building a card.
        assertThrows(IllegalArgumentException.class, () -> new Cards(52));
    }
}
