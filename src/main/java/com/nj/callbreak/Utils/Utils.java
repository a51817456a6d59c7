package com.nj.callbreak.Utils;

import com.nj.callbreak.Actors.GooglePlayer;
import com.nj.callbreak.MultiPlayerGameData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Seat helpers. Seats run 0 to 3, and the directions S, W, N, E are the indexes of the Constants
 * position maps.
 */
public class Utils {

	private static final List<String> DIRECTIONS = Arrays.asList("S", "W", "N", "E");

	public static int getNextPlayerId(int id) {
		return (id + 1) % 4;
	}

	/**
	 * AI seats have no Google id, so they are never returned here.
	 */
	public static GooglePlayer getPlayerWithGoogleId(String googleId, List<GooglePlayer> players) {
		for (GooglePlayer p : players) {
			if (googleId != null && googleId.equals(p.getGoogleId())) {
				return p;
			}
		}
		return null;
	}

	public static GooglePlayer getPlayerWithInternalId(int id, List<GooglePlayer> players) {
		for (GooglePlayer p : players) {
			if (p.ID == id) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Player ID to direction: the local player at S and the next seats at W, N and E. Player 0 is
	 * at S when the local player is not in the list.
	 */
	public static Map<Integer, String> getRelativePositionsOfPlayers(String localId, MultiPlayerGameData gData) {
		GooglePlayer local = getPlayerWithGoogleId(localId, gData.currentPlayerList);
		int id = (local == null) ? 0 : local.ID;
		Map<Integer, String> positions = new HashMap<Integer, String>();
		for (String direction : DIRECTIONS) {
			positions.put(id, direction);
			id = getNextPlayerId(id);
		}
		return positions;
	}

	public static int playerDirectionToPlaceId(String direction) {
		return DIRECTIONS.indexOf(direction);
	}
}
