/*
 * Root libGDX game: it builds the screens, holds the single-player GameData, the event bus, the
 * settings preferences and the online-match state, and draws the score and hand-history dialogs.
 * create sets up assets, then each screen, then the GameStateManager. A resize with no screen set
 * shows the splash screen. startMultiplayerGame resets the shared game data, then replaces the
 * screen, the multiplayer data, the bus and the state manager, in that order. Online seat data
 * comes from GPGSManager through mPlayId and playerArrayList.
 */
package com.nj.callbreak;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.google.common.eventbus.EventBus;
import com.nj.callbreak.Actors.GooglePlayer;
import com.nj.callbreak.Actors.Player;
import com.nj.callbreak.GPGS.GPGSManager;
import com.nj.callbreak.GameStates.GameState;
import com.nj.callbreak.GameStates.GameStateManager;
import com.nj.callbreak.MultiPlayerGameStates.MultiPlayerGameStateManager;
import com.nj.callbreak.Screens.ExitScreen;
import com.nj.callbreak.Screens.GameScreen;
import com.nj.callbreak.Screens.MainMenuScreen;
import com.nj.callbreak.Screens.MultiplayerGameScreen;
import com.nj.callbreak.Screens.SettingsScreen;
import com.nj.callbreak.Screens.SplashScreen;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.Utils.Utils;
import com.nj.callbreak.cards.Cards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class callbreak extends Game {
    public static final String LOG = callbreak.class.getSimpleName();
    public boolean GAME_IN_PROGRESS = false;
    ExitScreen exitScreen;
    GameScreen gameScreen;
    MainMenuScreen mainMenuScreen;
    SettingsScreen settingsScreen;
    private SplashScreen splashScreen;
    GameStateManager stateManager;
    /**
     * Bus for game events; gData gets the bus that exists at construction, and
     * startMultiplayerGame swaps in a new one.
     */
    private EventBus channel = new EventBus();
    Preferences gamePref = null;
    private GPGSManager mGPGSManager;
    GameData gData;
    /**
     * The signed-in player's id and the room's players, set by GPGSManager before it calls
     * startMultiplayerGame.
     */
    public String mPlayId;
    public ArrayList<GooglePlayer> playerArrayList = new ArrayList<GooglePlayer>();
    /**
     * Profile images keyed by the string key of each entry handed to PlayerPictureTask.
     */
    public Map<String, Image> playerProfilePictures = new HashMap<String, Image>();
    private MultiPlayerGameData multiPlayerGameData;
    private MultiplayerGameScreen multiplayerScreen;

    public callbreak(GPGSManager mGPGSManager) {
        this.mGPGSManager = mGPGSManager;
	    // Built in the constructor, so it already exists when create builds the screens.
	    gData = new GameData(getChannel());
    }

    public float getGameVolume() {
        // Sound on, which is the default when the setting is absent, gives volume 0.5; sound off
        // gives 0.
        return getGameSettings().getBoolean("sound", true)?0.5f:0.0f;
    }

    public GPGSManager getGPGSManager() {
        return mGPGSManager;
    }

	@Override
	public void create() {
		Gdx.app.log(LOG, "Game create");
        // Assets.instance is set up before any screen or the state manager is built.
        Assets.instance.init(new AssetManager());
		splashScreen = new SplashScreen(this);
        gameScreen = new GameScreen(this);
		exitScreen = new ExitScreen(this);
        mainMenuScreen = new MainMenuScreen(this);
		settingsScreen = new SettingsScreen (this);
        stateManager = new GameStateManager (this);
    }

    public MainMenuScreen getMainMenuScreen() {
        return mainMenuScreen;
    }

    public GameScreen getGameScreen(boolean dispose) {
        // Passing true disposes the current game screen and replaces it with a new one; false
        // returns the existing screen.
        if (dispose) {
            gameScreen.dispose();
            gameScreen = new GameScreen(this);
        }
        return gameScreen;
    }

    public Preferences getGameSettings() {
        // Loaded once, on first use; Gdx.app must be set up by then.
        if (gamePref == null) {
            gamePref = Gdx.app.getPreferences("Settings");
        }
        return gamePref;
    }

    public void showScoreDialog(Stage stage,final GameState nextState) {
        Skin skin = Assets.instance.skins.defaultSkin;
        Texture backgroundTexture = Assets.instance.textures.getTableBackGround("background");
        Image backImage = new Image(backgroundTexture);
        Drawable backgroundDrawable = backImage.getDrawable();

        // Runs when the Ok button closes the dialog: a null nextState leaves the state alone, and
        // once CurrentRound passes Constants.NO_OF_ROUNDS the game goes to EndGame instead of
        // nextState.
        Dialog scoreDisplayDialog = new Dialog("", skin) {
            @Override
            protected void result(Object object) {
                if (nextState != null) {
                    if (getGameData().CurrentRound > Constants.NO_OF_ROUNDS) {
                        getGameData().setState(GameState.EndGame);
                    }else {
                        getGameData().setState(nextState);
                    }
                }
            }
        };
        scoreDisplayDialog.setBackground(backgroundDrawable);
        scoreDisplayDialog.setFillParent(true);
        scoreDisplayDialog.setModal(true);
        TextButton dbutton = new TextButton("Ok", skin);
        scoreDisplayDialog.button(dbutton, true).padBottom(10);

        // An empty score table shows a single message instead of the round grid.
        if (getGameData().Score.scoreTable.size() == 0) {
            scoreDisplayDialog.getContentTable().add("No scores yet.", "negative-score").align(Align.center);
        } else {

            scoreDisplayDialog.getContentTable().setFillParent(true);
            scoreDisplayDialog.getContentTable().pad(10);
            // The header has five columns, the round plus four players, so the grid lines up when
            // each round's list holds four values in seat order.
            scoreDisplayDialog.getContentTable().add("Round ");
            scoreDisplayDialog.getContentTable().add("You");
            scoreDisplayDialog.getContentTable().add("P1");
            scoreDisplayDialog.getContentTable().add("P2");
            scoreDisplayDialog.getContentTable().add("P3");
            scoreDisplayDialog.getContentTable().row();
            for (Map.Entry<Integer, ArrayList<Score.PlayerValue>> entry : gData.Score.scoreTable.entrySet()) {
                scoreDisplayDialog.getContentTable().add(String.valueOf(entry.getKey()) + " ");
                for (Score.PlayerValue p : entry.getValue()) {
                    // Negative values use the negative-score style; zero and above use the default
                    // style.
                    String s = (p.score >= 0.0f) ? "default" : "negative-score";
                    Label score = new Label(String.valueOf(p.score), skin, s);
                    scoreDisplayDialog.getContentTable().add(score).padRight(2);
                }
                scoreDisplayDialog.getContentTable().row();
            }

            scoreDisplayDialog.getContentTable().row().padBottom(5);
            scoreDisplayDialog.getContentTable().add("Total  ");
            // The totals row has one cell per entry of playerTotal, styled by sign like the round
            // scores.
            for (Map.Entry<Integer, Float> entry : gData.Score.playerTotal.entrySet()) {
                String s = (entry.getValue() >= 0.0f) ? "default" : "negative-score";
                scoreDisplayDialog.getContentTable().add(String.valueOf(entry.getValue()) + " ", s);
            }
        }
        // The dialog is modal and fills its parent, so it covers the stage until Ok is pressed.
        scoreDisplayDialog.show(stage);
    }

    public void showHandHistoryDialog (Stage stage) {
        Skin skin = Assets.instance.skins.defaultSkin;
        Texture backgroundTexture = Assets.instance.textures.getTableBackGround("background");
        Image backImage = new Image(backgroundTexture);
        Drawable backgroundDrawable = backImage.getDrawable();
        Dialog handHistoryDisplayDialog = new Dialog ("",skin);

        handHistoryDisplayDialog.setFillParent(true);
        handHistoryDisplayDialog.pad(20);
        handHistoryDisplayDialog.setBackground(backgroundDrawable);
        handHistoryDisplayDialog.setModal(true);
        TextButton dbutton = new TextButton("Ok", skin);
        handHistoryDisplayDialog.button(dbutton, true).padBottom(10);
        handHistoryDisplayDialog.getContentTable().pad(0);
        Table cardTable = new Table ();
        ScrollPane scroller = new ScrollPane(cardTable, skin);
        scroller.setSize(400f, 300f);
        Label titleLabel = new Label("Hands won", skin);
        cardTable.add(titleLabel).colspan(4).row();
        // Shows the tricks won by the first seat in currentPlayerList, one table row per trick.
        final Player p = gData.currentPlayerList.get(0);
        if (p.getWinPot().size() > 0) {
            for (ArrayList<Cards> pot : p.getWinPot()) {
                for (Cards cards : pot){
                    // Uses the actors that AddWinPot set face up at 60 by 80; adding one to this
                    // table moves it out of any earlier parent.
                    cardTable.add(CardUtility.getCardActor(cards));
                }
                cardTable.row();
            }
        } else {
            // With no tricks won, a single message spans the four card columns.
            Label nothingYet = new Label("No hands won yet", skin, "negative-score");
            cardTable.add(nothingYet).colspan(4);
            cardTable.row().pad(15);
        }
        // The cards sit in a scroll pane, so a long history scrolls inside the dialog.
        handHistoryDisplayDialog.getContentTable().add(scroller).expand();
        handHistoryDisplayDialog.pack();
        handHistoryDisplayDialog.show(stage);
    }

    public GameScreen getGameScreen() {
		return gameScreen;
	}

	public Screen getExitScreen() {
		return exitScreen;
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		Gdx.app.log(LOG, "Resizing game to: " + width + " x " + height);
        // Acts only when no screen is set yet, so later resizes keep the current screen.
        if (getScreen() == null) {
            setScreen(getSplashScreen());
        }
    }

	@Override
	public void render() {
		super.render();
	}

	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
	}

	@Override
	public void dispose() {
		super.dispose();
		// Game assets are released after the base class dispose.
		Assets.instance.dispose();
	}

    public GameData getGameData () {
        return gData;
    }

    public EventBus getChannel() {
        return channel;
    }

    public void setChannel(EventBus channel) {
        this.channel = channel;
    }

    public SettingsScreen getSettingsScreen() {
        return settingsScreen;
    }

    public void startMultiplayerGame() {
        // The single-player GameData is reset and set to StartGame before the online screen is
        // built.
        getGameData().Reset();
        getGameData().setState(GameState.StartGame);
        multiplayerScreen = new MultiplayerGameScreen(this);
        setScreen(multiplayerScreen);
        multiPlayerGameData = new MultiPlayerGameData();
        // Each match gets its own bus, so the handlers of an earlier match no longer answer.
        setChannel(new EventBus());
        // Built last, after the screen, MultiPlayerGameData and bus are replaced, so anything it
        // reads from this game belongs to the new match; updateState is called right away.
        new MultiPlayerGameStateManager(this).updateState();
    }

    public boolean isHost() {
        // Returns false when the signed-in id is not among the room's players, or when that player
        // is not the host.
        GooglePlayer me = Utils.getPlayerWithGoogleId(mPlayId, playerArrayList);
        return me != null && me.isHost();
    }

    public MultiPlayerGameData getMultiPlayerGameData() {
        return multiPlayerGameData;
    }

    public MultiplayerGameScreen getMultiplayerScreen() {
        return multiplayerScreen;
    }

    public SplashScreen getSplashScreen() {
        return splashScreen;
    }

    public void setSplashScreen(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }
}
