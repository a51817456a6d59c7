/*
 * Event pairing a multiplayer participant with the card they played, exposed as public fields for
 * subscribers.
 */
package com.nj.callbreak.GameEvents;

import com.nj.callbreak.Actors.GooglePlayer;
import com.nj.callbreak.cards.Cards;

public class MultiPlayerPlayedCardEvent {
    public GooglePlayer player;
    public Cards card;
    public MultiPlayerPlayedCardEvent(GooglePlayer player, Cards card) {
        this.player  = player;
        this.card = card;
    }
}
