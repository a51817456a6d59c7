/*
 * Runs the bidding phase of a multiplayer match. Process hides any open score dialog and starts a
 * bid for the active player. An AI player bids at once; a seat owned by the local account gets a
 * modal window with bid buttons 1 to 13 and a hidden Bid button. Picking a number stores it as
 * TotalBid and shows the Bid button, whose click removes the window and calls PlayerBidded.
 * PlayerBidded moves the turn on, switches to Play when the turn comes back to RoundStarter, then
 * updates the manager and sends the match data. For other human seats only a log line is written.
 */
package com.nj.callbreak.MultiPlayerGameStates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.nj.callbreak.Actors.GooglePlayer;
import com.nj.callbreak.Assets;
import com.nj.callbreak.MultiPlayerGameData;
import com.nj.callbreak.Screens.MultiplayerGameScreen;
import com.nj.callbreak.Utils.Utils;
import com.nj.callbreak.callbreak;

import java.io.IOException;

public class MultiPlayerBidGameState implements IMultiplayerGameState
{
	/**
	 * A new window is built on each local bid turn.
	 */
	Window bidDialog;
	MultiplayerGameScreen screen;
	/**
	 * Holds the bid window on the stage and is cleared when the bid is accepted.
	 */
	Group group = new Group();
	Group bidContainerGroup = new Group();
	MultiPlayerGameStateManager manager;
	MultiPlayerGameData gData;
	/**
	 * Shared between bid and bidButtonClicked, which enables and shows it.
	 */
	TextButton acceptButton;

	public MultiPlayerBidGameState(MultiPlayerGameStateManager multiPlayerGameStateManager)
	{
		this.manager = multiPlayerGameStateManager;
		this.screen = multiPlayerGameStateManager.gameScreen;
		this.bidContainerGroup.setName("BidTrickContainer");
	}

	@Override
	public void Process(MultiPlayerGameData match) throws IOException
	{
		// Stored so the button listeners and PlayerBidded work on this match.
		this.gData = match;

		// Found by actor name; null when no score dialog is on the stage.
		Dialog scoreDialog = screen.getStage().getRoot().findActor("scoreDialogActor");
		if (scoreDialog != null)
		{
			scoreDialog.hide();
		}

		bid(match.ActivePlayerId);
	}

	protected void bid(int startID)
	{
		Gdx.app.log(callbreak.LOG, "Bid start for : " + startID);

		final GooglePlayer p = Utils.getPlayerWithInternalId(startID, gData.currentPlayerList);

		// Only AI seats and the seat of the local account go on; any other seat just logs.
		if (p.isAI() || p.getGoogleId().equals(manager.getGame().mPlayId))
		{
			if (p.isAI())
			{
				bidAI(p);
			}
			else
			{
				Skin skin = Assets.instance.skins.defaultSkin;

				bidDialog = new Window("", skin);

				Table t = new Table();

				ButtonGroup<Button> buttonGroup = new ButtonGroup<Button>();
				// Checking a new number unchecks the old one, and having none checked is allowed.
				buttonGroup.setMaxCheckCount(1);
				buttonGroup.setMinCheckCount(0);
				buttonGroup.setUncheckLast(true);

				ClickListener bidButtonListner = new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						TextButton b = (TextButton) event.getListenerActor();
						b.setChecked(true);
						b.getLabel().setColor(0, 0, 0, 100);
						bidButtonClicked(event, startID);
					}
				};

				acceptButton = new TextButton("Bid", skin, "default_yellow");
				// Hidden and disabled until a number is clicked, so no bid can be accepted without
				// one.
				acceptButton.setDisabled(true);
				acceptButton.setVisible(false);
				acceptButton.getLabel().setColor(Color.DARK_GRAY);

				// Runs i from 1 to 13, so 13 buttons for bids 1 to 13.
				for (int i = 1; i < 14; i++)
				{
					TextButton b = new TextButton(String.valueOf(i), skin, "bid");
					b.getStyle().font.getData().setScale(0.8f);
					b.getLabel().setColor(Color.DARK_GRAY);
					buttonGroup.add(b);
					b.addListener(bidButtonListner);
				}

				int index = 0;
				for (Button b : buttonGroup.getButtons())
				{
					// Rows start at index 0, 4, 8 and 12: three rows of four, then a row with
					// button 13 alone.
					if (index % 4 == 0)
					{
						t.row();
					}
					t.add(b);
					index++;
				}

				// Colspan 3 fills the last row beside button 13.
				t.add(acceptButton).colspan(3).width(100).align(Align.right);

				t.layout();
				t.setFillParent(true);
				bidDialog.add(t);
				bidDialog.setModal(true);
				// Fixed position and size, in stage units.
				bidDialog.setX(210);
				bidDialog.setY(140);
				bidDialog.setSize(200, 200);

				group.addActor(bidDialog);
				screen.getStage().addActor(group);
				group.toFront();

				acceptButton.addListener(new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						// The window is removed before the turn moves on.
						group.clear();

						PlayerBidded(p);
					}
				});
			}
		}
		else
		{
			Gdx.app.log(callbreak.LOG, "Not my turn yet to bid google id " + p.getGoogleId() + " myid: " + manager.getGame().mPlayId);
		}
	}

	private void bidAI(GooglePlayer p)
	{
		p.setAiBid(gData);
		Gdx.app.log(callbreak.LOG, "AI Bided " + gData.currentPlayerList.get(p.ID).TotalBid);
		PlayerBidded(p);
	}

	protected void PlayerBidded(GooglePlayer p)
	{
		int nextId = Utils.getNextPlayerId(p.ID);
		gData.ActivePlayerId = nextId;

		// Bidding stops when the next seat is the starter. If seats go 2, 3, 0, 1, the bid of seat
		// 1 gives nextId 2 and the phase becomes Play.
		if (nextId == gData.RoundStarter)
		{
			Gdx.app.log(callbreak.LOG, "Bid End start play");
			gData.gameState = MultiPlayerGameState.Play;
		}

		try
		{
			Gdx.app.log("mplayer", "Sending message with bid game state.");
			// The state is updated here before the match data is sent. An IOException is only
			// printed, and the local change stays.
			manager.updateState();
			manager.getGame().getGPGSManager().sendMessage(gData);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	protected void bidButtonClicked(InputEvent event, int startID)
	{
		TextButton b = (TextButton) event.getListenerActor();
		// The label holds the bid number, from 1 to 13.
		int value = Integer.parseInt(b.getText().toString());
		Gdx.app.log(callbreak.LOG, "Bid button clicked " + value);

		acceptButton.setDisabled(false);
		// The bid is written as soon as it is clicked; a later click overwrites it, and Bid only
		// confirms it.
		Utils.getPlayerWithInternalId(startID, gData.currentPlayerList).TotalBid = value;
		acceptButton.setVisible(true);
	}
}
