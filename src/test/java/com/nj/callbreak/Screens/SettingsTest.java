/*
 * UI tests of the settings screen. Each test wipes the stored "Settings" preferences and opens the
 * screen from the main menu. It then clicks the screen's controls and checks both the preference
 * written and what the next game shows. checkBox and named find controls on the settings stage.
 * newGame leaves through Main Menu and starts a game, so the chosen settings take effect in a
 * fresh game.
 */
package com.nj.callbreak.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.nj.callbreak.Assets;
import com.nj.callbreak.GPGS.GPGSLeaderboard;
import com.nj.callbreak.GPGS.GPGSManager;
import com.nj.callbreak.GameData;
import com.nj.callbreak.GameHarness;
import com.nj.callbreak.GameStates.GameState;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.callbreak;
import com.nj.callbreak.cards.Cards;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.Mockito;

import static com.nj.callbreak.GameHarness.button;
import static com.nj.callbreak.GameHarness.click;
import static com.nj.callbreak.GameHarness.onGdx;
import static com.nj.callbreak.GameHarness.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

class SettingsTest {
    callbreak game;
    Stage settings;

    @BeforeEach
    void openSettings() {
        game = GameHarness.start();
        settings = game.getSettingsScreen().getStage();
        onGdx(() -> {
            // Clearing and flushing the "Settings" preferences makes each test start from the
            // defaults, such as sound and hints being on.
            game.getGameSettings().clear();
            game.getGameSettings().flush();
            game.setScreen(game.getMainMenuScreen());
            click(button(game.getMainMenuScreen().getStage(), "Settings and Help"));
            assertSame(game.getSettingsScreen(), game.getScreen());
        });
    }

    CheckBox checkBox(String text) {
        for (CheckBox box : GameHarness.actors(settings, CheckBox.class)) {
            // Only a box attached to a stage counts, so a box in the actor list that is not shown
            // is passed over.
            if (box.getText().toString().equals(text) && box.getStage() != null) {
                return box;
            }
        }
        // Failing with the label text names the control that could not be found.
        throw new AssertionError(text);
    }

    Image named(String name) {
        // findActor matches by actor name and gives null when no actor has that name.
        return settings.getRoot().findActor(name);
    }

    void newGame() {
        onGdx(() -> {
            click(button(settings, "Main Menu"));
            click(button(game.getMainMenuScreen().getStage(), "New Game"));
        });
    }

    @Test
    void soundAndHintTogglesAreKeptAndObeyed() {
        onGdx(() -> {
            CheckBox sound = checkBox("Sound");
            assertTrue(sound.isChecked());
            click(sound);
            assertFalse(sound.isChecked());
            assertFalse(Gdx.app.getPreferences("Settings").getBoolean("sound", true));
            // The checkbox state is written to the "sound" key at once and also sets the volume: 0
            // when off, 0.5 when back on.
            assertEquals(0f, game.getGameVolume());
            click(sound);
            assertEquals(0.5f, game.getGameVolume());

            CheckBox hint = checkBox("Show hint in game");
            assertTrue(hint.isChecked());
            click(hint);
            assertFalse(Gdx.app.getPreferences("Settings").getBoolean("showHint", true));
        });
        newGame();
        GameData g = game.getGameData();
        // Waits until you must follow a led card while holding at least one card you may not play,
        // the state in which hints would mark cards.
        GameHarness.playUntil(game, () -> g.gameState == GameState.Play && g.ActivePlayerId == 0 && g.CurrentPot.Count() > 0
                && g.currentPlayerList.get(0).Hand.Count() == 13 - g.HandCounter && !GameHarness.legal(g, false).isEmpty());
        onGdx(() -> {
            for (Cards c : g.currentPlayerList.get(0).Hand.CardPile) {
                // With hints off no card is dimmed or raised: each keeps red 1 and y 5, whereas
                // the hint-on game test expects red 0.3 on an illegal card and a raised legal one.
                assertEquals(1f, CardUtility.getCardActor(c).getColor().r);
                assertEquals(5f, CardUtility.getCardActor(c).getY());
            }
        });
    }

    @Test
    void theCardBackChosenIsKeptAndDealtNext() {
        onGdx(() -> {
            click(button(settings, "Cards background"));
            assertEquals(Assets.instance.atlas.cardBackgroundAtlas.getRegions().size, 2);
            click(named("cardBack_blue4"));
            assertEquals("cardBack_blue4", Gdx.app.getPreferences("Settings").getString("cardBack"));
            click(button(settings, "Ok"));
        });
        newGame();
        onGdx(() -> {
            // Seat 2's card actor shows the chosen back, checked by the atlas region name behind
            // its drawable.
            Cards opponents = game.getGameData().currentPlayerList.get(2).Hand.CardPile.get(0);
            TextureRegionDrawable back = (TextureRegionDrawable) CardUtility.getCardActor(opponents).getDrawable();
            assertEquals("cardBack_blue4", ((TextureAtlas.AtlasRegion) back.getRegion()).name);
        });
    }

    @Test
    void theTableChosenIsKeptAndShownByTheNextGameScreen() {
        onGdx(() -> {
            click(button(settings, "Table background"));
            // Six table backgrounds are on offer; picking one by actor name stores that name under
            // "tableBackGround".
            assertEquals(6, Assets.instance.textures.getTableBackGroundMap().size());
            click(named("background_wood"));
            assertEquals("background_wood", Gdx.app.getPreferences("Settings").getString("tableBackGround"));
            click(button(settings, "Ok"));
        });
        newGame();
        // The game screen's bg must be the very texture object the asset lookup returns for the
        // saved name.
        onGdx(() -> assertSame(Assets.instance.textures.getTableBackGround("background_wood"), game.getGameScreen().bg));
    }

    @Test
    void helpShowsTheRulesFileAndMainMenuGoesBack() {
        onGdx(() -> {
            click(button(settings, "Help"));
            assertTrue(texts(settings).contains("Call Break"));
            // The help page shows the whole of data/help.txt as one text, next to a "Call Break"
            // text.
            assertTrue(texts(settings).contains(Gdx.files.internal("data/help.txt").readString()));
            click(button(settings, "Ok"));
            click(button(settings, "Main Menu"));
            assertSame(game.getMainMenuScreen(), game.getScreen());
        });
    }

    @Test
    void achievementsAndLeaderBoardSignInThenShowThem() {
        GPGSManager playGames = game.getGPGSManager();
        onGdx(() -> {
            playGames.signOut();
            // Clearing recorded calls after signing out keeps that signOut, and any earlier calls,
            // out of the verifications below.
            Mockito.clearInvocations(playGames);
            game.setScreen(game.getMainMenuScreen());
            Stage menu = game.getMainMenuScreen().getStage();
            click(button(menu, "Achievements"));
            // Asking for achievements while signed out signs in first and then shows them.
            verify(playGames).signIn();
            verify(playGames).getAchievements();
            assertTrue(playGames.isSignedIn());
            click(button(menu, "Leader board"));
            verify(playGames).getLeaderboard(GPGSLeaderboard.LEADERBOARD.getLeaderboardID());
            // The leaderboard reuses the existing sign-in: signIn is still counted once across
            // both clicks.
            verify(playGames, Mockito.times(1)).signIn();
        });
    }
}
