/*
 * Runs the single-player table screen. It takes the shared game data from the game object and
 * picks the background named by the 'tableBackGround' setting, falling back to 'background'. It
 * also hosts a public wrapperGroup that other code fills with actors. Each frame draws the
 * background in window pixels, checks for a back or Escape press that switches to the exit screen,
 * and then lets the stage act and draw.
 */
package com.nj.callbreak.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.nj.callbreak.Assets;
import com.nj.callbreak.GameData;
import com.nj.callbreak.callbreak;

public class GameScreen extends AbstractScreen {
    private final GameData gData;
    Texture bg;

    public Group wrapperGroup = new Group();
    public GameScreen(callbreak callBreakGdxGame) {
        super(callBreakGdxGame);
        gData = callBreakGdxGame.getGameData();
    }

    @Override
    public void show() {
        Gdx.app.log(callbreak.LOG, "show called");
        String bgTextureName = game.getGameSettings().getString("tableBackGround" , "background");
        bg = Assets.instance.textures.getTableBackGround(bgTextureName);
        // If set to true this will "catch" the Android back key.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(stage);
        stage.addActor(wrapperGroup);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Resets the batch to pixel coordinates so the background drawn at 0,0 with the window
        // size covers the window exactly. For example, a 1280x720 window gets a 1280x720
        // projection.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }




    @Override
    public void render(float delta) {
        Gdx.graphics.getGL20().glClearColor(142f, 245f, 7f, 1f);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batch.begin();
        batch.draw(bg , 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();

        // The key state is polled every frame rather than handled as an event, so the switch
        // happens on the first frame the key is down.
        if(Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)){
            Gdx.app.log(callbreak.LOG, "back key pressed");
            game.setScreen(game.getExitScreen());
        }
        super.render(delta);
    }

}
