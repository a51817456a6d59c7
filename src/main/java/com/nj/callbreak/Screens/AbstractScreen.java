/*
 * Provides the shared base for the game's screens. Each screen owns a sprite batch, a font and a
 * scene2d stage that maps the fixed Constants.WIDTH by Constants.HEIGHT world onto the window. The
 * screens shown here draw a background with the batch in render and then call super.render, so the
 * stage's actors are stepped and painted on top of it. The lifecycle callbacks log the concrete
 * class name, and dispose releases the stage, batch and font together.
 */
package com.nj.callbreak.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.nj.callbreak.Constants;
import com.nj.callbreak.callbreak;

public abstract class  AbstractScreen  implements Screen {
    final callbreak game;
    final SpriteBatch batch;
    protected Stage stage;
    private final BitmapFont  font;

    AbstractScreen(callbreak game)
    {
        this.game = game;
        font  = new BitmapFont();
        batch = new SpriteBatch();
        // StretchViewport scales the fixed world to fill the whole window, so the aspect ratio is
        // not preserved.
        stage = new Stage(new StretchViewport(Constants.WIDTH, Constants.HEIGHT));
    }
    /**
     * Replaces the stage with a new one that uses the same viewport setup. Anything that kept the
     * old Stage from getStage now holds a disposed object.
     */
    public void recreateStage(){
        // First clear all the actor present in stage
        stage.getRoot().clear();
        // Now clear the actions attached to those actors.
        for(Actor actor : stage.getActors()){
            actor.clearActions();
        }
        // dispose stage to remove all assets and resources from memory
        stage.dispose();
        // recreate the stage for next use.
        stage = new Stage(new StretchViewport(Constants.WIDTH, Constants.HEIGHT));
        stage.draw();
    }
    String getName() {
        // Returns the fully qualified name, for example com.nj.callbreak.Screens.ExitScreen, which
        // the log lines below use.
        return getClass().getName();
    }

    @Override
    public void show() {
        Gdx.app.log(callbreak.LOG, "Showing gameScreen: " + getName());
    }

    @Override
    public void resize(int width, int height) {
        Gdx.app.log(callbreak.LOG, "Resizing gameScreen: " + getName() + " to: " + width + " x " + height);
        // Passing false leaves the camera where it is instead of centring it on the world.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void hide() {
        Gdx.app.log(callbreak.LOG, "Hiding gameScreen: " + getName());
    }

    @Override
    public void pause() {
        Gdx.app.log(callbreak.LOG, "Pausing gameScreen: " + getName());
    }

    @Override
    public void resume() {
        Gdx.app.log(callbreak.LOG, "Resuming gameScreen: " + getName());
    }

    @Override
    public void dispose() {
        Gdx.app.log(callbreak.LOG, "Disposing gameScreen: " + getName());
        // The stage, batch and font are each disposed here, so the screen must not be rendered
        // after this call.
        stage.dispose();
        batch.dispose();
        font.dispose();
    }


    public Stage getStage() { return stage; }
}
