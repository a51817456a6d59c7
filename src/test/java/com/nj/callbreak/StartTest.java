/*
 * Smoke test that, once the harness has started the game, the main menu shows its title and all
 * its buttons and the asset manager has finished loading.
 */
package com.nj.callbreak;

import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.jupiter.api.Test;

import static com.nj.callbreak.GameHarness.button;
import static com.nj.callbreak.GameHarness.onGdx;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {

    @Test
    void splashLoadsTheAssetsThenShowsTheMainMenu() {
        callbreak game = GameHarness.start();
        onGdx(() -> {
            game.setScreen(game.getMainMenuScreen());
            Stage menu = game.getMainMenuScreen().getStage();
            assertTrue(GameHarness.texts(menu).contains("CallBreak"));
            for (String text : new String[]{"New Game", "Achievements", "Leader board", "Settings and Help", "Exit"}) {
                assertNotNull(button(menu, text), text);
            }
            assertTrue(Assets.instance.getAssetManager().isFinished());
            // Continue is only required to be absent when no game is in progress, since the menu
            // offers it while one is.
            if (!game.GAME_IN_PROGRESS) {
                assertNull(button(menu, "Continue"));
            }
        });
    }
}
