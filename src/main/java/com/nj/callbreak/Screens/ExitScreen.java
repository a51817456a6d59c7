/*
 * Shows an in-game pause menu of five stacked buttons over the table background. The buttons
 * return to the game screen, go to the main menu, open the hand-history or score dialog on this
 * screen's stage, or quit the application. show builds the table and wires each listener, then
 * routes input to the stage so the clicks arrive. render paints the background through the batch
 * before handing over to the base class, which draws the menu on top.
 */
package com.nj.callbreak.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.nj.callbreak.Assets;
import com.nj.callbreak.callbreak;

public class ExitScreen extends  AbstractScreen{
    public ExitScreen(callbreak callBreakGdxGame) {
        super(callBreakGdxGame);
    }

    @Override
    public void show() {
        // 'default_yellow' names a separate button style in the skin. The other four buttons use
        // the skin's default style.
        TextButton buttonCancel  = new TextButton("Continue game" , Assets.instance.skins.defaultSkin, "default_yellow");
        buttonCancel.getLabel().setColor(Color.DARK_GRAY);
        TextButton buttonScore   = new TextButton("Score"         , Assets.instance.skins.defaultSkin);
        TextButton buttonHandHistory   = new TextButton("Hand history"         , Assets.instance.skins.defaultSkin);
        TextButton buttonMainMenu  = new TextButton("Main Menu"     , Assets.instance.skins.defaultSkin);
        TextButton buttonExit   = new TextButton("Exit"         , Assets.instance.skins.defaultSkin);


        Table  table = new Table();
        // Rows are added in display order, which differs from the order the buttons were created:
        // Continue, Main Menu, Hand history, Score, Exit.
        table.add(buttonCancel).padBottom(20).row();
        table.add(buttonMainMenu).padBottom(20).row();
        table.add(buttonHandHistory).padBottom(20).row();
        table.add(buttonScore).padBottom(20).row();
        table.add(buttonExit).padBottom(20).row();

        // Filling the parent makes the table span the whole stage, so its column of rows sits
        // centred on screen.
        table.setFillParent(true);
        stage.addActor(table);


        // When selected
        buttonCancel.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                game.setScreen(game.getGameScreen());
            };
        });


        buttonScore.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                // The dialog is attached to this screen's stage, so it is drawn and receives input
                // through that stage.
                game.showScoreDialog(getStage(), null);
            };
        });


        buttonHandHistory.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                game.showHandHistoryDialog(getStage());
            };
        });

        buttonMainMenu.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                game.setScreen(game.getMainMenuScreen());
            };
        });


        buttonExit.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                Gdx.app.exit();
            };
        });

        // Without this the previous screen's input processor would keep receiving touches, and
        // these buttons would never fire.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        Gdx.graphics.getGL20().glClearColor(142f, 245f, 7f, 1f);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batch.begin();
        batch.draw(Assets.instance.textures.getTableBackGround("background") , 0, 0, Gdx.graphics.getWidth() , Gdx.graphics.getHeight());
        batch.end();
        // When continuous rendering is off, as MultiplayerGameScreen.show sets it, this request
        // schedules the next frame so the menu keeps updating.
        Gdx.graphics.requestRendering();
        super.render(delta);
    }

    @Override
    public void resize(int width, int height) {

        super.resize(width, height);
    }


}
