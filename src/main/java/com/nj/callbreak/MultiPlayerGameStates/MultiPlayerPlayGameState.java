package com.nj.callbreak.MultiPlayerGameStates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.google.common.eventbus.Subscribe;
import com.nj.callbreak.Actors.GooglePlayer;
import com.nj.callbreak.Assets;
import com.nj.callbreak.Constants;
import com.nj.callbreak.GameEvents.MultiPlayerPlayedCardEvent;
import com.nj.callbreak.MultiPlayerGameData;
import com.nj.callbreak.Score;
import com.nj.callbreak.Screens.MultiplayerGameScreen;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.Utils.Utils;
import com.nj.callbreak.callbreak;
import com.nj.callbreak.cards.Cards;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Drives the Play and EndHand states: moves a played card into the pot, and when four cards are
 * in, flies the pot to the hand winner.
 */
public class MultiPlayerPlayGameState	 implements IMultiplayerGameState {
	// Dependencies to the whole application.
	MultiplayerGameScreen screen;
	MultiPlayerGameStateManager manager;
	MultiPlayerGameData gData;

	// is animate is used to check while cards are moving.
	static boolean isAnimating = false;

	public MultiPlayerPlayGameState(MultiPlayerGameStateManager multiPlayerGameStateManager) {
		this.manager = multiPlayerGameStateManager;
		this.screen = multiPlayerGameStateManager.gameScreen;
	}

	@Override
	public void Process(MultiPlayerGameData gData) throws IOException {
		// Cleared on every incoming state so a move left unfinished earlier cannot block input for
		// good.
		isAnimating = false;
		this.gData = gData;

		// EndHand only animates the finished hand. Any other state runs the turn of the active
		// player.
		if (gData.gameState == MultiPlayerGameState.EndHand) {
			animateWinningHand();
		} else {
			playCards(gData.ActivePlayerId);
		}
	}

	/**
	 * This function animates the winning pot after all players have made a
	 * move in a hand. This also applies animation to winning player i.e it
	 * moves the pot in the direction of the player,
	 */

	private void animateWinningHand() {
		Action potAnimationComplete = new Action() {
			public boolean act(float delta) {

				GooglePlayer winner = Utils.getPlayerWithInternalId(gData.HandWinnerID, gData.currentPlayerList);
				winner.TotalTrick++;
				// The winner gets its own copy of the list because ClearPot below empties the
				// pot's pile.
				ArrayList<Cards> newPotCards = (ArrayList<Cards>) gData.CurrentPot.getCardPile().clone();
				winner.AddWinPot(newPotCards);
				gData.HandCounter++;

				/**
				 * Remove the winning pot cards from the play area once the
				 * winning animation completes.
				 */
				for (Cards c : gData.CurrentPot.getCardPile()) {
					// Actors are removed while the pot still holds its cards, since ClearPot loses
					// the references.
					CardUtility.getCardActor(c).remove();
				}

				gData.CurrentPot.ClearPot();

				/***
				 * Check if 13 hands are complete or else set next player and
				 * game state.
				 */
				
				if (13 == gData.HandCounter) {
					// A round ends after 13 hands, when each player has played all 13 cards. It is
					// scored, and the next seat in turn starts the next round.
					Gdx.app.log(callbreak.LOG, "Round finished");

					gData.Score.calculateScore(gData.currentPlayerList, gData.CurrentRound);
					gData.CurrentRound++;
					gData.RoundStarter = Utils.getNextPlayerId(gData.RoundStarter);
					gData.ActivePlayerId = gData.RoundStarter;
					// No state is sent here. The host sends it from the dialog's OK handler.
					showScoreDialog(MultiPlayerGameState.StartRound);
					// Returning true marks this action finished within its sequence.
					return true;

				} else {
					// The winner of a hand leads the next one.
					gData.ActivePlayerId = gData.HandWinnerID;
					gData.gameState = MultiPlayerGameState.Play;

					try {
						Gdx.app.log("mplayer", "Sending message from AFTER winning HAND.");
						// The state is sent to the other players before it is processed locally.
						manager.getGame().getGPGSManager().sendMessage(gData);
						manager.updateState();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return true;

			}

		};

		/**
		 * Finds the winning player and adds move animation to each card in the
		 * pot to the winning player's direction. Last card in the pot move
		 * animation must run the potAnimationCompleteAction otherwise wining pot
		 * will be send to winning player but the cards will be visible in the
		 * screen.
		 */
		String winningDirection = Utils.getRelativePositionsOfPlayers(manager.getGame().mPlayId,
				manager.getGame().getMultiPlayerGameData()).get(gData.HandWinnerID);

		// Turns the winner's direction, relative to the local player, into the index used by the
		// Constants position lists.
		int winnerPosition = Utils.playerDirectionToPlaceId(winningDirection);

		Vector2 winnerPos = Constants.playerPosition.get(winnerPosition);
		Vector2 flyoutPos = Constants.playerFlyoutPotPosition.get(winnerPosition);
		int counter = 0;

		
		// Plays the sound 0.2s after the cards start moving, following their 1.0s delay.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				Assets.instance.music.takeCards.play(manager.getGame().getGameVolume());
			}
		}, 1.2f);
		
		for (Cards c : gData.CurrentPot.getCardPile()) {
			counter++;

			// Only the fourth card carries the completion action, so it runs once per hand. All
			// cards share the same timing (1.0 + 1.0 + 0.7 = 2.7s), so it fires once every card
			// has arrived. A pot with fewer than four cards never completes.
			if (counter == 4) {
				CardUtility.getCardActor(c).addAction(Actions.sequence(Actions.delay(1.0f),
						Actions.moveTo(winnerPos.x, winnerPos.y, 1.0f, Interpolation.bounceOut),
						Actions.moveTo(flyoutPos.x, flyoutPos.y, 0.7f), potAnimationComplete));
			} else {
				CardUtility.getCardActor(c).addAction(Actions.sequence(Actions.delay(1.0f),
						Actions.moveTo(winnerPos.x, winnerPos.y, 1.0f, Interpolation.bounceOut),
						Actions.moveTo(flyoutPos.x, flyoutPos.y, 0.7f)));

			}
		}
	}

	/**
	 * This function displays the pop up dialog with all the scores of players
	 * after each round. The next game state is set and sent only when the OK
	 * button is clicked in dialog box.
	 * 
	 * @param nextState
	 *            : indicates next state of game once the OK button is pressed.
	 */
	private void showScoreDialog(MultiPlayerGameState nextState) {

		Skin skin = Assets.instance.skins.defaultSkin;
		Texture backgroundTexture = Assets.instance.textures
				.getTableBackGround("background");
		Image backImage = new Image(backgroundTexture);
		Drawable backgroundDrawable = backImage.getDrawable();

		Dialog scoreDisplayDialog = new Dialog("", skin) {
			protected void result(Object object) {
				// When OK button is pressed change next game state.

				if (manager.getGame().isHost() && (nextState != null)) {
					try {
						/**
						 * End game once the round count exceeds 5. Otherwise
						 * set next state to initialize cards.
						 */
						if (manager.getGame().getMultiPlayerGameData().CurrentRound > Constants.NO_OF_ROUNDS) {
							manager.getGame().getMultiPlayerGameData().gameState = MultiPlayerGameState.EndGame;
						} else {
							manager.getGame().getMultiPlayerGameData().gameState = MultiPlayerGameState.InitializeCards;
						}
						boolean sendMessage = manager.getGame().getGPGSManager()
								.sendMessage(manager.getGame().getMultiPlayerGameData());
						// The local state is updated only when the send reports success.
						if (sendMessage) {
							manager.updateState();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		};

		scoreDisplayDialog.setName("scoreDialogActor");
		scoreDisplayDialog.setBackground(backgroundDrawable);
		scoreDisplayDialog.setFillParent(true);
		scoreDisplayDialog.setModal(true);
		TextButton dbutton = new TextButton("Ok", skin);

		scoreDisplayDialog.button(dbutton, true).padBottom(10);

		if (manager.getGame().getMultiPlayerGameData().Score.scoreTable.size() == 0) {
			scoreDisplayDialog.getContentTable().add("No scores yet.", "negative-score").align(Align.center);
		} else {
			scoreDisplayDialog.getContentTable().setFillParent(true);
			scoreDisplayDialog.getContentTable().pad(10);
			scoreDisplayDialog.getContentTable().add("Round ");

			// The header names come from the first round's list, so every round's list is read in
			// that same player order.
			Iterator<ArrayList<Score.PlayerValue>> iterator = gData.Score.scoreTable.values().iterator();
			if (iterator.hasNext()) {
				ArrayList<Score.PlayerValue> list = iterator.next();

				for (Score.PlayerValue pv : list) {
					GooglePlayer p = Utils.getPlayerWithInternalId(pv.playerID,
							gData.currentPlayerList);
					scoreDisplayDialog.getContentTable().add(p.getDisplayName());
				}
			}

			scoreDisplayDialog.getContentTable().row();

			for (Map.Entry<Integer, ArrayList<Score.PlayerValue>> entry : gData.Score.scoreTable
					.entrySet()) {
				scoreDisplayDialog.getContentTable().add(entry.getKey() + " ");

				for (Score.PlayerValue p : entry.getValue()) {
					String s = "default";
					// Negative scores use the "negative-score" style. Zero and above use the
					// default style.
					if (p.score >= 0) {
						s = "default";
					} else
						s = "negative-score";

					Label score = new Label(String.valueOf(p.score), skin, s);
					scoreDisplayDialog.getContentTable().add(score).padRight(2);
				}
				scoreDisplayDialog.getContentTable().row();

			}
			scoreDisplayDialog.getContentTable().row().padBottom(5);
			scoreDisplayDialog.getContentTable().add("Total  ");
			for (Map.Entry<Integer, Float> entry : gData.Score.playerTotal.entrySet()) {
				String s = "default";
				if (entry.getValue() >= 0) {
					s = "default";
				} else
					s = "negative-score";
				scoreDisplayDialog.getContentTable().add(entry.getValue() + " ", s);

			}
		}

		scoreDisplayDialog.show(manager.gameScreen.getStage());
	}

	/**
	 * Verifies if its AI else human to make move Also verifies if the start of
	 * the current pot, based on the start it highlights the card which should
	 * be played
	 * 
	 * @param startID
	 *            : ID of the current player who starts play
	 */

	private void playCards(int startID) {

		Gdx.app.log(callbreak.LOG, "Playing card started for : " + startID);

		// No move is started while a card is still moving.
		if (isAnimating != true) {
			GooglePlayer gp = Utils.getPlayerWithInternalId(gData.ActivePlayerId, gData.currentPlayerList);

			if (gp.isAI()) {
				// AI moves are made only on the host, so only one device plays for each AI.
				if (manager.getGame().isHost())
					playAI(gp);
			} else {
				String playerID = manager.getGame().mPlayId;
				// Hints go only to the local player, and only when the pot has a card to follow.
				// The setting defaults to on.
				if (gp.getGoogleId().equals(playerID)) {
					if (gData.CurrentPot.Count() > 0) {
						if (manager.getGame().getGameSettings().getBoolean("showHint", true)) {
							highlightValidCards(gp);
						}
					}
				}
			}

		}
	}

	/**
	 * Cards which cannot be kept in the pot are darkened and the valid cards
	 * are raised slightly.
	 * 
	 * @param gp
	 */
	private void highlightValidCards(GooglePlayer gp) {

		for (Cards c : gp.Hand.getCardPile()) {
			if (CardUtility.isValidCard(gp, c, gData.CurrentPot)) {
				// Valid cards are raised 6 units. unhighlightValidCards resets Y to an absolute
				// value instead of subtracting.
				CardUtility.getCardActor(c).setY(CardUtility.getCardActor(c).getY() + 6);

			} else {
				CardUtility.getCardActor(c).setColor(0.3f, 0.3f, 0.3f, 0.9f);
			}
		}
	}

	/**
	 * Restores the normal color and position of all cards in the hand
	 * 
	 * @param gp
	 */
	private void unhighlightValidCards(GooglePlayer gp) {
		for (Cards c : gp.Hand.getCardPile()) {
			CardUtility.getCardActor(c).setColor(1f, 1f, 1f, 1f);
			// Every card is reset to the Y of position 0, the local player's row.
			CardUtility.getCardActor(c).setY(Constants.playerPosition.get(0).y);
		}
	}

	/*
	 * Based on the game data and player make a smart move and add it to current
	 * pot
	 */
	private void playAI(GooglePlayer p) {
		Cards c = p.makeMove(gData);
		if (c == null) {
			// The AI has to return a card, or the turn could never finish.
			throw new IllegalArgumentException("card cannot be null.");
		} else {
			Gdx.app.log(callbreak.LOG, "AI player" + p.ID + " played card " + c.Rank + c.Suit);
			playerMoveFinished(p, c);
		}
	}

	/**
	 * Monitor the human player taps on the card to select a card
	 * 
	 * @param e
	 *            : input event sent from card actor
	 */
	@Subscribe
	public void playMultiPlayerHuman(MultiPlayerPlayedCardEvent e) {
		Gdx.app.log(callbreak.LOG, "clicked human " + e.card + "player " + e.player.getDisplayName());

		// A tap counts only on the player's own turn, with no card moving, in the Play state.
		if ((gData.ActivePlayerId == e.player.ID) && (isAnimating != true)
				&& (gData.gameState == MultiPlayerGameState.Play)) {
			boolean isValid = CardUtility.isValidCard(e.player, e.card, gData.CurrentPot);
			if (isValid) {
				Gdx.app.log(callbreak.LOG, "card is valid making a move");
				Assets.instance.music.cardPlace(0).play(manager.getGame().getGameVolume());

				playerMoveFinished(e.player, e.card);
			} else {
				Gdx.app.log(callbreak.LOG, "Invalid card played");
			}
		} else {
			Gdx.app.log(callbreak.LOG, "Invalid turn");
		}
	}

	/**
	 * Updates the pot and removes the card from the players hand, turns the
	 * card face up and animates it to the pot
	 */
	private void playerMoveFinished(GooglePlayer p, Cards c) {
		isAnimating = true;
		// Clears the hint raise and dimming before the card leaves the hand.
		if (gData.ActivePlayerId == p.ID) {
			unhighlightValidCards(p);
		}

		// The waste pile gets a new card built from the index. The pot keeps the original card.
		Cards waste = new Cards(c.CardIndex);
		gData.WastePile.AddCard(waste);

		final int nextId = Utils.getNextPlayerId(p.ID);

		Gdx.app.log(callbreak.LOG, "Adding to pot playerID:: " + p.ID + " card " + c);
		// The card goes into the pot before it is removed from the hand.
		gData.CurrentPot.AddPot(c, p);
		p.Hand.removeCard(c);

		CardUtility.getCardActor(c).setCardFace(true);

		Assets.instance.music.cardPlace(p.ID).play(manager.getGame().getGameVolume());

		Action completeAction = new Action() {
			public boolean act(float delta) {
				Gdx.app.log(callbreak.LOG, "cardMove finished");
				isAnimating = false;
				gData.ActivePlayerId = nextId;

				try {
					Gdx.app.log("mplayer", "Sending message to start play next player.");
					// The fourth card closes the hand. The pot's highest player becomes the winner
					// and the state becomes EndHand. ActivePlayerId is later replaced by the
					// winner.
					if ((gData.CurrentPot.Count() == 4)) {
						gData.HandWinnerID = gData.CurrentPot.highestPlayer.ID;
						gData.gameState = MultiPlayerGameState.EndHand;
					}
					manager.getGame().getGPGSManager().sendMessage(gData);
					manager.updateState();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				return true;
			}
		};
		String direction = Utils.getRelativePositionsOfPlayers(manager.getGame().mPlayId,
				manager.getGame().getMultiPlayerGameData()).get(p.ID);
		int location = Utils.playerDirectionToPlaceId(direction);

		Gdx.app.log("mplayer", "play for player in direction:: " + direction + " and location is " + location);
		float x = Constants.playerPotPosition.get(location).x;
		float y = Constants.playerPotPosition.get(location).y;

		// The move takes 0.5s, then the completion action sends the state.
		CardUtility.getCardActor(c).addAction(Actions.sequence(Actions.moveTo(x, y, 0.5f), completeAction));
	}

	
	/**
	 * Returns the ID of the first player who bid 8 or more and took at least the bid, or -1 if
	 * there is none.
	 */
	private int checkForMoreThanEightBidWin(MultiPlayerGameData gData) {

		for (GooglePlayer player : gData.currentPlayerList) {
			if (player.TotalTrick >= player.TotalBid && player.TotalBid >= 8 && player.TotalTrick >= 8) {
				return player.ID;
			}
		}
		return -1;
	}

}
