/*
 * Ends a game by choosing win or loss from gData.specialWin and the top scorer, counting the
 * result in the persistent "stats" preferences, and showing a full-screen winner or loser dialog.
 * A win also submits a leaderboard score. After either branch, unlockAchivements checks the
 * updated counters and player 0's score against each achievement and submits further scores.
 * Player 0 is the local player throughout. Play Again in either dialog resets gData and sets the
 * state to StartRound, and Exit quits the app.
 */
package com.nj.callbreak.GameStates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.nj.callbreak.Assets;
import com.nj.callbreak.GPGS.GPGSAchivements;
import com.nj.callbreak.GPGS.GPGSLeaderboard;
import com.nj.callbreak.GameData;
import com.nj.callbreak.Screens.GameScreen;

public class EndGameState implements IGameState {
    GameStateManager manager = null;
    GameData gData;
    GameScreen screen;
    /**
     * Persistent store whose "wins" and "lose" keys count finished games across app launches.
     */
    Preferences stats;
    public EndGameState(GameStateManager manager) {
        this.manager = manager;
        this.screen = manager.gameScreen;
        stats = Gdx.app.getPreferences("stats");

    }
    public void Process(GameData gData) {
        this.gData = gData;
        // A game counts as a loss when another player won by bidding eight or more, or, with no
        // such win, when the top scorer's ID is not 0. Every other case counts as a win.
        if ( gData.specialWin > 0 || (gData.specialWin == -1 && gData.Score.getHigestPlayerdID() != 0)) {
            int lose = stats.getInteger("lose", 0);
            lose++;
            stats.putInteger("lose", lose);
            // Flushing at once writes the counter to storage, so it survives if the player then
            // chooses Exit.
            stats.flush();
            showLooserState();
        } else {
            int wins = stats.getInteger("wins", 0);
            wins++;//add to current win
            stats.putInteger("wins", wins);
            stats.flush();
            // A win submits 100 here; unlockAchivements may submit more scores for the same game.
            manager.getGame().getGPGSManager().submitScore(GPGSLeaderboard.LEADERBOARD.getLeaderboardID(),100);
            showWinnerState();
        }
        // Runs after the counter update, so its checks count the game just finished; it runs after
        // every game, so once wins is at least 1, FIRST_WIN is unlocked and 50 is submitted again
        // each time.
        unlockAchivements();
        // Cleared after the outcome is recorded and the dialog is built.
        manager.getGame().GAME_IN_PROGRESS = false;
    }
    private void unlockAchivements() {
        int wins = stats.getInteger("wins", 0);
        int lose = stats.getInteger("lose", 0);
        if ( wins >= 1) {
            manager.getGame().getGPGSManager().unlockAchievement(GPGSAchivements.FIRST_WIN.getAchievementID());
            manager.getGame().getGPGSManager().submitScore(GPGSLeaderboard.LEADERBOARD.getLeaderboardID(),50);
        }
        if ( Math.abs(wins - lose) >= 1) {
            manager.getGame().getGPGSManager().unlockAchievement(GPGSAchivements.FINISH_FIRST_GAME.getAchievementID());
            manager.getGame().getGPGSManager().submitScore(GPGSLeaderboard.LEADERBOARD.getLeaderboardID(),50);
        }
        // Exact equality means only the game that brings wins to exactly 50 triggers this; the
        // 100-win check works the same way.
        if ( wins == 50) {
            manager.getGame().getGPGSManager().unlockAchievement(GPGSAchivements.WIN_50.getAchievementID());
            manager.getGame().getGPGSManager().submitScore(GPGSLeaderboard.LEADERBOARD.getLeaderboardID(),150);
        }
        if ( wins == 100) {
            manager.getGame().getGPGSManager().unlockAchievement(GPGSAchivements.WIN_100.getAchievementID());
            manager.getGame().getGPGSManager().submitScore(GPGSLeaderboard.LEADERBOARD.getLeaderboardID(),250);
        }
        // Index 0 is the local player's running total, checked against 20.
        if ( gData.Score.playerTotal.get(0) >= 20) {
            manager.getGame().getGPGSManager().unlockAchievement(GPGSAchivements.TOTAL_SCORE_MORE_THAN_20.getAchievementID());
            manager.getGame().getGPGSManager().submitScore(GPGSLeaderboard.LEADERBOARD.getLeaderboardID(),100);
        }
        // Both Score checks are given player ID 0, so they look only at the local player's hands.
        if ( gData.Score.hasUniformScore(0) ) {
            manager.getGame().getGPGSManager().unlockAchievement(GPGSAchivements.UNIFORM_SCORE.getAchievementID());
        }
        if ( gData.Score.hasMoreThanEightBidInHand(0) ) {
            manager.getGame().getGPGSManager().unlockAchievement(GPGSAchivements.WON_8_BID.getAchievementID());
            manager.getGame().getGPGSManager().submitScore(GPGSLeaderboard.LEADERBOARD.getLeaderboardID(),120);
        }
    }

    private void showLooserState() {
        Skin skin = Assets.instance.skins.defaultSkin;
        Texture backgroundTexture = Assets.instance.textures.getTableBackGround("background");
        Image backImage = new Image(backgroundTexture);
        Drawable backgroundDrawable = backImage.getDrawable();

        Texture looser = Assets.instance.textures.loser;
        Image looserImage = new Image(looser);

        // Hides the table behind the dialog; only Play Again shows it again.
        screen.wrapperGroup.setVisible(false);
        Dialog looserDialog = new Dialog("",skin) {
            @Override
            protected void result(Object object) {
                // The result is the object given to button() below: true for Play Again, false for
                // Exit.
                boolean res = (boolean)object;
                if (res) {
                    // Reset comes before the state change, so the new round starts from cleared
                    // data.
                    gData.Reset();
                    screen.wrapperGroup.setVisible(true);
                    gData.setState(GameState.StartRound);
                } else {
                    Gdx.app.exit();
                }
            }
        };

        looserDialog.setBackground(backgroundDrawable);
        looserDialog.setFillParent(true);
        looserDialog.padTop(30);
        looserDialog.setModal(true);
        TextButton dbutton = new TextButton("Play Again?",skin);
        looserDialog.button(dbutton, true).padBottom(10);
        TextButton exitbutton = new TextButton("Exit?",skin);
        looserDialog.button(exitbutton, false).padBottom(10);
        looserDialog.getContentTable().add(looserImage).row();
        // Reads the counters just written, so the totals include this game.
        Label statLabel = new Label("Total win: "+stats.getInteger("wins")
                +" lose: "+stats.getInteger("lose"),skin);
        looserDialog.getContentTable().add(statLabel).row();
        // A positive specialWin is the ID of the other player who won by bidding eight or more,
        // and it appears in the message.
        if(gData.specialWin > 0) {
            Label eightBidLooseLabel = new Label("Player " + gData.specialWin + " won with bidding eight or more.", skin);
            looserDialog.getContentTable().add(eightBidLooseLabel).row();
        }

        // The Leaderboard button is added only when the manager reports a signed-in user.
        if (manager.getGame().getGPGSManager().isSignedIn()){
           TextButton leaderboardButton = new TextButton("Leaderboard", skin);
            looserDialog.getContentTable().add(leaderboardButton).row();
            leaderboardButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    manager.getGame().getGPGSManager().getLeaderboard(GPGSLeaderboard.LEADERBOARD.getLeaderboardID());
                }
            });
        }

        looserDialog.show(screen.getStage());
    }

    private void showWinnerState() {
        Skin skin = Assets.instance.skins.defaultSkin;

        Texture backgroundTexture = Assets.instance.textures.getTableBackGround("background");
        Image backImage = new Image(backgroundTexture);
        Drawable backgroundDrawable = backImage.getDrawable();
        Texture winner = Assets.instance.textures.winner;
        Image winnerImage = new Image(winner);
        screen.wrapperGroup.setVisible(false);
        Dialog winnerDialog = new Dialog("",skin) {
            @Override
            protected void result(Object object) {
                boolean res = (boolean)object;
                if (res) {
                    gData.Reset();
                    screen.wrapperGroup.setVisible(true);
                    gData.setState(GameState.StartRound);
                } else {
                    Gdx.app.exit();
                }
            }
        };
        winnerDialog.setBackground(backgroundDrawable);
        winnerDialog.setFillParent(true);
        winnerDialog.setModal(true);
        winnerDialog.setWidth(426.66666f);
        winnerDialog.setHeight(320);
        winnerDialog.getContentTable().add(winnerImage).row();
        Label statLabel = new Label("Total win: "+stats.getInteger("wins")
                +" lose: "+stats.getInteger("lose"),skin);
        winnerDialog.getContentTable().add(statLabel).row();

        // A specialWin of 0 means player 0 won by bidding eight or more, which adds the extra
        // image.
        if (gData.specialWin == 0) {
            Image eightBidWin = new Image(Assets.instance.textures.eightbidWin);
            winnerDialog.getContentTable().add(eightBidWin).align(Align.center);
        }
        if (manager.getGame().getGPGSManager().isSignedIn()){
            TextButton leaderboardButton = new TextButton("Leaderboard", skin);
            winnerDialog.getContentTable().add(leaderboardButton).row();
            leaderboardButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    manager.getGame().getGPGSManager().getLeaderboard(GPGSLeaderboard.LEADERBOARD.getLeaderboardID());
                }
            });
        }

        TextButton dbutton = new TextButton("Play Again?",skin);
        winnerDialog.button(dbutton, true).padBottom(10);
        TextButton exitbutton = new TextButton("Exit?",skin);
        winnerDialog.button(exitbutton, false).padBottom(10);

        winnerDialog.show(screen.getStage());
    }

}
