package com.nj.callbreak.desktop;

import com.badlogic.gdx.Gdx;
import com.nj.callbreak.Actors.GooglePlayer;
import com.nj.callbreak.GPGS.GPGSManager;
import com.nj.callbreak.MultiPlayerGameData;
import com.nj.callbreak.callbreak;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for Google Play Games Services (sign-in, achievements, leaderboards, real-time rooms),
 * which is not rebuilt here. It keeps a signed-in flag, the achievements unlocked and the scores
 * submitted, and shows them in the log. Its room holds the signed-in player alone, as host.
 */
public class GooglePlayGamesStandIn implements GPGSManager {
	private static final String TAG = "GPGS stand-in";
	private static final String PLAYER_ID = "local-player";

	private callbreak game;
	private boolean signedIn = false;
	private final List<String> unlockedAchievements = new ArrayList<String>();
	private final Map<String, Integer> leaderboardScores = new LinkedHashMap<String, Integer>();

	/**
	 * The game is handed in after construction, since the game itself takes this manager.
	 */
	public void setGame(callbreak game) {
		this.game = game;
	}

	@Override
	public void signIn() {
		signedIn = true;
		Gdx.app.log(TAG, "signed in as " + PLAYER_ID);
	}

	@Override
	public void signOut() {
		signedIn = false;
		Gdx.app.log(TAG, "signed out");
	}

	@Override
	public void getLeaderboard(String id) {
		Gdx.app.log(TAG, "leaderboard " + id + ": best score " + leaderboardScores.get(id));
	}

	@Override
	public void getAchievements() {
		Gdx.app.log(TAG, "achievements unlocked: " + unlockedAchievements);
	}

	@Override
	public void unlockAchievement(String id) {
		if (!unlockedAchievements.contains(id)) {
			unlockedAchievements.add(id);
		}
		Gdx.app.log(TAG, "achievement unlocked " + id);
	}

	@Override
	public void incrementAchievement(String id, int value) {
		Gdx.app.log(TAG, "achievement " + id + " incremented by " + value);
	}

	@Override
	public void submitScore(String id, int value) {
		Integer best = leaderboardScores.get(id);
		if (best == null || value > best) {
			leaderboardScores.put(id, value);
		}
		Gdx.app.log(TAG, "score " + value + " submitted to " + id);
	}

	@Override
	public void showMultiPlayerSelectionUI() {
		GooglePlayer me = new GooglePlayer();
		me.setGoogleId(PLAYER_ID);
		me.setDisplayName("You");
		me.setHost(true);
		game.mPlayId = PLAYER_ID;
		game.playerArrayList.clear();
		game.playerArrayList.add(me);
		Gdx.app.log(TAG, "room formed: " + PLAYER_ID + " alone, as host");
		game.startMultiplayerGame();
	}

	@Override
	public boolean isSignedIn() {
		return signedIn;
	}

	@Override
	public boolean sendMessage(MultiPlayerGameData gameData) {
		Gdx.app.log(TAG, "sendMessage: no other participant in the room to deliver to. Match data:\n" + gameData);
		return true;
	}
}
