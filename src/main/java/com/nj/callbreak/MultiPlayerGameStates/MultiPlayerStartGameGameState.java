/*
 * Builds the four-seat player list when the game starts and then moves to card initialization, or
 * else shows a fading waiting message. Process clears the stage before either branch.
 * InitializePlayer gives the connected players seat IDs from 0 upward in list order, then fills
 * the remaining seats up to four with AI players.
 */
package com.nj.callbreak.MultiPlayerGameStates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.nj.callbreak.Actors.GooglePlayer;
import com.nj.callbreak.Assets;
import com.nj.callbreak.MultiPlayerGameData;
import com.nj.callbreak.Screens.MultiplayerGameScreen;
import com.nj.callbreak.callbreak;

import java.util.HashMap;

public class MultiPlayerStartGameGameState implements IMultiplayerGameState {
	Table table = new Table();
	private HashMap<Integer, String> playerSeats = new HashMap<Integer, String>();

	MultiPlayerGameStateManager manager;

	private MultiplayerGameScreen screen;

	public MultiPlayerStartGameGameState(MultiPlayerGameStateManager gameStateManager) {

		this.manager = gameStateManager;
		this.screen = gameStateManager.gameScreen;
	}

	@Override
	public void Process(MultiPlayerGameData gData) {
		// The stage is cleared in both branches, so in the waiting case the label is the only
		// actor left on it.
		screen.getStage().clear();
		Gdx.app.log(callbreak.LOG, "Processing MultiPlayerStartGame state");

		if (gData.gameState == MultiPlayerGameState.StartGame) {

			InitializePlayer(gData);
			manager.setGameState(MultiPlayerGameState.InitializeCards);

		} else {
			Label round = new Label("Waiting for Players to initialize ", Assets.instance.skins.defaultSkin);
			round.setPosition(220, 240);
			round.addAction(Actions.fadeOut(5f));
			screen.getStage().addActor(round);

		}

	}

	private void InitializePlayer(MultiPlayerGameData gData) {
		// initialize player data based on google play player data list
		int index = 0;

		// Players are appended to the existing currentPlayerList, and their IDs follow the order
		// of the game's player list.
		for (GooglePlayer p : manager.getGame().playerArrayList) {

			p.ID = index;
			gData.currentPlayerList.add(p);
			index++;
		}

		// index now equals the number of connected players. With two humans, seats 2 and 3 become
		// AI2 and AI3; with four or more, no AI player is added.
		for (int i = index; i < 4; i++) {
			GooglePlayer newAi = new GooglePlayer();
			newAi.ID = i;
			newAi.Name = "AI" + i;
			newAi.setDisplayName("AI" + i);
			newAi.setAI(true);
			gData.currentPlayerList.add(newAi);
		}
	}

}
