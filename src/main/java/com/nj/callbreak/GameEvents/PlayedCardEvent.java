/*
 * Event recording which local human player played which card, taking the card from its on-screen
 * actor rather than storing the actor.
 */
package com.nj.callbreak.GameEvents;

import com.nj.callbreak.Actors.CardsActor;
import com.nj.callbreak.Actors.HumanPlayer;
import com.nj.callbreak.cards.Cards;

public class PlayedCardEvent {
	public HumanPlayer player;
	public Cards card;
	PlayedCardEvent(){}
	public PlayedCardEvent(HumanPlayer player, CardsActor card) {
		this.player = player;
		this.card = card.card;
	}
}
