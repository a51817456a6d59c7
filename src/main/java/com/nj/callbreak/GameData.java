/*
 * Holds the mutable state of one single-player game (score, players, pot, waste pile, counters and
 * current GameState) as public fields. setState is the one method that notifies others, posting a
 * GameStateChangeEvent that carries this object on the EventBus.
 */
package com.nj.callbreak;

import com.google.common.eventbus.EventBus;
import com.nj.callbreak.Actors.Player;
import com.nj.callbreak.GameEvents.GameStateChangeEvent;
import com.nj.callbreak.GameStates.GameState;
import com.nj.callbreak.cards.Pile;
import com.nj.callbreak.cards.Pot;
import com.nj.callbreak.cards.WastePile;

import java.util.ArrayList;
import java.util.List;

public class GameData {
	public Score Score;
	public int HandCounter;
	public int RoundStarter;
	public GameState gameState;
	public Pile WastePile;
	public List<Player> currentPlayerList;
	public int CurrentRound = 1;
	public Pot CurrentPot;
	public int ActivePlayerId;
    public int HandWinnerID;
	public int specialWin = -1;
	private EventBus channel;
	
	public GameData()
	{
            Score = new Score();
			gameState = GameState.StartGame; 
			WastePile = new WastePile();
			currentPlayerList = new ArrayList<Player> (4);
			CurrentPot = new Pot();
			specialWin = -1;
			
	}

	/**
	 * The only constructor that sets the channel, so setState needs an instance built here.
	 */
	public GameData(EventBus channel)
	{
		this.channel = channel;
		Score = new Score();
		gameState = GameState.StartGame;
		WastePile = new WastePile();
		currentPlayerList = new ArrayList<Player> (4);
		CurrentPot = new Pot();
		
	}
	
	/**
	 * Returns counters to the start of a game (round 1, hand 1, seat 0) and empties pot, waste
	 * pile, score and every player's hand, bid and tricks, while the players themselves stay in
	 * the list.
	 */
	public void Reset()
	{
		//Reset counters and pots.
		this.RoundStarter = 0;
		this.HandCounter = 1;
		this.CurrentRound = 1;
		this.CurrentPot.ClearPot();
		this.WastePile.CardPile.clear();
		this.ActivePlayerId = 0;
		specialWin = -1;
		//Clear score
		this.Score.clear();
		
		//Reset player
		for(Player p : this.currentPlayerList)
		{
			p.Hand.CardPile.clear();
			p.TotalBid= 0;
			p.TotalTrick = 0;
		}

	}

	public void setState(GameState state)
	{
		gameState = state;
		channel.post(new GameStateChangeEvent(this));
	}
}
