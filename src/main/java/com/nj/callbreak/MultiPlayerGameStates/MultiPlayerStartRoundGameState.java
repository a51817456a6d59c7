/*
 * Starts each round by resetting the hand counter and the special-win marker, having the host deal
 * a shuffled deck, then showing a round banner and moving on to bidding. Clients that do not deal
 * show a fading waiting label instead.
 */
package com.nj.callbreak.MultiPlayerGameStates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.nj.callbreak.Actors.GooglePlayer;
import com.nj.callbreak.Assets;
import com.nj.callbreak.MultiPlayerGameData;
import com.nj.callbreak.Screens.MultiplayerGameScreen;
import com.nj.callbreak.callbreak;
import com.nj.callbreak.cards.Cards;
import com.nj.callbreak.cards.Deck;

import java.util.HashMap;
import java.util.List;

public class MultiPlayerStartRoundGameState implements IMultiplayerGameState {

	private HashMap<Integer, String> playerSeats = new HashMap<Integer, String>();

	MultiPlayerGameStateManager manager;

	private MultiplayerGameScreen screen;

	public MultiPlayerStartRoundGameState(MultiPlayerGameStateManager gameStateManager) {

		this.manager = gameStateManager;
		this.screen = gameStateManager.gameScreen;
	}

	@Override
	public void Process(MultiPlayerGameData gData) {
		gData.HandCounter = 0;
		gData.specialWin = -1;
		// Only the host deals, and only while the state is InitializeCards; every other client
		// waits for the dealt data to arrive.
		if (manager.getGame().isHost() && gData.gameState == MultiPlayerGameState.InitializeCards) {

			Gdx.app.log(callbreak.LOG, "Initialize the deck of cards and send it to players");
			DealCards(gData);
			manager.setGameState(MultiPlayerGameState.ShowCards);
		} else {
			Label round = new Label("Waiting for Cards to initialize ", Assets.instance.skins.defaultSkin);
			round.setPosition(220, 240);
			round.addAction(Actions.fadeOut(5f));
			screen.getStage().addActor(round);

		}

		// This check is separate from the one above, so a client that receives data already in
		// ShowCards also shows the banner and moves to Bid.
		if (gData.gameState == MultiPlayerGameState.ShowCards) {
			showRoundAnimation(gData);
			manager.setGameState(MultiPlayerGameState.Bid);
		}

	}

	private void showRoundAnimation(MultiPlayerGameData gData) {
		StringBuilder sb = new StringBuilder();
		sb.append("Round " + gData.CurrentRound);

		if (manager.getGame().isHost()) {
			sb.append(" I am the host.");
		}
		Label round = new Label(sb.toString(), Assets.instance.skins.defaultSkin);
		round.setPosition(220, 240);
		round.addAction(Actions.fadeOut(4f));
		screen.getStage().addActor(round);
	}

	private void DealCards(final MultiPlayerGameData gData) {
		Deck newDeck = new Deck();
		newDeck.Shuffle();

		for (GooglePlayer p : gData.currentPlayerList) {
			Gdx.app.log(callbreak.LOG, "Processing Round start state for player" + p.ID);

			// Each player's ID selects a contiguous 13-card slice of the shuffled deck. For
			// example, ID 2 takes indices 26 to 38, because toIndex 39 is exclusive. IDs must stay
			// within 0 to 3 for a 52-card deck.
			int fromIndex = p.ID * 13;
			int toIndex = fromIndex + 13;

			// Player data is reset before the new cards are added, so the reset cannot remove
			// them.
			p.resetPlayerData();

			// subList returns a view of the deck's pile, not a separate list.
			List<Cards> cards = newDeck.getCardPile().subList(fromIndex, toIndex);

			for (Cards c : cards) {
				p.addCard(c);
			}
			p.Hand.SortBySuit();
		}
	}
}
