/*
 * Begins a new game. It clears the game data and strips the previous game's actors from the stage,
 * creates four players and moves the state to StartRound. Seat 0 is the human named "You", and
 * seats 1 to 3 are AI players named P1 to P3, each starting with zero bids and tricks.
 */
package com.nj.callbreak.GameStates;

import com.badlogic.gdx.Gdx;
import com.nj.callbreak.Actors.AiPlayer;
import com.nj.callbreak.Actors.HumanPlayer;
import com.nj.callbreak.Actors.Player;
import com.nj.callbreak.GameData;
import com.nj.callbreak.Screens.GameScreen;
import com.nj.callbreak.callbreak;

public class StartGameGameState implements IGameState {

    GameStateManager manager;
    private GameScreen screen;

    public StartGameGameState(GameStateManager gameStateManager) {
        manager =  gameStateManager;
        screen = gameStateManager.gameScreen;
        screen.getStage().act();
    }

    @Override
    public void Process(GameData gData) {

        gData.Reset();
        // The wrapper group and the stage root are emptied and detached so that no card or label
        // actors from an earlier game remain.
        screen.wrapperGroup.clear();
        screen.wrapperGroup.remove();
        screen.wrapperGroup.setVisible(true);
        screen.getStage().getRoot().clearChildren();
        screen.getStage().getRoot().remove();
        Gdx.app.log(callbreak.LOG, "Processing StartGame state");
        InitializePlayer(gData);
        gData.setState( GameState.StartRound);
    }

    private void InitializePlayer(GameData gData) {
        gData.Reset();
        gData.currentPlayerList.clear();//list of players in current game

        // The loop index is passed as each player's seat number and also matches its position in
        // currentPlayerList, which is how other states look players up by ID.
        for(int i = 0; i< 4;i++) {
            Player p ;
            if (i > 0) {
                p = new AiPlayer(i,manager);
                p.Name = "P" + i;
            } else {
                p = new HumanPlayer(i,manager);
                p.Name="You";
            }
            p.TotalBid = 0;
            p.TotalTrick = 0;
            Gdx.app.log(callbreak.LOG, "Setting up player positions ..." + p.ID);
            gData.currentPlayerList.add(p);
        }

    }
}
