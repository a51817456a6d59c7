/*
 * Starts a round. It shows a fading "Round N" label, resets the trick counter and the special-win
 * marker, deals a shuffled deck 13 cards per player, animates each hand into place, then moves to
 * Bid. The deck is reshuffled until the first 13 cards, which go to seat 0, contain at least one
 * spade.
 */
package com.nj.callbreak.GameStates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.nj.callbreak.Actors.CardsActor;
import com.nj.callbreak.Actors.Player;
import com.nj.callbreak.Assets;
import com.nj.callbreak.GameData;
import com.nj.callbreak.Screens.GameScreen;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.callbreak;
import com.nj.callbreak.cards.CardSuit;
import com.nj.callbreak.cards.Cards;
import com.nj.callbreak.cards.Deck;

import java.util.List;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class StartRoundGameState implements IGameState {

    GameStateManager manager;
    GameScreen screen;

    public StartRoundGameState(GameStateManager gameStateManager) {
        manager = gameStateManager;
        screen = gameStateManager.gameScreen;

    }

    @Override
    public void Process(GameData gData) {
        manager.getGame().GAME_IN_PROGRESS = true;
        showRoundAnimation(gData);
        gData.HandCounter = 0;
        // -1 means no player has yet won under the eight-bid rule checked in PlayGameState.
        gData.specialWin = -1;
        DealCards(gData);
        gData.setState( GameState.Bid);

    }


    private void showRoundAnimation(GameData gData) {
        Label round = new Label("Round "+ gData.CurrentRound,Assets.instance.skins.defaultSkin);
        round.setPosition(220,240);
        // The label sits at the fixed point 220,240 and fades out over 4 seconds.
        round.addAction(Actions.fadeOut(4));
        Group bidGroup = screen.wrapperGroup.findActor("BidTrickContainer");
        // Clears the bid/trick display children left over from the previous round, if that
        // container exists.
        if(bidGroup != null)
            bidGroup.clearChildren();
        screen.getStage().addActor(round);
    }

    private void DealCards(GameData gData){

        Deck newDeck = new Deck();
        // The do-while shuffles at least once, then repeats until seat 0's slice holds a spade.
        do {
            newDeck.Shuffle();
        } while (!PlayerHasSpades(newDeck));

        Assets.instance.music.fanCards.play(manager.getGame().getGameVolume());

        for (Player p : gData.currentPlayerList) {
            Gdx.app.log(callbreak.LOG, "Processing Round start state for player" + p.ID);
            // The seat ID selects a 13-card slice of the deck; for example, ID 2 gets indexes 26
            // to 38, because toIndex 39 is exclusive.
            int fromIndex = p.ID * 13;
            int toIndex = fromIndex + 13;
            // Called before the new cards are added to the hand.
            p.resetPlayerData();

            List<Cards> cards = newDeck.CardPile.subList(fromIndex, toIndex);

            for(Cards c:cards){
                p.addCard(c);
            }
            if(p.ID == 0) {
                // Only the human hand is sorted by suit; AI hands keep the deal order.
                p.Hand.SortBySuit();
            }
            setupPlayerCardPositionInUI(p);
        }

    }

    private boolean PlayerHasSpades(Deck newDeck) {

        // Only the first 13 cards are checked, which is exactly seat 0's slice.
        List<Cards> cards = newDeck.CardPile.subList(0, 13);
        int spadesCount = 0;
        for (Cards c : cards) {
            if (c.Suit == CardSuit.Spades) {
                spadesCount++;
            }
        }
        return (spadesCount > 0);

    }


    //move this to animation class
    private void setupPlayerCardPositionInUI(Player p){
        // Card offsets grow with counter. Seat 0 is spread horizontally 40 apart from PosX-100,
        // face up, so its 13th card lands at PosX+380. Seat 2 is spread 30 apart and face down.
        // Seats 1 and 3 are stacked vertically 15 apart from PosY-100.
        int counter = 0;
        // The card back comes from the game settings, with "cardBack_green4" as the default.
        String cardback = manager.getGame().getGameSettings().getString("cardBack","cardBack_green4");
        for (Cards c : p.Hand.CardPile) {
            CardsActor cactor =  CardUtility.getCardActor(c);
            cactor.setCardBack(cardback) ;
            cactor.setCardFace(false);
            float cx , cy;
            if (p.ID == 0) {
                cx = p.PosX - 100 + counter;
                cy = p.PosY;
                counter += 40;
                cactor.setCardFace(true);

            }else if (p.ID == 2){
                cx = p.PosX - 100 + counter;
                cy = p.PosY;
                counter += 30;
            }else{
                cx = p.PosX;
                cy = p.PosY -100+counter; //so that upper cards hide diff cards
                counter +=15;
            }

            cactor.addAction(sequence(moveTo(cx, cy, 0.5f)));
            screen.wrapperGroup.addActor(cactor);
        }

    }
}
