/*
 * Builds the title menu each time it is shown: a title label and seven buttons in a single centred
 * column over the default background. New Game sets the shared game data's state to StartGame
 * before switching to the game screen. Continue switches without touching the state and is visible
 * only when game.GAME_IN_PROGRESS is true. The achievements, leaderboard and multiplayer buttons
 * go through the game's GPGSManager, requesting sign-in first when the player is not signed in.
 * Settings and Help opens the settings screen, and Exit quits the application.
 */
package com.nj.callbreak.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.nj.callbreak.Assets;
import com.nj.callbreak.GPGS.GPGSLeaderboard;
import com.nj.callbreak.GPGS.GPGSManager;
import com.nj.callbreak.GameStates.GameState;
import com.nj.callbreak.callbreak;

public class MainMenuScreen extends  AbstractScreen{

    Texture bg;
    TextButton buttonContinue;
    TextButton buttonPlay;
    TextButton buttonAchivement;
    TextButton buttonLeaderBoard;
    TextButton buttonMultiplayer;
    TextButton buttonExit;
    TextButton buttonHelpAndSettings;
    Table table;
    public MainMenuScreen(callbreak callBreakGdxGame) {
        super(callBreakGdxGame);
    }

    @Override
    public void show() {
        // The menu of an earlier show is dropped, so its Continue button cannot stay behind.
        stage.clear();
        // The manager is read once per show. The click listeners below capture this local, so they
        // use the manager that was current at show time.
        GPGSManager playManager = game.getGPGSManager();
        bg = Assets.instance.textures.getTableBackGround("background");
        buttonContinue             = new TextButton("Continue",Assets.instance.skins.defaultSkin , "default_yellow");
        buttonContinue.getLabel().setColor(Color.DARK_GRAY);
        buttonPlay                 = new TextButton("New Game" ,Assets.instance.skins.defaultSkin);
        buttonExit                 = new TextButton("Exit" ,Assets.instance.skins.defaultSkin);
        buttonAchivement           = new TextButton("Achievements" , Assets.instance.skins.defaultSkin);
        buttonLeaderBoard          = new TextButton("Leader board" , Assets.instance.skins.defaultSkin);
        buttonMultiplayer          = new TextButton("Multiplayer" , Assets.instance.skins.defaultSkin);
        buttonHelpAndSettings        = new TextButton("Settings and Help" , Assets.instance.skins.defaultSkin);

        Label title = new Label("CallBreak" , Assets.instance.skins.defaultSkin, "title");
        table = new Table();
        table.add(title).padBottom(10).row();
        table.add(buttonContinue).padBottom(10).row();
        table.add(buttonPlay).padBottom(10).row();
        table.add(buttonAchivement).padBottom(10).row();
        table.add(buttonLeaderBoard).padBottom(10).row();
        table.add(buttonMultiplayer).padBottom(10).row();
        table.add(buttonHelpAndSettings).padBottom(10).row();
        // The last row is added without row() or padding, since nothing follows it.
        table.add(buttonExit);

        table.setFillParent(true);

        // When selected
        buttonPlay.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                // The state is set before the switch, so it is already StartGame when the game
                // screen becomes active.
                game.getGameData().setState(GameState.StartGame);
                game.setScreen(game.getGameScreen());
            };
        });

        buttonContinue.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                // Unlike New Game, this leaves the game data's state as it is.
                game.setScreen(game.getGameScreen());
            };
        });

        buttonAchivement.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                // signIn is only requested when the player is not signed in. getAchievements is
                // still called right after it, in the same click.
                if (!playManager.isSignedIn()){
                    playManager.signIn();
                }
                playManager.getAchievements();
            };
        });

        buttonLeaderBoard.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                if (!playManager.isSignedIn()){
                    playManager.signIn();
                }
                // The leaderboard is identified by the ID held in the GPGSLeaderboard.LEADERBOARD
                // constant.
                playManager.getLeaderboard(GPGSLeaderboard.LEADERBOARD.getLeaderboardID());
            };
        });

        buttonMultiplayer.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                if (!playManager.isSignedIn()){
                    playManager.signIn();
                }
                playManager.showMultiPlayerSelectionUI();
            };
        });

        buttonHelpAndSettings.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {

                game.setScreen(game.getSettingsScreen());
            };
        });


        buttonExit.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {

                Gdx.app.exit();
            };
        });
        // Visibility is read from game.GAME_IN_PROGRESS only at show time, so the flag must
        // already be set when this screen is shown for the button to appear. A hidden button still
        // keeps its row in the table layout.
        buttonContinue.setVisible(game.GAME_IN_PROGRESS);
        stage.addActor(table);
        // Routes touches to this stage; otherwise the previous screen's processor would keep
        // receiving them.
        Gdx.input.setInputProcessor(stage);
    }


    @Override
    public void render(float delta) {
        Gdx.graphics.getGL20().glClearColor(142f, 245f, 7f, 1f);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batch.begin();
        batch.draw(bg , 0, 0, Gdx.graphics.getWidth() , Gdx.graphics.getHeight());
        batch.end();
        super.render(delta);
    }

    @Override
    public void resize(int width, int height) {
        // Only delegates, so the stage viewport is updated while the batch keeps the projection it
        // was created with.
        super.resize(width, height);
    }


}
