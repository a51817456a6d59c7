/*
 * Fixed layout values for a 640 by 480 play area and seats numbered 0 to 3, filled once by the
 * static block when the class loads.
 */
package com.nj.callbreak;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;

public class Constants {

	public static final float WIDTH = 640f;
	public static final float HEIGHT = 480f;
	public static final int NO_OF_ROUNDS = 5;

	/**
	 * Maps are keyed by seat 0 to 3 (buttons by name); by playerPosition, seat 0 sits at the
	 * bottom, 1 on the left, 2 at the top and 3 on the right.
	 */
	public static Map<Integer,Vector2> bidDraw = new HashMap<Integer,Vector2>(4);
    public static Map<Integer,Vector2> playerPosition = new HashMap<Integer,Vector2>(4);
    public static Map<Integer,Vector2> playerPotPosition = new HashMap<Integer,Vector2>(4);
	public static Map<Integer,Vector2> playerFlyoutPotPosition = new HashMap<Integer,Vector2>(4);
	public static Map<String,Vector2> buttonPosition = new HashMap<String,Vector2>(4);

	static
	{
		playerPosition.put(0, new Vector2 (142, 5));
		playerPosition.put(1, new Vector2 (5,230));
		playerPosition.put(2, new Vector2 (200,350));
		playerPosition.put(3, new Vector2 (550, 230));

		// These points lie far outside the play area, each past the edge on its own seat's side,
		// e.g. seat 1 at x -5000 beyond the left edge.
		playerFlyoutPotPosition.put(0, new Vector2 (200, -5000));
		playerFlyoutPotPosition.put(1, new Vector2 (-5000,170));
		playerFlyoutPotPosition.put(2, new Vector2 (200,5000));
		playerFlyoutPotPosition.put(3, new Vector2 (5000, 170));
		

		playerPotPosition.put(0,new Vector2 (250, 150));
		playerPotPosition.put(1,new Vector2 (200, 180));
		playerPotPosition.put(2,new Vector2 (250, 200));
		playerPotPosition.put(3,new Vector2 (300, 180));
		
		bidDraw.put(0, new Vector2 (180, 140));
		bidDraw.put(1,new Vector2 (100, 220));
		bidDraw.put(2,new Vector2 (180, 340));
		bidDraw.put(3,new Vector2 (520, 220));

		buttonPosition.put("show-score",new Vector2 (550, 7));
		buttonPosition.put("show-history",new Vector2 (5, 7));

	}

}
