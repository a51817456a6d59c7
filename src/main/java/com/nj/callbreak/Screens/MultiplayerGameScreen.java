/*
 * Provides the multiplayer table screen, set up like the single-player one. It reads the shared
 * game data, loads the background chosen in settings, hosts a public wrapperGroup for other code
 * to populate, and moves to the exit screen on back or Escape. It differs in switching libGDX to
 * on-demand rendering when shown and requesting a new frame at the end of every render.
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

public class MultiplayerGameScreen extends AbstractScreen {
    private final GameData gData;
    Texture bg;

    public Group wrapperGroup = new Group();
    public MultiplayerGameScreen(callbreak callBreakGdxGame) {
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
        // With continuous rendering off, frames are drawn only when requested or on input. The
        // request at the end of render keeps them coming.
        Gdx.graphics.setContinuousRendering(false);
        stage.addActor(wrapperGroup);
    }

    @Override
    public void resize(int width, int height) {
        // Only the stage viewport is updated here. The batch keeps the projection set when it was
        // created.
        super.resize(width, height);
    }




    @Override
    public void render(float delta) {
        Gdx.graphics.getGL20().glClearColor(142f, 245f, 7f, 1f);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batch.begin();
        batch.draw(bg , 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();

        if(Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)){
            Gdx.app.log(callbreak.LOG, "back key pressed");
            game.setScreen(game.getExitScreen());
        }
        // This is requested on every frame, so after the first frame drawing continues frame after
        // frame even in on-demand mode.
        Gdx.graphics.requestRendering();
        super.render(delta);
    }

}
