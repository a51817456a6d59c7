/*
 * Seat driven by touch: each card dealt to it gets a click listener that posts a PlayedCardEvent
 * on the game's event bus, carrying the player and the clicked card actor.
 */
package com.nj.callbreak.Actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.common.eventbus.EventBus;
import com.nj.callbreak.GameEvents.PlayedCardEvent;
import com.nj.callbreak.GameStates.GameStateManager;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.cards.Cards;

public class HumanPlayer extends Player{

    ClickListener cardClickListener;
    private EventBus channel;

    public HumanPlayer () {
    }

    public HumanPlayer (Player p) {
        super(p);
    }

    public HumanPlayer (int id, final GameStateManager manager) {
        super(id, manager);
        channel = manager.getEventBusChannel();
        // One listener serves every card of this player; init records the owner that each posted
        // event carries.
        cardClickListener = new ClickListener() {
            HumanPlayer p;
            private ClickListener init (HumanPlayer p) {
                this.p = p;
                return this;
            }
            @Override
            public void clicked(InputEvent event, float x, float y) {
                channel.post(new PlayedCardEvent(p, (CardsActor)event.getListenerActor()));
            }
        }.init(this);

    }

    @Override
    public void addCard (Cards c) {
        Hand.AddCard(c);
        // Only the (id, manager) constructor creates the listener and bus used here.
        CardUtility.getCardActor(c).addListener(cardClickListener);
    }
}
