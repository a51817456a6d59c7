/*
 * Runs the trick-playing phase of a round. Process takes the round starter and calls playCards,
 * which asks an AI seat for a card at once, or for the human seat 0 optionally marks playable
 * cards and waits for a PlayedCardEvent on the event bus to reach playHuman. Both paths end in
 * playerMoveFinished, which records the card, animates it to the pot and then passes the turn on,
 * or after four cards awards the trick, flies the pot to the winner and lets the winner lead. The
 * static isAnimating flag keeps clicks out while cards move. After the thirteenth trick the round
 * is scored and a score dialog leads to a new round or to the end of the game.
 */
package com.nj.callbreak.GameStates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.google.common.eventbus.Subscribe;
import com.nj.callbreak.Actors.AiPlayer;
import com.nj.callbreak.Actors.Player;
import com.nj.callbreak.Assets;
import com.nj.callbreak.Constants;
import com.nj.callbreak.GameData;
import com.nj.callbreak.GameEvents.PlayedCardEvent;
import com.nj.callbreak.Screens.GameScreen;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.Utils.Utils;
import com.nj.callbreak.callbreak;
import com.nj.callbreak.cards.Cards;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class PlayGameState implements IGameState {

    GameStateManager manager;
    GameData gData;
    /**
     * Static, so it is shared by every instance; it is set true before a card animation starts and
     * cleared when the animation chain finishes, and playHuman ignores clicks while it is true.
     */
    static boolean isAnimating =false;
    GameScreen screen;

    public PlayGameState(GameStateManager gameStateManager) {
        manager = gameStateManager;
        screen = gameStateManager.gameScreen;
    }

    @Override
    public void Process(GameData gData) {
        this.gData = gData;
        int startID = gData.RoundStarter;
        // Cleared on entry so that playCards does not skip the first turn.
        isAnimating =false;
        Gdx.app.log(callbreak.LOG, "Play wait for turn " + startID);
        playCards(startID);
    }

    /**
     * Sets the active seat. AI seats move immediately; for seat 0 nothing more happens here beyond
     * hints, and the turn continues when playHuman receives a click. While seat 0 leads, the pot
     * is empty and no cards are marked.
     */
    private void playCards(int startID) {
        if (!isAnimating) {
            gData.ActivePlayerId = startID;
            Gdx.app.log(callbreak.LOG, "Playing card started for : " + startID);
            if(gData.currentPlayerList.get(startID) instanceof AiPlayer){
                playAI(startID);
            }else if(gData.CurrentPot.Count() > 0 && manager.getGame().getGameSettings().getBoolean("showHint",true)) {
                highlightValidCards();
            }
        }
    }

    /**
     * Dims every card in seat 0's hand that CardUtility.isValidCard rejects for the current pot
     * and lifts each accepted card by 6 units.
     */
    private void highlightValidCards() {

        for(Cards c: gData.currentPlayerList.get(0).Hand.CardPile){
            if(!CardUtility.isValidCard(gData.currentPlayerList.get(0),c, gData.CurrentPot)){
                CardUtility.getCardActor(c).setColor(.3f,.3f,.3f,.9f);
            }else {
                CardUtility.getCardActor(c).setY(CardUtility.getCardActor(c).getY() + 6);
            }
        }
    }
    private void unhighlightValidCards() {

        for(Cards c: gData.currentPlayerList.get(0).Hand.CardPile){
            CardUtility.getCardActor(c).setColor(1f,1f,1f,1f);
            // Y is set to the fixed seat-0 position instead of subtracting 6, so cards end up
            // level whether or not they were lifted.
            CardUtility.getCardActor(c).setY(Constants.playerPosition.get(0).y);
        }
    }

    private void playAI(int startID) {

        AiPlayer p = (AiPlayer) gData.currentPlayerList.get(startID);
        Cards c = p.makeMove(gData);

        // A null move is rejected because playerMoveFinished needs a card to record and animate.
        if (c == null) {
            throw new IllegalArgumentException("card cannot be null.");
        }
        Gdx.app.log(callbreak.LOG, "AI player" + p.ID + " played card " + c.Rank + c.Suit);
        playerMoveFinished(startID, c);
    }

    @Subscribe
    public void playHuman(PlayedCardEvent cardPlayed) {
        Gdx.app.log(callbreak.LOG, "clicked human " + cardPlayed.card.CardIndex + "  is animating" + isAnimating);
        if (!isAnimating) {
            if (gData.gameState == GameState.Play) {
                Cards c = cardPlayed.card;
                Player p = cardPlayed.player;

                if (gData.ActivePlayerId == 0) {
                    Gdx.app.log(callbreak.LOG, "click " + c.Rank + " of " + c.Suit);
                    boolean isValid = CardUtility.isValidCard(p, c, gData.CurrentPot);
                    if (isValid) {
                        // Set before playerMoveFinished so a second click during the card's flight
                        // is ignored.
                        isAnimating =true;
                        Assets.instance.music.cardPlace(0).play(manager.getGame().getGameVolume());
                        playerMoveFinished(0, c);
                    }
                }

            }
        }
    }


    /**
     * Copies the card to the waste pile, adds it to the pot, removes it from the player's hand,
     * then turns its actor face up and moves it to the seat's pot position over 0.5 s, after which
     * completeAction runs.
     */
    private void playerMoveFinished(final int startID,final Cards c) {
        if(startID == 0 ){
            unhighlightValidCards();
        }
        // The waste pile gets a new Cards built from the index, so its entry is a separate object
        // from the one placed in the pot.
        Cards waste = new Cards(c.CardIndex);
        gData.WastePile.AddCard(waste);

        // Computed now and captured by completeAction, which hands the turn to this seat when the
        // trick is not yet complete.
        final int nextId = Utils.getNextPlayerId(startID);
        Player p = gData.currentPlayerList.get(startID);


        Gdx.app.log(callbreak.LOG, "Adding to pot playerID:: " + p.ID + " card " + c.Rank + c.Suit);
        gData.CurrentPot.AddPot(c, p);
        gData.currentPlayerList.get(startID).Hand.removeCard(c);

        final float x = Constants.playerPotPosition.get(startID).x;
        final float y = Constants.playerPotPosition.get(startID).y;

        CardUtility.getCardActor(c).setCardFace(true);
        CardUtility.getCardActor(c).setRotation(0);
        Assets.instance.music.cardPlace(startID).play(manager.getGame().getGameVolume());
        // Runs once the last pot card reaches the winner's flyout position: it refreshes the
        // winner's bid/tricks label, removes the four card actors and empties the pot. Returning
        // true ends the action.
        Action potAnimationComplete = new Action() {
            @Override
            public boolean act(float delta) {
                boolean actionFinished;
                Player p = gData.currentPlayerList.get(gData.HandWinnerID);
                drawTricks(p);

                for (Cards c : gData.CurrentPot.CardPile) {
                    CardUtility.getCardActor(c).remove();
                }
                gData.CurrentPot.ClearPot();
                // HandCounter was already incremented in completeAction, so 13 here means all
                // thirteen tricks of the 52-card deal are done.
                if (13 == gData.HandCounter) {
                    isAnimating =false;
                    actionFinished = true;
                    Gdx.app.log(callbreak.LOG, "Round finished");
                    gData.Score.calculateScore(gData);
                    // If a player qualifies under checkForMoreThanEightBidWin the game ends;
                    // otherwise the round number and starter advance and the dialog leads to
                    // StartRound.
                    int specialWin = checkForMoreThanEightBidWin(gData);
                    if (specialWin > -1) {
                        gData.specialWin = specialWin;
                        manager.getGame().showScoreDialog(screen.getStage(),GameState.EndGame);
                    } else {
                        gData.CurrentRound++;
                        gData.RoundStarter = Utils.getNextPlayerId(gData.RoundStarter);
                        manager.getGame().showScoreDialog(screen.getStage(),GameState.StartRound);
                    }
                } else {
                    isAnimating =false;
                    actionFinished = true;
                    // The trick winner leads the next trick.
                    playCards(gData.HandWinnerID);

                }
                return actionFinished;
            }
        };
        // Runs when the played card reaches the pot. With fewer than four cards the turn passes to
        // nextId. With four, the pot's highestPlayer wins the trick, and isAnimating stays true
        // until potAnimationComplete clears it.
        Action completeAction = new Action() {
            @Override
            public boolean act(float delta) {
                Gdx.app.log(callbreak.LOG, "cardMove finished");
                if (gData.CurrentPot.Count() == 4) {
                    Gdx.app.log(callbreak.LOG, "one hand finished");

                    gData.HandWinnerID =gData.CurrentPot.highestPlayer.ID;
                    gData.currentPlayerList.get(gData.HandWinnerID).TotalTrick++;
                    @SuppressWarnings("unchecked")
                    ArrayList<Cards> newPotCards = (ArrayList<Cards>) gData.CurrentPot.CardPile.clone();
                    gData.currentPlayerList.get(gData.HandWinnerID).AddWinPot(newPotCards);
                    gData.HandCounter++;
                    Vector2 winnerPos = Constants.playerPosition.get(gData.HandWinnerID);
                    Vector2 flyoutPos = Constants.playerFlyoutPotPosition.get(gData.HandWinnerID);
                    int counter = 0;
                    // The sound is scheduled at 1.2 s, just after the 1.0 s delay ends and the
                    // cards start toward the winner.
                    Timer.schedule(new Timer.Task(){
                        @Override
                        public void run() {
                            Assets.instance.music.takeCards.play(manager.getGame().getGameVolume());
                        }
                    }, 1.2f);
                    // Each card waits 1 s so the full trick stays visible, bounces to the winner's
                    // seat over 1 s, then flies to the flyout spot in 0.7 s. Only the fourth card
                    // carries potAnimationComplete, so cleanup runs once, about 2.7 s after the
                    // trick completes.
                    for (Cards c : gData.CurrentPot.CardPile) {
                        ++counter;
                        if (counter == 4) {
                            CardUtility.getCardActor(c).addAction(sequence(
                                    delay(1.0f),
                                    moveTo(winnerPos.x, winnerPos.y, 1f, Interpolation.bounceOut),
                                    moveTo(flyoutPos.x, flyoutPos.y, 0.7f),
                                    potAnimationComplete
                            )); //the last card also finishes the hand once it has flown out

                        } else {
                            CardUtility.getCardActor(c).addAction(sequence(
                                    delay(1.0f),
                                    moveTo(winnerPos.x, winnerPos.y, 1f, Interpolation.bounceOut),
                                    moveTo(flyoutPos.x, flyoutPos.y, 0.7f)
                            ));
                        }
                    }

                } else {
                    isAnimating = false;
                    playCards(nextId);
                }

                // Returning true removes this action after a single call.
                return true;
            }

        };


        Gdx.app.log(callbreak.LOG, "Animation time to pot p:: " + p.ID + " card " + c.Rank + c.Suit + " x:" + x + " y:" + y);
        // Also set here because AI moves do not pass through playHuman.
        isAnimating = true;
        CardUtility.getCardActor(c).addAction(sequence(moveTo(x, y, 0.5F), completeAction));

    }

    /**
     * Returns the ID of the first player in list order whose tricks reach both the bid and 8 while
     * the bid is at least 8, or -1. For example, bid 8 with 9 tricks qualifies; bid 7 with 10
     * tricks does not.
     */
    private int checkForMoreThanEightBidWin(GameData gData) {
        int i = -1;
        for (Player player : gData.currentPlayerList) {
            if (player.TotalTrick >= player.TotalBid && player.TotalBid >= 8 && player.TotalTrick >= 8) {
                i = player.ID;
                break;
            }
        }
        return i;
    }

    private void drawTricks(Player p) {
        Gdx.app.log(callbreak.LOG, "Draw tricks for "+ p.ID);

        // Finds the seat's label by name, for example "bid_label_0", and rewrites it as in "You
        // Bid:3 Tricks: 2".
        Label statLabel = screen.wrapperGroup.findActor("bid_label_" + p.ID);
        com.badlogic.gdx.utils.StringBuilder newText = new com.badlogic.gdx.utils.StringBuilder();
        newText.append(p.Name).append(" Bid:").append(p.TotalBid).append(" Tricks: ").append(p.TotalTrick);
        statLabel.setText(newText.toString());
    }

}
