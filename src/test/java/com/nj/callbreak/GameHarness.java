/*
 * Starts one real game on the headless backend and gives tests ways to act on it. onGdx runs a
 * call on the game's thread and blocks until it returns; waitUntil polls a condition through it;
 * click and touch send touchDown and touchUp events; playUntil drives a single-player game;
 * actors, button and texts search the stage tree. start must come first, and game state should be
 * read and changed inside onGdx.
 */
package com.nj.callbreak;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.nj.callbreak.Actors.Player;
import com.nj.callbreak.GameStates.GameState;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.cards.Cards;
import com.nj.callbreak.desktop.GooglePlayGamesStandIn;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

/**
 * Runs the real game once per test run on the headless backend, with a Mockito GL20 and the Google
 * Play Games stand-in wrapped in a Mockito spy. Time moves only when a test acts a stage.
 */
public final class GameHarness {
    static callbreak game;
    static GooglePlayGamesStandIn playGames;

    /**
     * The game and its application are kept in static fields, so every test class shares one game
     * and state carries over from test to test.
     */
    public static synchronized callbreak start() {
        if (game != null) {
            return game;
        }
        // Created shader and program handles are 1 and the compile and link status buffers get 1,
        // so shader programs built at start compile and link without error; other GL calls get
        // Mockito's default answers.
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        // Set before the application starts, so create already sees this GL.
        Gdx.gl = Gdx.gl20 = gl;
        // A spy keeps the real behaviour while tests can verify the calls made on it.
        playGames = spy(new GooglePlayGamesStandIn());
        game = new callbreak(playGames);
        // The game is linked to the GooglePlayGamesStandIn as DesktopLauncher links them, before
        // the application runs.
        playGames.setGame(game);
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A separate preferences directory, so test settings stay apart from the desktop game's.
        config.preferencesDirectory = ".callbreak-test-prefs/";
        config.updatesPerSecond = 1000;
        new HeadlessApplication(new ApplicationAdapter() {
            @Override
            public void create() {
                // getGL20 returns the same mocked GL as Gdx.gl, so code that asks the graphics
                // object gets it too.
                Gdx.graphics = new MockGraphics() {
                    @Override
                    public GL20 getGL20() {
                        return gl;
                    }
                };
                // Cleared and flushed before create, so each run starts from default settings
                // instead of those left by an earlier run.
                Gdx.app.getPreferences("Settings").clear();
                Gdx.app.getPreferences("Settings").flush();
                game.create();
                // The desktop backend sizes the window once at start; that first resize shows the splash.
                game.resize(800, 480);
            }

            @Override
            public void render() {
                game.render();
            }
        }, config);
        // Returns only once the splash has given way to the main menu.
        waitUntil(() -> game.getScreen() == game.getMainMenuScreen());
        return game;
    }

    /** Runs the call on the game's thread and returns its result. */
    public static <T> T onGdx(Callable<T> call) {
        // Completed on the game's thread, with any exception, failed assertions included, passed
        // back to the caller.
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            // Waits up to 30 seconds; a timeout or an error from the call becomes an
            // AssertionError. It must not be called on the game's thread, which could not run the
            // posted call while it waits.
            return result.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void onGdx(Runnable run) {
        onGdx(() -> {
            run.run();
            return null;
        });
    }

    public static void waitUntil(BooleanSupplier condition) {
        // Each check runs on the game's thread, with 20 ms sleeps between checks and a 30 second
        // limit.
        long end = System.currentTimeMillis() + 30000;
        while (!onGdx(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A left click at the middle of the actor, as the stage would deliver it. Call on the game's thread. */
    public static void click(Actor actor) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        click(actor, at);
    }

    /** A touch at the middle of the actor, delivered to whatever the stage finds on top there, as a player's touch is. */
    public static void touch(Actor actor) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // hit with touchable true returns the topmost touchable actor at that point, so an overlay
        // covering the actor receives the touch instead.
        click(actor.getStage().hit(at.x, at.y, true), at);
    }

    private static void click(Actor actor, Vector2 at) {
        // Fires a fresh event for each of touchDown and touchUp at the actor itself, with stage
        // coordinates set so listeners can work out where the touch fell.
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
        }
    }

    /** Plays a single-player game as a player would until the condition holds: bids 3, plays the first legal card, presses Ok. */
    public static void playUntil(callbreak game, BooleanSupplier done) {
        GameData g = game.getGameData();
        Stage table = game.getGameScreen().getStage();
        // Each step is one onGdx call that checks the condition, takes at most one action in the
        // order Bid, 3, Ok, card, then acts the table a quarter second; the game advances only
        // through these calls.
        for (int step = 0; step < 20000; step++) {
            boolean finished = onGdx(() -> {
                if (done.getAsBoolean()) {
                    return true;
                }
                if (button(table, "Bid") != null) {
                    click(button(table, "Bid"));
                } else if (button(table, "3") != null) {
                    click(button(table, "3"));
                } else if (button(table, "Ok") != null) {
                    click(button(table, "Ok"));
                } else if (g.gameState == GameState.Play && g.ActivePlayerId == 0 && !legal(g, true).isEmpty()) {
                    click(CardUtility.getCardActor(legal(g, true).get(0)));
                }
                table.act(0.25f);
                return false;
            });
            if (finished) {
                return;
            }
        }
        // Reached after 20000 steps without the condition holding.
        throw new AssertionError("the game did not get there");
    }

    /** Your cards that may, or may not, be played on the pot. */
    public static List<Cards> legal(GameData g, boolean valid) {
        List<Cards> cards = new ArrayList<>();
        Player you = g.currentPlayerList.get(0);
        for (Cards c : you.Hand.CardPile) {
            if (CardUtility.isValidCard(you, c, g.CurrentPot) == valid) {
                cards.add(c);
            }
        }
        return cards;
    }

    /**
     * Walks the whole stage depth-first, into nested groups, hidden actors included.
     */
    public static <T extends Actor> List<T> actors(Stage stage, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(stage.getRoot(), type, found);
        return found;
    }

    private static <T extends Actor> void collect(Group group, Class<T> type, List<T> found) {
        for (Actor a : group.getChildren()) {
            if (type.isInstance(a)) {
                found.add(type.cast(a));
            }
            if (a instanceof Group) {
                collect((Group) a, type, found);
            }
        }
    }

    /**
     * Returns the first visible button whose text is exactly the given text, or null; isVisible
     * checks only the button's own flag, not its parents'.
     */
    public static TextButton button(Stage stage, String text) {
        for (TextButton b : actors(stage, TextButton.class)) {
            if (b.getText().toString().equals(text) && b.isVisible()) {
                return b;
            }
        }
        return null;
    }

    /**
     * Collects every label's text, hidden labels included.
     */
    public static List<String> texts(Stage stage) {
        List<String> found = new ArrayList<>();
        for (Label l : actors(stage, Label.class)) {
            found.add(l.getText().toString());
        }
        return found;
    }
}
