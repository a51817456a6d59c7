/*
 * Serializable game state for multiplayer play with GooglePlayer seats. It mirrors GameData's
 * fields and Reset, but uses MultiPlayerGameState and has no event bus, so setState only records
 * the state. toString gives a multi-line dump of the state, each player's hand and the pot's
 * cards.
 */
package com.nj.callbreak;

import com.nj.callbreak.Actors.GooglePlayer;
import com.nj.callbreak.MultiPlayerGameStates.MultiPlayerGameState;
import com.nj.callbreak.cards.Cards;
import com.nj.callbreak.cards.Pile;
import com.nj.callbreak.cards.Pot;
import com.nj.callbreak.cards.WastePile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultiPlayerGameData implements  IGameData,Serializable {
	public Score Score;
	public int HandCounter;
	public int RoundStarter;
    public MultiPlayerGameState gameState;
	public Pile WastePile;
	public List<GooglePlayer> currentPlayerList;
	public int CurrentRound = 1;
	public Pot CurrentPot;
	public int ActivePlayerId;
    public int HandWinnerID;
	public int specialWin = -1;

	public MultiPlayerGameData()
	{
            this.Score = new Score();
			this.gameState = MultiPlayerGameState.StartGame;
			this.WastePile = new WastePile();
			this.currentPlayerList = new ArrayList<GooglePlayer> (4);
			this.CurrentPot = new Pot();
			this.specialWin = -1;

	}

	
	/**
	 * Same reset as GameData: round 1, hand 1, seat 0, and empty pot, waste pile, score and player
	 * hands, bids and tricks; the players stay in the list.
	 */
	public void Reset()
	{
		//Reset counters and pots.
		this.RoundStarter = 0;
		this.HandCounter = 1;
		this.CurrentRound = 1;
		this.CurrentPot.ClearPot();
		this.WastePile.getCardPile().clear();
		this.ActivePlayerId = 0;
		this.specialWin = -1;
		this.Score.clear();

		//Reset player
		for(GooglePlayer p : this.currentPlayerList)
		{
			p.Hand.getCardPile().clear();
			p.TotalBid= 0;
			p.TotalTrick = 0;
		}

	}

	public void setState(MultiPlayerGameState state)
	{
		gameState = state;
	}

	@Override
	public String toString() {

		// Lines end with the platform line.separator, and each player block closes with a dashed
		// rule. The pot's cards follow on the same line as their header.
		StringBuilder sb = new StringBuilder();

		sb.append("Game state: " + this.gameState + System.getProperty("line.separator"));
		sb.append("Current Player size: " + this.currentPlayerList.size() + System.getProperty("line.separator"));
		for (GooglePlayer p : this.currentPlayerList) {
			sb.append(String.format("Player ID %d, google id  %s  and name %s with cards: ", p.ID, p.getGoogleId(), p.getDisplayName()));

			for (Cards c : p.Hand.getCardPile()) {
				sb.append(c + " ");
			}
			sb.append(System.getProperty("line.separator"));
			sb.append("------------------------------------");
			sb.append(System.getProperty("line.separator"));
		}

		sb.append("-------CARDS IS POT-----------------------------");
		for (Cards c : this.CurrentPot.getCardPile()) {
			sb.append(c + " ");
		}
		sb.append(System.getProperty("line.separator"));
		sb.append("------------------------------------");
		sb.append(System.getProperty("line.separator"));

		return sb.toString();
	}
}
