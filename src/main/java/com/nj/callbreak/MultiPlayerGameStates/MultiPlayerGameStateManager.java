/*
 * Runs the multiplayer card-game screen: a map ties each game state to a handler, and updateState
 * runs the handler for the state held in the shared game data, then rebuilds the stage from that
 * data. refreshScreen seats players relative to the local player, clears and refills two groups
 * with bid labels and cards, places profile pictures and draws the pot. Clicks on the local
 * player's cards are posted to the event bus as played-card events; the play state is registered
 * on that bus too. StartRound, InitializeCards and ShowCards share one handler, and Play and
 * EndHand share another.
 */
package com.nj.callbreak.MultiPlayerGameStates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.common.eventbus.EventBus;
import com.nj.callbreak.Actors.CardsActor;
import com.nj.callbreak.Actors.GooglePlayer;
import com.nj.callbreak.Assets;
import com.nj.callbreak.Constants;
import com.nj.callbreak.GameEvents.MultiPlayerPlayedCardEvent;
import com.nj.callbreak.MultiPlayerGameData;
import com.nj.callbreak.Screens.MultiplayerGameScreen;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.Utils.Utils;
import com.nj.callbreak.callbreak;
import com.nj.callbreak.cards.Cards;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MultiPlayerGameStateManager {
	private MultiPlayerGameData gData;
	/**
	 * A state with no entry here makes updateState do nothing, not even refresh the screen.
	 */
	Map<MultiPlayerGameState,IMultiplayerGameState> stateMap = new HashMap<MultiPlayerGameState,IMultiplayerGameState>();
	Group bidContainerGroup=new Group();
	boolean isRefreshing=false;
	/**
	 * Maps player ID to seat letter S, W, N or E; entries are overwritten on each refresh and
	 * never removed.
	 */
	private HashMap<Integer,String>playerSeats=new HashMap<Integer, String>();

	private Group cardContainerGroup=new Group();

	private callbreak game;
	public MultiplayerGameScreen gameScreen;

	private EventBus channel;

	/**
	 * Read once at construction, with a default when the setting is absent, so later changes to
	 * the setting are not seen by this manager.
	 */
	String cardback;
	public MultiPlayerGameStateManager(callbreak game)
	{
		this.game = game;
		gameScreen = game.getMultiplayerScreen();
		channel = game.getChannel();
		MultiPlayerPlayGameState playState=new MultiPlayerPlayGameState(this);
		MultiPlayerStartRoundGameState startRoundState = new MultiPlayerStartRoundGameState(this);
		MultiPlayerStartGameGameState startGameState = new MultiPlayerStartGameGameState(this);
		// Only this manager and the play state receive bus events; the other handlers are not
		// registered.
		channel.register(this);
		channel.register(playState);
		stateMap.put(MultiPlayerGameState.StartGame,startGameState);
		stateMap.put(MultiPlayerGameState.StartRound,startRoundState);
		stateMap.put(MultiPlayerGameState.InitializeCards,startRoundState);
		stateMap.put(MultiPlayerGameState.ShowCards,startRoundState);
		stateMap.put(MultiPlayerGameState.Bid,new MultiPlayerBidGameState(this));
		stateMap.put(MultiPlayerGameState.Play,playState);
		stateMap.put(MultiPlayerGameState.EndHand,playState);
		cardback = game.getGameSettings().getString("cardBack", "cardBack_green4");
	}

	/**
	 * Also sets the gData field that cardClickListener reads. If Process throws IOException, the
	 * trace is printed and the screen is not refreshed.
	 */
	public void updateState()
	{
		gData = game.getMultiPlayerGameData();
		Gdx.app.log("state","update state called with : " + gData.gameState);
		IMultiplayerGameState state = stateMap.get(gData.gameState);
		if(state!=null){
			try {
				state.Process(gData);
				refreshScreen();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public callbreak getGame() {
		return game;
	}

	public void setGameState(MultiPlayerGameState state)
	{
		getGame().getMultiPlayerGameData().gameState=state;
		updateState();
	}

	public void refreshScreen()
	{
		isRefreshing=true;
		callbreak game = getGame();
		MultiPlayerGameData gData = game.getMultiPlayerGameData();
		Gdx.app.log("state","Refresh screen with data  : " + gData );
		AssignPlayerSeatDirection(gData);
		// Both groups are emptied so each refresh draws the current data from scratch rather than
		// piling onto the last frame's actors.
		bidContainerGroup.clear();
		cardContainerGroup.clear();
		// addActor leaves a group that is already on the stage where it is, so both groups keep
		// the place of their first adding. Cards go first so bid labels draw over them.
		gameScreen.getStage().addActor(cardContainerGroup);
		gameScreen.getStage().addActor(bidContainerGroup);
		// Each player's ID must be one of the four seated IDs: showBidLabel and
		// showPlayerHandCards call equals on the direction, and only showPlayerImage checks it for
		// null.
		for(GooglePlayer gp: gData.currentPlayerList){
			Gdx.app.log("state","YOOYOY from   : " + gp);
			String direction = playerSeats.get(gp.ID);
			showBidLabel(gp,direction);
			showPlayerHandCards(gp, direction);
			showPlayerImage(gp, direction);
		}
		drawPot();
		isRefreshing = false;
	}

	// The local player sits at "S"; the following players take W, N and E in turn.
	private void AssignPlayerSeatDirection(MultiPlayerGameData gData){
		// If the local player is not found, startId stays 0, so player 0 takes the S seat.
		int startId = 0;
		for (GooglePlayer p: gData.currentPlayerList) {
			if(p.getGoogleId()!=null && p.getGoogleId().equals(game.mPlayId)){
				startId = p.ID;
				break;
			}
		}
		// Example: local player ID 2 gives S=2, then W, N and E take the IDs Utils.getNextPlayerId
		// returns from 2 onward in turn.
		playerSeats.put(startId,"S");
		startId=Utils.getNextPlayerId(startId);
		playerSeats.put(startId,"W");
		startId=Utils.getNextPlayerId(startId);
		playerSeats.put(startId,"N");
		startId=Utils.getNextPlayerId(startId);
		playerSeats.put(startId,"E");

	}

	private void drawPot(){

		// Each pot card is placed face up at the pot slot of whoever played it, with indexes 0 to
		// 3 for S, W, N and E; any other direction leaves it at 0,0.
		for (Cards c : game.getMultiPlayerGameData().CurrentPot.getCardPile()) {
			GooglePlayer p = game.getMultiPlayerGameData().CurrentPot.cardPlayerMap.get(c);
			String direction = playerSeats.get(p.ID);
			float cx = 0, cy = 0;
			if (direction.equals("S")) {
				cx = Constants.playerPotPosition.get(0).x;
				cy = Constants.playerPotPosition.get(0).y;
			} else if (direction.equals("W")) {
				cx = Constants.playerPotPosition.get(1).x;
				cy = Constants.playerPotPosition.get(1).y;
			} else if (direction.equals("N")) {
				cx = Constants.playerPotPosition.get(2).x;
				cy = Constants.playerPotPosition.get(2).y;
			} else if (direction.equals("E")) {
				cx = Constants.playerPotPosition.get(3).x;
				cy = Constants.playerPotPosition.get(3).y;
			}
			CardsActor cactor = CardUtility.getCardActor(c);
			cactor.setX(cx);
			cactor.setY(cy);
			cactor.setCardFace(true);
			cactor.setVisible(true);
			cardContainerGroup.addActor(cactor);
		}
	}

	private void showPlayerImage(GooglePlayer gp, String direction) {
		if(direction!=null) {
			// The image is null when no picture is stored for this Google ID; offsets differ per
			// seat, and the S image is never added here.
			Image image = game.playerProfilePictures.get(gp.getGoogleId());
			if (direction.equals("W")) {
				Vector2 pp = Constants.playerPosition.get(1);
				if (image != null) {
					image.setX(pp.x + 5);
					image.setY(pp.y - 105);
				}
			} else if (direction.equals("N")) {
				Vector2 pp = Constants.playerPosition.get(2);
				if (image != null) {
					image.setX(pp.x - 95);
					image.setY(pp.y - 5);
				}
			} else if (direction.equals("E")) {
				Vector2 pp = Constants.playerPosition.get(3);
				if (image != null) {
					image.setX(pp.x + 5);
					image.setY(pp.y - 95);
				}
			}
			if (!direction.equals("S")) {
				if (image != null) {
					gameScreen.getStage().addActor(image);
				}
			}
		}

	}

	/**
	 * One shared listener; it reads gData from the last updateState, so updateState must have run
	 * before any click, and the sender is looked up by the local play ID.
	 */
	private ClickListener cardClickListener = new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			CardsActor ca = (CardsActor)event.getListenerActor();
			GooglePlayer p = Utils.getPlayerWithGoogleId(game.mPlayId, gData.currentPlayerList);
			channel.post(new MultiPlayerPlayedCardEvent(p,ca.card));
			Gdx.app.log("state","card" + ca.card + " clicked "+ p.getDisplayName());
		}
	};

	private void showPlayerHandCards(GooglePlayer gp,String direction){
		int counter=0;

		// South cards fan out 40 units apart starting 100 left of the seat, so the third card sits
		// at x-100+80 = x-20; the other seats stack every card at one point and hide them.
		for (Cards c: gp.Hand.getCardPile()) {
			float cx=0,cy=0;
			CardsActor cactor=CardUtility.getCardActor(c);
			cactor.setCardBack(cardback);
			cactor.setCardFace(false);
			if(direction.equals("S")){
				cx=Constants.playerPosition.get(0).x-100 + counter;
				cy=Constants.playerPosition.get(0).y;
				counter=counter+40;
				cactor.setCardFace(true);
				// Scene2D's addListener skips a listener the actor already holds, so repeated
				// refreshes do not stack it.
				CardUtility.getCardActor(c).addListener(cardClickListener);

			}else if(direction.equals("W")){
				cx=Constants.playerPosition.get(1).x;
				cy=Constants.playerPosition.get(1).y;

			}else if(direction.equals("N")){
				cx=Constants.playerPosition.get(2).x;
				cy=Constants.playerPosition.get(2).y;

			}else if(direction.equals("E")){
				cx=Constants.playerPosition.get(3).x;
				cy=Constants.playerPosition.get(3).y;
			}
			// In ShowCards, cards glide to their place over half a second; in every other state
			// they jump there.
			if(getGame().getMultiPlayerGameData().gameState==MultiPlayerGameState.ShowCards){
				cactor.addAction(Actions.sequence(Actions.moveTo(cx, cy,0.5f)));
			}else{
				cactor.setX(cx);
				cactor.setY(cy);
			}
			if((!direction.equals("S")))
			{
				cactor.setVisible(false);
			}
			cardContainerGroup.addActor(cactor);
		}
		// The group is already on the stage from refreshScreen, so this keeps its place.
		gameScreen.getStage().addActor(cardContainerGroup);
	}

	private void showBidLabel(GooglePlayer p, String direction){
		Gdx.app.log("state","Refresh screen with BID INFORMATION  : " + p );
		// Index 0 to 3 selects the Constants.bidDraw slot; an unknown direction falls back to 0.
		int bidLabelPosition=0;
		if(direction.equals("S")){
			bidLabelPosition=0;
		}else if(direction.equals("W")){
			bidLabelPosition=1;
		}else if(direction.equals("N")){
			bidLabelPosition=2;
		}else if(direction.equals("E")){
			bidLabelPosition=3;
		}

		Gdx.app.log("state","Refresh screen with BID direction position  : " + bidLabelPosition );

		int TotalBid = p.TotalBid;

		Skin skin = Assets.instance.skins.defaultSkin;
		Table labelContainer = new Table(skin);
		Label statLabel = new Label("", skin,  "bidandtricks");
		statLabel.setName("bid_label_"+p.ID);
		labelContainer.setTransform(true);
		labelContainer.setPosition(Constants.bidDraw.get(bidLabelPosition).x,Constants.bidDraw.get(bidLabelPosition).y);
		com.badlogic.gdx.utils.StringBuilder sb=new com.badlogic.gdx.utils.StringBuilder();
		// An active player's label reads like " * name Bid:3 Tricks:2"; the tricks part is left
		// out while the count is zero.
		if(game.getMultiPlayerGameData().ActivePlayerId==p.ID){
			sb.append(" * ");
		}
		sb.append(p.getDisplayName()).append(" Bid:").append(TotalBid);
		if(p.TotalTrick>0) {
			sb.append(" Tricks:").append(p.TotalTrick);
		}

		statLabel.setText(sb.toString());
		Gdx.app.log("state","Refresh screen with stats label   : " + statLabel.toString() + " "+ statLabel.getText() );
		labelContainer.add(statLabel);
		// Odd positions, W and E, are rotated 90 degrees; this only renders because
		// setTransform(true) was set above.
		if(bidLabelPosition % 2 != 0){
			labelContainer.setRotation(90);
		}
		bidContainerGroup.addActor(labelContainer);
		// Advances the group's actions by the frame delta right away.
		bidContainerGroup.act(Gdx.graphics.getDeltaTime());
	}

}
