/*
 * Builds a settings menu whose buttons return to the main menu, toggle the sound and hint flags,
 * open two picture-picker dialogs and open a scrolling help dialog. Each choice is written
 * straight into the game's settings store and flushed at once, so any later reader of those keys
 * sees it without a separate save step. show() must run before any dialog opens, because the
 * dialogs are shown on the same stage that show() makes the input processor. render() paints the
 * background texture fetched in show() before handing off to the base screen's render.
 */
package com.nj.callbreak.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.nj.callbreak.Assets;
import com.nj.callbreak.GPGS.GPGSManager;
import com.nj.callbreak.callbreak;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SettingsScreen extends AbstractScreen {

	
	Texture bg;
	

	final GPGSManager playManager;

	public SettingsScreen(callbreak game) {
		super(game);
		playManager = game.getGPGSManager();
	}

	/**
	 * Reads the help text from an internal file each time it opens and shows it under a title
	 * inside a scroll pane, so text taller than the screen can be scrolled. The empty result
	 * override means the Ok button does nothing beyond the dialog's own closing.
	 */
	private void showHelpDialog() {

		FileHandle handle= Gdx.files.internal("data/help.txt");
		String helpText=handle.readString();

		Texture backgroundTexture=Assets.instance.textures.getTableBackGround("background");
		Image backImage=new Image(backgroundTexture);
		// The Image is built only to obtain a Drawable for setBackground.
		Drawable backgroundDrawable=backImage.getDrawable();

		Skin skin = Assets.instance.skins.defaultSkin;
		Dialog helpDialog = new Dialog("", skin) {

			@Override
			protected void result(Object object) {

			}
		};
		helpDialog.setFillParent(true);
		helpDialog.pad(40);
		helpDialog.setBackground(backgroundDrawable);
		helpDialog.setModal(true);
		TextButton dbutton = new TextButton("Ok", skin);
		helpDialog.button(dbutton, true).padBottom(10);
		Label textArea=new Label(helpText,skin);
		textArea.setWidth(400);
		Table contentTable=new Table();
		Label headingText=new Label("Call Break",skin,"title");
		contentTable.add(headingText).align(Align.left).pad(5).row();
		contentTable.add(textArea).pad(10);
		ScrollPane scroll=new ScrollPane(contentTable,skin);
		scroll.setWidth(400);
		scroll.setFillParent(true);
		helpDialog.getContentTable().add(scroll);

		helpDialog.show(stage);
	}

	@Override
	public void show() {
		bg = Assets.instance.textures.getTableBackGround("background");

		final TextButton mainMenu = new TextButton("Main Menu", Assets.instance.skins.defaultSkin,
				"default_yellow");
		final TextButton cardBackground = new TextButton("Cards background", Assets.instance.skins.defaultSkin);
		final TextButton tableBackground = new TextButton("Table background", Assets.instance.skins.defaultSkin);
		final CheckBox soundButton = new CheckBox("Sound", Assets.instance.skins.defaultSkin);
		final CheckBox showHintButton = new CheckBox("Show hint in game", Assets.instance.skins.defaultSkin);
		final TextButton helpButton = new TextButton("Help", Assets.instance.skins.defaultSkin);
		Table table = new Table();

		// Both flags default to true when the key has never been written, and the click handlers
		// use the same defaults, so the checkbox and the stored value start in step.
		boolean sound = game.getGameSettings().getBoolean("sound", true);
		soundButton.setChecked(sound);
		boolean showHint = game.getGameSettings().getBoolean("showHint", true);
		showHintButton.setChecked(showHint);

		mainMenu.getLabel().setColor(Color.DARK_GRAY);

		table.add(mainMenu).padBottom(10).row();
		table.add(cardBackground).padBottom(10).row();
		table.add(tableBackground).padBottom(10).row();
		table.add(soundButton).padBottom(10).row();
		table.add(showHintButton).padBottom(10).row();
		table.add(helpButton).padBottom(10).row();
		table.setFillParent(true);

		mainMenu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(game.getMainMenuScreen());
			}
		});

		soundButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Flips the stored value instead of reading the checkbox. For example, a stored
				// true (or a missing key, read as true) becomes false, just as the box toggles
				// from checked to unchecked.
				boolean sound = game.getGameSettings().getBoolean("sound", true);
				game.getGameSettings().putBoolean("sound", !sound);
				game.getGameSettings().flush();
			}
		});

		showHintButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				boolean showHint = game.getGameSettings().getBoolean("showHint", true);
				game.getGameSettings().putBoolean("showHint", !showHint);
				game.getGameSettings().flush();
			}
		});

		tableBackground.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				showTableBackGroundDialog();
			}
		});
		cardBackground.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				showCardBackgroundSelectionDialog();
			}

		});

		helpButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {

				showHelpDialog();
			}
		});

		// The stage must receive input for these listeners to fire, and for the dialogs later
		// shown on the same stage to work.
		Gdx.input.setInputProcessor(this.stage);
		this.stage.addActor(table);

	}

	/**
	 * Shows every entry of the table background map as a 200 by 200 thumbnail in a scroll pane
	 * inside a full-screen dialog. Touching a thumbnail stores its key under tableBackGround and
	 * dims it to half brightness.
	 */
	private void showTableBackGroundDialog() {

		// A one-off style with a default font and 1x1 black drawables is used for the dialog
		// frame. The Ok button and the scroll pane still use the shared skin.
		Window.WindowStyle ws=new Window.WindowStyle();
		ws.titleFont=new BitmapFont();
		ws.titleFontColor=Color.BLACK;
		ws.background=createDrawable(Color.BLACK);
		ws.stageBackground=createDrawable(Color.BLACK);
		Skin skinDialog=new Skin();
		skinDialog.add("default",ws);

		Skin skin = Assets.instance.skins.defaultSkin;
		Dialog cardBackgroundSelectDialog = new Dialog("", skinDialog);
		cardBackgroundSelectDialog.setFillParent(true);
		cardBackgroundSelectDialog.pad(20);
		cardBackgroundSelectDialog.setModal(true);
		TextButton dbutton = new TextButton("Ok", skin);
		cardBackgroundSelectDialog.button(dbutton, true).padBottom(10);


		Table backgroundPicTable=new Table();

		ScrollPane scroller=new ScrollPane(backgroundPicTable,skin);
		scroller.setSize(400,300);

		// i starts at 1, so a row break follows the 3rd, 6th and later images. For example, 7
		// images give rows of 3, 3 and 1.
		int i=1;
		// Thumbnails appear in whatever order the map iterates its entries.
		final Iterator it = Assets.instance.textures.getTableBackGroundMap().entrySet().iterator();
		final ArrayList<Image> tableBackGroundList=new ArrayList<Image>();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			Image image= new Image(Assets.instance.textures.getTableBackGround((String)pairs.getKey()));
			// The map key is kept as the actor name because the touch handler saves that name, not
			// the texture.
			image.setName((String)pairs.getKey());
			tableBackGroundList.add(image);
			backgroundPicTable.add(image).width(200).height(200);
			if (i%3==0) backgroundPicTable.row();
			i++;
			image.addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
										 int pointer, int button) {
					// Resetting every thumbnail's tint first leaves at most one of them dimmed as
					// the current pick.
					for(Image i:tableBackGroundList){
						i.setColor(1,1,1,1);
					}
					// The event target is the touched image itself, so this one handler body works
					// for every thumbnail.
					Image image=(Image) event.getTarget();
					image.setColor(0.5f,0.5f,0.5f,1);
					game.getGameSettings().putString("tableBackGround",image.getName());
					game.getGameSettings().flush();
					return true;
				}
			});
		}


		cardBackgroundSelectDialog.getContentTable().add(scroller);
		// pack sizes the dialog to its content before it is shown.
		cardBackgroundSelectDialog.pack();
		cardBackgroundSelectDialog.show(this.stage);
	}

	/**
	 * Builds a 1x1 texture of a single colour for use as a stretchable fill. The Pixmap can be
	 * disposed right after the Texture is created from it, since the texture has already received
	 * the pixels.
	 */
	private Drawable createDrawable(Color c) {
		Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		p.setColor(c);
		p.drawPixel(0, 0);
		Texture t = new Texture(p);
		p.dispose();
		return new SpriteDrawable(new Sprite(t));
	}


	/**
	 * Follows the same picker pattern over every region of the card back atlas. Each region is
	 * shown at its own size with 15 units of padding, three per row, and the chosen region's name
	 * is stored under cardBack.
	 */
	private void showCardBackgroundSelectionDialog() {

		Texture backgroundTexture=Assets.instance.textures.getTableBackGround("background");
		Image backImage=new Image(backgroundTexture);
		Drawable backgroundDrawable=backImage.getDrawable();

		Skin skin = Assets.instance.skins.defaultSkin;
		Dialog cardBackgroundSelectDialog = new Dialog("", skin) {

			@Override
			protected void result(Object object) {

			}
		};
		cardBackgroundSelectDialog.setFillParent(true);
		cardBackgroundSelectDialog.pad(20);
		cardBackgroundSelectDialog.setBackground(backgroundDrawable);
		cardBackgroundSelectDialog.setModal(true);
		TextButton dbutton = new TextButton("Ok", skin);
		cardBackgroundSelectDialog.button(dbutton, true).padBottom(10);

		Table cardTable = new Table();
		ScrollPane scroller=new ScrollPane(cardTable,skin);
		scroller.setSize(400,300);

		int i=1;
		final List<Image> cardBackImages=new ArrayList<Image>();
		for (TextureAtlas.AtlasRegion r : Assets.instance.atlas.cardBackgroundAtlas.getRegions()) {
			Image image= new Image(r);
			image.setName(r.name);
			cardBackImages.add(image);
			image.addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
										 int pointer, int button) {
					for(Image i:cardBackImages){
						i.setColor(1,1,1,1);
					}

					Image image=(Image) event.getTarget();
					// Unlike the table picker, the selection also lowers alpha to 0.6, so the
					// chosen card back appears faded as well as darkened.
					image.setColor(0.5f,0.5f,0.5f,0.6f);
					game.getGameSettings().putString("cardBack",image.getName());
					game.getGameSettings().flush();

					return true;
				}
			});
			cardTable.add(image).pad(15);
			if (i%3==0) cardTable.row();
			i++;
		}

		// expand lets the scroller take up the free space in the dialog's content table.
		cardBackgroundSelectDialog.getContentTable().add(scroller).expand();
		cardBackgroundSelectDialog.pack();
		cardBackgroundSelectDialog.show(this.stage);
	}

	@Override
	public void render(float delta) {
		Gdx.graphics.getGL20().glClearColor(142, 245, 7, 1);
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		batch.begin();
		// Stretches the background over the whole window every frame before the base render runs,
		// so whatever that render draws appears on top.
		batch.draw(bg, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.end();
		super.render(delta);
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}
}
