package com.nj.callbreak.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.nj.callbreak.callbreak;

/**
 * Desktop start: an 800x480 window running the game with the Google Play Games stand-in.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("CallBreak");
		config.setWindowedMode(800, 480);
		GooglePlayGamesStandIn playGames = new GooglePlayGamesStandIn();
		callbreak game = new callbreak(playGames);
		playGames.setGame(game);
		new Lwjgl3Application(game, config);
	}
}
