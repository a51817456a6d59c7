/*
 * Drives a host-side multiplayer match on the shared harness game, where your seat is joined by
 * three AI seats. Each test signs out first, then opens the match from the main menu's Multiplayer
 * button and checks bidding, trick play, the end of a round, a second match and profile pictures.
 * Calls on the game's Play Games manager are checked with Mockito's verify after its recorded
 * calls are cleared.
 */
package com.nj.callbreak;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.nj.callbreak.Actors.CardsActor;
import com.nj.callbreak.Actors.GooglePlayer;
import com.nj.callbreak.MultiPlayerGameStates.MultiPlayerGameState;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.Utils.Utils;
import com.nj.callbreak.cards.Cards;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;

import java.util.AbstractMap;
import java.util.function.BooleanSupplier;

import static com.nj.callbreak.GameHarness.button;
import static com.nj.callbreak.GameHarness.click;
import static com.nj.callbreak.GameHarness.onGdx;
import static com.nj.callbreak.GameHarness.texts;
import static com.nj.callbreak.GameHarness.touch;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

class MultiplayerTest {
    callbreak game;

    @BeforeEach
    void signedOut() {
        // start returns the same game for every test, so each test begins by resetting sign-in.
        game = GameHarness.start();
        onGdx(() -> {
            // Signing out makes each match start sign in again, and clearing the recorded calls
            // keeps verify to this test's calls only.
            game.getGPGSManager().signOut();
            Mockito.clearInvocations(game.getGPGSManager());
        });
    }

    /**
     * Returns to the main menu first, since a previous test may have left the multiplayer screen
     * up; the match data is read after the click has run on the game's thread.
     */
    MultiPlayerGameData startMatch() {
        onGdx(() -> {
            game.setScreen(game.getMainMenuScreen());
            click(button(game.getMainMenuScreen().getStage(), "Multiplayer"));
        });
        return game.getMultiPlayerGameData();
    }

    Stage table() {
        return game.getMultiplayerScreen().getStage();
    }

    GooglePlayer you() {
        return game.playerArrayList.get(0);
    }

    /**
     * Picks 3, then presses Bid, in one call on the game's thread.
     */
    void bid() {
        onGdx(() -> {
            click(button(table(), "3"));
            click(button(table(), "Bid"));
        });
    }

    /** Plays as the host would until the condition holds: bids 3, plays your first legal card, presses Ok. */
    void playUntil(MultiPlayerGameData match, BooleanSupplier done) {
        for (int step = 0; step < 20000; step++) {
            boolean finished = onGdx(() -> {
                if (done.getAsBoolean()) {
                    return true;
                }
                if (button(table(), "Bid") != null) {
                    click(button(table(), "Bid"));
                } else if (button(table(), "3") != null) {
                    click(button(table(), "3"));
                } else if (button(table(), "Ok") != null) {
                    click(button(table(), "Ok"));
                } else if (match.gameState == MultiPlayerGameState.Play && match.ActivePlayerId == you().ID) {
                    for (Cards c : you().Hand.getCardPile()) {
                        if (CardUtility.isValidCard(you(), c, match.CurrentPot)) {
                            click(CardUtility.getCardActor(c));
                            break;
                        }
                    }
                }
                table().act(0.25f);
                return false;
            });
            if (finished) {
                return;
            }
        }
        throw new AssertionError("the match did not get there");
    }

    @Test
    void theRoomBidsAndPlaysATrickThatItsWinnerLeadsOn() throws Exception {
        MultiPlayerGameData match = startMatch();
        // A one-element array lets a later lambda read the actor, since lambdas capture only
        // effectively final locals.
        CardsActor[] last = new CardsActor[1];
        onGdx(() -> {
            verify(game.getGPGSManager()).signIn();
            verify(game.getGPGSManager()).showMultiPlayerSelectionUI();
            assertSame(game.getMultiplayerScreen(), game.getScreen());
            assertTrue(game.isHost());
            assertEquals(4, match.currentPlayerList.size());
            // Seat 0 is you, matched by Google id, and seats 1 to 3 are the named AI seats.
            assertEquals(game.mPlayId, match.currentPlayerList.get(0).getGoogleId());
            for (int id = 1; id < 4; id++) {
                assertTrue(match.currentPlayerList.get(id).isAI());
                assertEquals("AI" + id, match.currentPlayerList.get(id).getDisplayName());
            }
            for (GooglePlayer p : match.currentPlayerList) {
                assertEquals(13, p.Hand.Count());
            }
            assertTrue(texts(table()).contains("Round 1 I am the host."));
            assertEquals(MultiPlayerGameState.Bid, match.gameState);
        });
        bid();
        onGdx(() -> {
            assertEquals(MultiPlayerGameState.Play, match.gameState);
            for (GooglePlayer p : match.currentPlayerList) {
                assertTrue(p.TotalBid >= 1);
                Label label = table().getRoot().findActor("bid_label_" + p.ID);
                assertTrue(label.getText().toString().contains(p.getDisplayName() + " Bid:" + p.TotalBid));
            }
            assertTrue(((Label) table().getRoot().findActor("bid_label_0")).getText().toString().startsWith(" * "));
            // Any card may lead, so the first card in hand is legal and the pot then holds one
            // card.
            click(CardUtility.getCardActor(you().Hand.getCardPile().get(0)));
            assertEquals(1, match.CurrentPot.Count());
        });
        // At EndHand the full trick is still on the table: four visible cards, each player down to
        // 12.
        playUntil(match, () -> match.gameState == MultiPlayerGameState.EndHand);
        onGdx(() -> {
            for (Cards c : match.CurrentPot.getCardPile()) {
                assertTrue(CardUtility.getCardActor(c).isVisible());
                assertEquals(12, match.CurrentPot.cardPlayerMap.get(c).Hand.Count());
            }
            assertEquals(4, match.CurrentPot.Count());
            last[0] = CardUtility.getCardActor(match.CurrentPot.getCardPile().get(3));
        });
        // HandCounter 1 with Play means the second trick has begun.
        playUntil(match, () -> match.HandCounter == 1 && match.gameState == MultiPlayerGameState.Play);
        onGdx(() -> {
            GooglePlayer winner = Utils.getPlayerWithInternalId(match.HandWinnerID, match.currentPlayerList);
            // The trick's last card is done: acting it again counts nothing more.
            last[0].act(1f);
            // The winner has exactly one trick and one won pot, so the last card's finished action
            // was counted once.
            assertEquals(1, winner.TotalTrick);
            assertEquals(1, winner.getWinPot().size());
            assertEquals(match.HandWinnerID, match.ActivePlayerId);
            // The pot may still be empty; if not, its first card is the winner's, since the winner
            // leads.
            if (match.CurrentPot.Count() > 0) {
                assertSame(winner, match.CurrentPot.cardPlayerMap.get(match.CurrentPot.getCardPile().get(0)));
            }
        });
        // The host sent the match data at least once during the play.
        verify(game.getGPGSManager(), atLeastOnce()).sendMessage(match);
    }

    @Test
    void eachRoundEndsOnTheScoreDialogAndTheHostDealsTheNext() {
        MultiPlayerGameData match = startMatch();
        // Plays the whole first round until the score dialog's Ok button shows.
        playUntil(match, () -> button(table(), "Ok") != null);
        onGdx(() -> {
            assertEquals(1, match.Score.scoreTable.size());
            for (GooglePlayer p : match.currentPlayerList) {
                assertTrue(texts(table()).contains(p.getDisplayName()));
            }
            click(button(table(), "Ok"));
            // Ok starts round 2 with fresh hands and moves RoundStarter from 0 to 1, while bidding
            // starts at seat 0.
            assertEquals(2, match.CurrentRound);
            assertEquals(1, match.RoundStarter);
            for (GooglePlayer p : match.currentPlayerList) {
                assertEquals(13, p.Hand.Count());
            }
            assertEquals(MultiPlayerGameState.Bid, match.gameState);
            assertEquals(0, match.ActivePlayerId);
        });
        // A frame lays the bid window out; then the score dialog fades out and is gone.
        onGdx(() -> {
            for (int frame = 0; frame < 10; frame++) {
                table().act(0.25f);
            }
            assertNull(table().getRoot().findActor("scoreDialogActor"));
            // touch goes to whatever is on top, so these presses reach the bid buttons only
            // because the score dialog is gone.
            touch(button(table(), "2"));
            touch(button(table(), "Bid"));
            assertEquals(2, you().TotalBid);
            assertEquals(MultiPlayerGameState.Play, match.gameState);
            // After bidding, play starts at seat 1, the round starter.
            assertEquals(1, match.ActivePlayerId);
            assertNull(button(table(), "Bid"));
        });
    }

    @Test
    void aSecondMatchIsNotAnsweredByTheFirstOnesHandlers() {
        // The first match is left in Play while the second is opened and bid on.
        MultiPlayerGameData first = startMatch();
        bid();
        MultiPlayerGameData second = startMatch();
        bid();
        onGdx(() -> {
            Cards lead = you().Hand.getCardPile().get(0);
            click(CardUtility.getCardActor(lead));
            // The card lands only in the second match's pot, and 12 cards left shows it left the
            // hand once.
            assertTrue(second.CurrentPot.containsCard(lead));
            assertEquals(0, first.CurrentPot.Count());
            assertEquals(12, you().Hand.Count());
        });
    }

    @Test
    void aParticipantsPictureIsKeptByTheirIdAndShownAtTheirSeat() {
        MultiPlayerGameData match = startMatch();
        onGdx(() -> {
            Pixmap picture = new Pixmap(16, 16, Pixmap.Format.RGBA8888);
            // The task runs directly on the game's thread and stores the picture under the id
            // "friend".
            new PlayerPictureTask(game, picture, new AbstractMap.SimpleEntry<>("friend", picture)).run();
            assertNotNull(game.playerProfilePictures.get("friend"));
            // Giving seat 1 that id ties the picture to seat 1 when the table is laid out at the
            // bid.
            match.currentPlayerList.get(1).setGoogleId("friend");
        });
        bid();
        onGdx(() -> {
            Image image = game.playerProfilePictures.get("friend");
            assertSame(table(), image.getStage());
            // You are at seat 0, so seat 1 sits at W, place 1: the picture is 5 to the right of
            // and 105 below that position.
            assertEquals(Constants.playerPosition.get(1).x + 5, image.getX());
            assertEquals(Constants.playerPosition.get(1).y - 105, image.getY());
            // No picture is stored under your own id.
            assertFalse(game.playerProfilePictures.containsKey(game.mPlayId));
        });
    }
}
