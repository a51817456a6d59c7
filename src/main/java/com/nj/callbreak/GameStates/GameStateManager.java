/*
 * Dispatches game phases on a shared event bus. It builds one handler for each of five states,
 * subscribes itself to the bus, and when a GameStateChangeEvent arrives, finds the handler for
 * gData.gameState, registers it on the bus and calls Process. Handlers reach the screen and the
 * game through this manager.
 */
package com.nj.callbreak.GameStates;

import com.badlogic.gdx.Gdx;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.nj.callbreak.GameData;
import com.nj.callbreak.GameEvents.GameStateChangeEvent;
import com.nj.callbreak.Screens.GameScreen;
import com.nj.callbreak.callbreak;

import java.util.HashMap;
import java.util.Map;

public class GameStateManager {
	private final callbreak game;
	private IGameState oldState;
	private EventBus eventBusChannel;

	Map<GameState,IGameState> stateMap = new HashMap<GameState, IGameState>();
	public GameScreen gameScreen;
	public GameStateManager(callbreak game) {
		this.game = game;
		eventBusChannel = game.getChannel();
		eventBusChannel.register(this);
		// The game screen is read once here, so it must exist before the manager is built.
		gameScreen = game.getGameScreen();
		// Only StartGame, StartRound, Bid, Play and EndGame get handlers; for any other state the
		// lookup in HandleState returns null.
		stateMap.put(GameState.StartGame, new StartGameGameState(this));
		stateMap.put(GameState.StartRound, new StartRoundGameState(this));
		stateMap.put(GameState.Bid, new BidGameState(this));
		stateMap.put(GameState.Play, new PlayGameState(this));
		stateMap.put(GameState.EndGame, new EndGameState(this));
	}

	public EventBus getEventBusChannel() {
		return eventBusChannel;
	}

	public void  HandleState(GameData gData) {
		IGameState state = stateMap.get(gData.gameState);
		// The handler is registered each time its state is entered, so it can receive bus events
		// while it runs.
		eventBusChannel.register(state);
		state.Process(gData);
	}

	@Subscribe
	public void handleGameStateChangeEvent(GameStateChangeEvent event) {
		Gdx.app.log(callbreak.LOG, "update game state " );
		HandleState(event.getGameData());
	}

	public callbreak getGame() {
		return game;
	}
}
