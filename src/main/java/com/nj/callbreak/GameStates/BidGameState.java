/*
 * Runs the bidding phase of a round, starting at RoundStarter and asking each player for a bid in
 * turn. AI players bid at once through setBid, while a human gets a modal dialog of numbered
 * buttons plus a Bid button that commits the choice. Each committed bid shows a label at that
 * player's seat, then PlayerBidded moves to the next ID and calls bid again, until the turn
 * returns to RoundStarter and the state becomes Play. Because bid and PlayerBidded call each
 * other, a run of AI bids finishes inside one call, and a human turn pauses the chain until the
 * Bid button is clicked. The dialog fields and gData are shared between bid and its listeners, so
 * only one human dialog can be open at a time.
 */
package com.nj.callbreak.GameStates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.nj.callbreak.Actors.AiPlayer;
import com.nj.callbreak.Actors.Player;
import com.nj.callbreak.Assets;
import com.nj.callbreak.Constants;
import com.nj.callbreak.GameData;
import com.nj.callbreak.Screens.GameScreen;
import com.nj.callbreak.Utils.Utils;
import com.nj.callbreak.callbreak;

public class BidGameState implements IGameState {
    GameStateManager manager;
    GameData gData;
    TextButton acceptButton;
    Group group = new Group();
    Window bidDialog;
    GameScreen screen;
    /**
     * Holds every bid label for the current round so all of them can be removed with one clear.
     */
    Group bidContainerGroup = new Group();
    public BidGameState(GameStateManager manager) {
        this.manager = manager;
        screen = manager.gameScreen;
        bidContainerGroup.setName("BidTrickContainer");
    }

    @Override
    public void Process(final GameData gData) {
        this.gData = gData;
        final int startID = gData.RoundStarter;
        // Clears the labels from the previous round and any dialog left in group before the first
        // bid.
        bidContainerGroup.clear();
        group.clear();
        Gdx.app.log(callbreak.LOG,"Bid start with "+startID);
        bid(startID);
    }

    protected void bid(final int startID) {
        Gdx.app.log(callbreak.LOG,"Bid start for : "+ startID);
        // The player list is indexed by player ID, so the list position must equal the ID.
        final Player p = gData.currentPlayerList.get(startID);
        if ( p instanceof AiPlayer) {
            bidAI((AiPlayer)p);
        } else {
            Skin skin = Assets.instance.skins.defaultSkin;
            bidDialog = new Window("",skin);
            Table t = new Table();
            ButtonGroup<Button> buttonGroup = new ButtonGroup<Button>();
            // At most one number can be checked; with uncheck-last, picking another number
            // unchecks the previous one, and a minimum of zero lets none be checked.
            buttonGroup.setMaxCheckCount(1);
            buttonGroup.setMinCheckCount(0);
            buttonGroup.setUncheckLast(true);
            // Clicking a number only records it as the player's bid and reveals the Bid button;
            // nothing is committed until that button is clicked.
            ClickListener bidButtonListner = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    TextButton b = (TextButton) event.getListenerActor();
                    b.setChecked(true);
                    b.getLabel().setColor(0,0,0,100);
                    bidButtonClicked(event,startID);
                }
            };

            acceptButton = new TextButton("Bid",skin,"default_yellow");
            // The Bid button stays hidden and disabled until a number is picked, so the human
            // cannot commit without choosing.
            acceptButton.setDisabled(true);
            acceptButton.setVisible(false);
            acceptButton.getLabel().setColor(Color.DARK_GRAY);
            // Creates buttons labelled 1 through 13, so a human can never bid zero.
            for(int i=1;i<14;i++) {
                TextButton b = new TextButton(String.valueOf(i),skin,"bid");
                b.getStyle().font.getData().setScale(0.8f);
                b.getLabel().setColor(Color.DARK_GRAY);
                buttonGroup.add(b);
                b.addListener(bidButtonListner);
            }
            int index = 0;
            // Starts a new row at indexes 0, 4, 8 and 12, so the 13 buttons sit in rows of 4, 4, 4
            // and 1, and the Bid button shares the last row with 13.
            for (Button b : buttonGroup.getButtons()) {
                if (index % 4 == 0) {t.row();}
                t.add(b);
                index++;
            }

            t.add(acceptButton).colspan(3).width(100).align(Align.right);
            t.layout();
            t.setFillParent(true);
            bidDialog.add(t);
            bidDialog.setModal(true);
            bidDialog.setX(210);
            bidDialog.setY(140);
            bidDialog.setSize(200,200);
            group.addActor(bidDialog);
            screen.getStage().addActor(group);
            acceptButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Removes the dialog before moving on, so the next human turn does not stack a
                    // second dialog on top.
                    group.clear();
                    // p is the player whose turn opened this dialog, captured when the dialog was
                    // built.
                    PlayerBidded(p);
                }
            });
        }
    }

    private void bidAI(AiPlayer p) {
        // The AI writes its bid straight into gData; the log line reads it back through the player
        // list.
        p.setBid(gData);
        Gdx.app.log(callbreak.LOG, "AI Bided " + gData.currentPlayerList.get(p.ID).TotalBid);
        PlayerBidded(p);
    }

    protected void PlayerBidded(Player p) {
        int startID = p.ID;
        int nextId = Utils.getNextPlayerId(startID);
        showBidLabel(p);
        // Bidding ends when the next ID wraps back to RoundStarter; for example, with RoundStarter
        // 2, the player whose next ID is 2 is the last to bid.
        if (nextId == gData.RoundStarter) {
            bidEnd();
        } else {
            bid(nextId);
        }
    }

    private void showBidLabel(Player p) {
        int ID = p.ID;
        int TotalBid = gData.currentPlayerList.get(ID).TotalBid;
        Skin skin = Assets.instance.skins.defaultSkin;
        Table labelContainer = new Table(skin);
        Label statLabel = new Label("",skin,"bidandtricks");
        statLabel.setName("bid_label_"+ID);
        labelContainer.setTransform(true);
        // Constants.bidDraw gives each seat's label position, looked up by player ID.
        labelContainer.setPosition( Constants.bidDraw.get(ID).x, Constants.bidDraw.get(ID).y);
        labelContainer.add(statLabel);
        StringBuilder sb = new StringBuilder();
        sb.append(p.Name).append(" Bid:").append(TotalBid);
        statLabel.setText(sb.toString());
        // Labels for odd player IDs are turned 90 degrees.
        if(ID % 2 != 0 ) {
            labelContainer.setRotation(90);
        }
        bidContainerGroup.addActor(labelContainer);
        // Adding the same group again does not duplicate it, because scene2d detaches an actor
        // from its old parent before adding it.
        screen.wrapperGroup.addActor(bidContainerGroup);
    }

    private void bidEnd() {
        Gdx.app.log(callbreak.LOG,"Bid End " + "start play");
        gData.setState(GameState.Play);
    }

    protected void bidButtonClicked(InputEvent event, int startID) {
        TextButton b = (TextButton) event.getListenerActor();
        // The button text is always one of the labels 1 to 13, so the parse cannot fail here.
        int value = Integer.parseInt(b.getText().toString());
        Gdx.app.log(callbreak.LOG,"Bid button clicked " + value);
        acceptButton.setDisabled(false);
        // The bid is stored on every click, so the last number clicked before Bid is the value
        // that PlayerBidded shows.
        gData.currentPlayerList.get(startID).TotalBid = value;
        acceptButton.setVisible(true);
    }
}
