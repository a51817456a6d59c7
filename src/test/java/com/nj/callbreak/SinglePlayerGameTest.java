/*
 * End-to-end tests of a single-player game against AI seats, driven through the real screens. Each
 * test starts a New Game from the main menu. It then either clicks stage actors inside onGdx or
 * lets playUntil advance the game until a condition on the shared GameData holds. g and table are
 * taken once per test from the same game object, so later reads see the live state. The tests
 * cover dealing and bidding, playing a trick, scoring a round, ending the game and the pause menu.
 */
package com.nj.callbreak;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.nj.callbreak.Actors.CardsActor;
import com.nj.callbreak.Actors.HumanPlayer;
import com.nj.callbreak.Actors.Player;
import com.nj.callbreak.GPGS.GPGSAchivements;
import com.nj.callbreak.GPGS.GPGSLeaderboard;
import com.nj.callbreak.GameStates.GameState;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.cards.Cards;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.nj.callbreak.GameHarness.button;
import static com.nj.callbreak.GameHarness.click;
import static com.nj.callbreak.GameHarness.onGdx;
import static com.nj.callbreak.GameHarness.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

class SinglePlayerGameTest {
    callbreak game;
    GameData g;
    Stage table;

    @BeforeEach
    void newGameFromTheMenu() {
        game = GameHarness.start();
        g = game.getGameData();
        table = game.getGameScreen().getStage();
        onGdx(() -> {
            game.setScreen(game.getMainMenuScreen());
            click(button(game.getMainMenuScreen().getStage(), "New Game"));
        });
    }

    void playUntil(BooleanSupplier done) {
        GameHarness.playUntil(game, done);
    }

    List<Cards> legal(boolean valid) {
        return GameHarness.legal(g, valid);
    }

    @Test
    void newGameDealsThirteenCardsEachAndTakesTheBids() {
        onGdx(() -> {
            assertSame(game.getGameScreen(), game.getScreen());
            assertTrue(texts(table).contains("Round 1"));
            assertTrue(g.currentPlayerList.get(0) instanceof HumanPlayer);
            for (Player p : g.currentPlayerList) {
                assertEquals(13, p.Hand.Count());
            }
            List<Cards> yours = new ArrayList<>(g.currentPlayerList.get(0).Hand.CardPile);
            // Sorting a copy by the cards' natural order and comparing it shows the dealt hand is
            // already kept sorted.
            yours.sort(null);
            assertEquals(yours, g.currentPlayerList.get(0).Hand.CardPile);
            assertEquals(GameState.Bid, g.gameState);
            // The Bid button appears only after a number has been picked.
            assertNull(button(table, "Bid"));
            click(button(table, "5"));
            click(button(table, "Bid"));
            assertEquals(GameState.Play, g.gameState);
            assertEquals(5, g.currentPlayerList.get(0).TotalBid);
            for (int id = 0; id < 4; id++) {
                Player p = g.currentPlayerList.get(id);
                // The AI seats are expected to have bid as well, each between 1 and 13.
                assertTrue(p.TotalBid >= 1 && p.TotalBid <= 13);
                // Each seat's label is found by the name "bid_label_" plus its ID, for example
                // bid_label_2 for seat 2.
                Label label = table.getRoot().findActor("bid_label_" + id);
                assertEquals(p.Name + " Bid:" + p.TotalBid, label.getText().toString());
            }
        });
    }

    @Test
    void aTrickIgnoresAnIllegalCardHintsTheLegalOnesAndGoesToItsWinner() {
        // Play on until you must follow a card while holding a card you may not play.
        playUntil(() -> g.gameState == GameState.Play && g.ActivePlayerId == 0 && g.CurrentPot.Count() > 0
                && g.currentPlayerList.get(0).Hand.Count() == 13 - g.HandCounter && !legal(false).isEmpty());
        onGdx(() -> {
            Cards illegal = legal(false).get(0);
            Cards allowed = legal(true).get(0);
            CardsActor illegalActor = CardUtility.getCardActor(illegal);
            // Hints dim an illegal card to red 0.3 and raise a legal one 6 above seat 0's
            // position.
            assertEquals(0.3f, illegalActor.getColor().r, 0.001f);
            assertEquals(Constants.playerPosition.get(0).y + 6, CardUtility.getCardActor(allowed).getY(), 0.001f);

            int inPot = g.CurrentPot.Count();
            // A click on an illegal card is ignored: the pot keeps its count and the card stays in
            // the hand.
            click(illegalActor);
            assertEquals(inPot, g.CurrentPot.Count());
            assertTrue(g.currentPlayerList.get(0).Hand.containsCard(illegal));

            click(CardUtility.getCardActor(allowed));
            assertTrue(g.CurrentPot.containsCard(allowed));
            // Playing a card clears the hint, so the dimmed card is back to full red.
            assertEquals(1f, illegalActor.getColor().r, 0.001f);
        });
        // onGdx can return a value; the trick count is read before the trick ends so the wait
        // below can tell when it is complete.
        int handsBefore = onGdx(() -> g.HandCounter);
        playUntil(() -> g.CurrentPot.Count() == 4);
        // The fourth card's actor is kept so the test can later check that it has no actions left
        // running.
        CardsActor last = onGdx(() -> CardUtility.getCardActor(g.CurrentPot.CardPile.get(3)));
        // The winner leads the next trick: an AI winner plays at once, you are waited for.
        playUntil(() -> g.HandCounter > handsBefore && g.CurrentPot.Count() <= 1);
        onGdx(() -> {
            assertEquals(0, last.getActions().size);
            Player winner = g.currentPlayerList.get(g.HandWinnerID);
            // The pot is empty if you won and must lead, or it holds the winner's lead card when
            // an AI won.
            assertTrue(g.CurrentPot.Count() == 0 || g.CurrentPot.highestPlayer == winner);
            Label label = table.getRoot().findActor("bid_label_" + winner.ID);
            // The winner's label gains a "Tricks: N" suffix with its trick count.
            assertTrue(label.getText().toString().endsWith("Tricks: " + winner.TotalTrick));
            assertTrue(winner.TotalTrick >= 1);
            // The trick winner becomes the active player for the next trick.
            assertEquals(g.HandWinnerID, g.ActivePlayerId);
        });
    }

    @Test
    void roundEndScoresTheRoundAndDealsTheNextWithTheLeadPassedOn() {
        playUntil(() -> button(table, "Ok") != null);
        onGdx(() -> {
            assertEquals(1, g.Score.scoreTable.size());
            // One round has been scored, with an entry for each of the four seats.
            assertEquals(4, g.Score.scoreTable.get(1).size());
            List<String> shown = texts(table);
            assertTrue(shown.contains("Total  "));
            for (Label l : GameHarness.actors(table, Label.class)) {
                if (l.getText().toString().startsWith("-")) {
                    // Any label starting with a minus sign must use the skin's "negative-score"
                    // style.
                    assertEquals(Assets.instance.skins.defaultSkin.get("negative-score", Label.LabelStyle.class), l.getStyle());
                }
            }
            // A specialWin of -1 means no seat won by an eight bid, so the game goes on to round
            // 2; otherwise Ok ends it, as aMadeBidOfEightEndsTheGameAtOnce shows.
            if (g.specialWin == -1) {
                click(button(table, "Ok"));
                assertEquals(2, g.CurrentRound);
                // The lead passes from seat 0 to seat 1 for round 2.
                assertEquals(1, g.RoundStarter);
                assertTrue(texts(table).contains("Round 2"));
                for (Player p : g.currentPlayerList) {
                    assertEquals(13, p.Hand.Count());
                }
                // Seat 1 leads the bidding: it has bid, and the picker waits for you.
                assertNotEquals(0, g.currentPlayerList.get(1).TotalBid);
                assertNotNull(button(table, "3"));
            }
        });
    }

    @Test
    void afterFiveRoundsTheGameEndsWithTheStatsAndTheAchievements() {
        // Recorded calls are cleared so the verifications below count only this game's calls.
        Mockito.clearInvocations(GameHarness.playGames);
        onGdx(() -> {
            // Stats left by other tests and earlier runs are cleared, so this one game brings wins or lose to 1.
            Gdx.app.getPreferences("stats").clear();
            Gdx.app.getPreferences("stats").flush();
            GameHarness.playGames.signIn();
        });
        // Play continues through every round until the final dialog offers Play Again?.
        playUntil(() -> button(table, "Play Again?") != null);
        onGdx(() -> {
            assertEquals(GameState.EndGame, g.gameState);
            assertFalse(game.GAME_IN_PROGRESS);
            int wins = Gdx.app.getPreferences("stats").getInteger("wins");
            int lose = Gdx.app.getPreferences("stats").getInteger("lose");
            assertTrue(texts(table).contains("Total win: " + wins + " lose: " + lose));
            // A game ends after round 5 unless an eight bid ends it sooner.
            assertTrue(g.CurrentRound > 5 || g.specialWin > -1);
            verify(GameHarness.playGames, atLeastOnce()).unlockAchievement(GPGSAchivements.FINISH_FIRST_GAME.getAchievementID());
            verify(GameHarness.playGames, atLeastOnce()).submitScore(Mockito.eq(GPGSLeaderboard.LEADERBOARD.getLeaderboardID()), Mockito.anyInt());
            assertNotNull(button(table, "Leaderboard"));
            click(button(table, "Leaderboard"));
            verify(GameHarness.playGames).getLeaderboard(GPGSLeaderboard.LEADERBOARD.getLeaderboardID());

            click(button(table, "Play Again?"));
            // Play Again starts over, with round 1, an empty score table and a new deal of 13
            // cards.
            assertEquals(1, g.CurrentRound);
            assertTrue(game.GAME_IN_PROGRESS);
            assertEquals(0, g.Score.scoreTable.size());
            assertEquals(13, g.currentPlayerList.get(0).Hand.Count());
        });
    }

    @Test
    void aMadeBidOfEightEndsTheGameAtOnce() {
        // Play is paused when HandCounter reaches 12, before the round is scored.
        playUntil(() -> g.HandCounter == 12);
        onGdx(() -> {
            // Seat 2 is given a made bid of 8 with 9 tricks, so any trick it still wins only adds
            // to its count.
            g.currentPlayerList.get(2).TotalBid = 8;
            g.currentPlayerList.get(2).TotalTrick = 9;
            // Your total stays the top one, yet the eight bid wins.
            g.Score.playerTotal.put(0, 30f);
        });
        playUntil(() -> button(table, "Ok") != null);
        onGdx(() -> {
            assertEquals(2, g.specialWin);
            click(button(table, "Ok"));
            // The round counter stays at 1 because the game ended without going on to round 2.
            assertEquals(1, g.CurrentRound);
            assertEquals(GameState.EndGame, g.gameState);
            assertTrue(texts(table).contains("Player 2 won with bidding eight or more."));
        });
    }

    @Test
    void escapeOpensThePauseMenuAndContinueComesBackToTheSameGame() {
        onGdx(() -> {
            // The mocked Input reports ESCAPE as pressed for a single render call.
            Input keys = Mockito.mock(Input.class);
            Mockito.when(keys.isKeyPressed(Input.Keys.ESCAPE)).thenReturn(true);
            Input real = Gdx.input;
            Gdx.input = keys;
            game.getGameScreen().render(0);
            // The real input is put back at once so later frames do not keep seeing Escape held
            // down.
            Gdx.input = real;
            assertSame(game.getExitScreen(), game.getScreen());
            Stage pause = game.getExitScreen() instanceof com.nj.callbreak.Screens.ExitScreen
                    ? ((com.nj.callbreak.Screens.ExitScreen) game.getExitScreen()).getStage() : null;

            click(button(pause, "Score"));
            // With no round scored and no trick won yet, both dialogs show their empty messages.
            assertTrue(texts(pause).contains("No scores yet."));
            click(button(pause, "Ok"));
            click(button(pause, "Hand history"));
            assertTrue(texts(pause).contains("No hands won yet"));
            click(button(pause, "Ok"));

            // The hand is copied before leaving so it can be compared with the hand after
            // Continue.
            List<Cards> hand = new ArrayList<>(g.currentPlayerList.get(0).Hand.CardPile);
            click(button(pause, "Main Menu"));
            Stage menu = game.getMainMenuScreen().getStage();
            assertSame(game.getMainMenuScreen(), game.getScreen());
            click(button(menu, "Continue"));
            assertSame(game.getGameScreen(), game.getScreen());
            assertEquals(hand, g.currentPlayerList.get(0).Hand.CardPile);
            // The bid picker is still waiting for you, so the game resumed in the same bidding
            // state.
            assertNotNull(button(table, "3"));

            game.setScreen(game.getExitScreen());
            // Continue game on the pause screen also returns straight to the table.
            click(button(pause, "Continue game"));
            assertSame(game.getGameScreen(), game.getScreen());
        });
    }

    @Test
    void theMenuOffersNoContinueOnceTheGameHasEnded() {
        onGdx(() -> {
            // Clearing the flag directly is enough, since the menu reads it when it is shown
            // again.
            game.GAME_IN_PROGRESS = false;
            game.setScreen(game.getMainMenuScreen());
            assertNull(button(game.getMainMenuScreen().getStage(), "Continue"));
        });
    }
}
