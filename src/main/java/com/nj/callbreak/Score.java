/*
 * Keeps each player's per-round scores and running totals, both in LinkedHashMaps so iteration
 * follows insertion order. calculateScore turns each player's bid and tricks into a round score,
 * stores that round's list in scoreTable and adds each score into playerTotal; the query methods
 * then scan those maps. Both copying paths build new outer maps but reuse the per-round lists.
 */
package com.nj.callbreak;

import com.badlogic.gdx.Gdx;
import com.nj.callbreak.Actors.Player;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Score {


	public Map<Integer, ArrayList<PlayerValue>> scoreTable;
	public Map<Integer, Float> playerTotal;

	public class PlayerValue {
		public int playerID;
		public float score;

		public PlayerValue(int playerID, float score)
		{
			this.playerID = playerID;
			this.score = score;
		}

		public PlayerValue(PlayerValue copy)
		{
			this.playerID = copy.playerID;
			this.score = copy.score;
		}
	}

	public Score()
	{
		scoreTable = new LinkedHashMap<Integer, ArrayList<PlayerValue>>();
		playerTotal = new LinkedHashMap<Integer, Float>();
	}
	
	public Score(Score score)
	{
        this.scoreTable = new LinkedHashMap<Integer, ArrayList<PlayerValue>>();
        this.playerTotal = new LinkedHashMap<Integer, Float>();
        
        Iterator it = score.playerTotal.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            this.playerTotal.put((int)pair.getKey(), (float)pair.getValue());
        }        
        
        it = score.scoreTable.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            this.scoreTable.put((int)pair.getKey(), (ArrayList<PlayerValue>)pair.getValue());
        }          		
	}

	public void calculateScore(GameData g)
	{
		calculateScore(g.currentPlayerList, g.CurrentRound);
	}

	/**
	 * Missing the bid costs the bid (bid 4, tricks 2 gives -4), meeting it scores the bid, and
	 * each extra trick adds 0.1 (bid 3, tricks 5 gives 3.2). Each score is rounded half up to two
	 * decimals through a BigDecimal built from the float's string form.
	 */
	public void calculateScore(List<? extends Player> players, int round)
	{
		float totalScore;
        float point;
        float score;
        ArrayList<PlayerValue> scoreList = new ArrayList<PlayerValue>(4);
        Gdx.app.log(callbreak.LOG, "Calculate score player size " + players.size());
       for (Player p: players)
        {
            if(p.TotalBid > p.TotalTrick)
            {
                score = 0 - p.TotalBid;
            }
            else if (p.TotalBid == p.TotalTrick)
            {
                score = p.TotalBid;
            }
            else
            {
                point = (float)(p.TotalTrick - p.TotalBid) / 10;
                score = p.TotalBid + point;

            }

            BigDecimal bd = new BigDecimal(Float.toString(score));
            score = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            PlayerValue playerValue = new PlayerValue(p.ID,score);
            
            // A player with no total yet, as in the first round, starts from 0.
            float tempscore = 0;
            if(playerTotal.containsKey(p.ID))  tempscore = playerTotal.get(p.ID);

            // Sum integral and fractional parts separately to avoid float drift
            BigDecimal scoreBigDecimalValue = new BigDecimal(String.valueOf(score));
            BigDecimal tempscoreBigDecimalValue = new BigDecimal(String.valueOf(tempscore));

            // Each fraction keeps the sign of its own number. Examples: 2.1 + 4.2 gives 6 + 0.1 +
            // 0.2 = 6.3, and 4.2 - 5 gives -1 + 0.2 = -0.8.
            float scoreFractionalPart = scoreBigDecimalValue.remainder(BigDecimal.ONE).floatValue();
            float scoreNumericPart = scoreBigDecimalValue.intValue();
            float tempscoreFractionalPart = tempscoreBigDecimalValue.remainder(BigDecimal.ONE).floatValue();
            float tempscoreNumericPart = tempscoreBigDecimalValue.intValue();	
            float ts = tempscoreNumericPart+scoreNumericPart;
            ts = ts + scoreFractionalPart + tempscoreFractionalPart;

            // The sum is rounded again to two decimals before it replaces the player's total.
            BigDecimal bdTotal = new BigDecimal(Float.toString(ts));
            totalScore = bdTotal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            playerTotal.put(p.ID, totalScore);
            scoreList.add(playerValue);
        }

        // The round's list is stored only after all players are scored, in the order the players
        // were iterated.
        scoreTable.put(round, scoreList);
	}
	
	/**
	 * Starts from id 0 and score 0 and takes a player only on a strictly greater total, so ties
	 * keep the earlier entry and 0 is returned when no total is above 0.
	 */
	public int getHigestPlayerdID()
	{
		int playerId = 0;
		float score = 0;
		
		for(Map.Entry<Integer, Float> entry : playerTotal.entrySet()) {
			if(entry.getValue() > score)
			{
				playerId = entry.getKey();
				score = entry.getValue();
			}
		}
		
		return playerId;
	}

	public void clear()
	{
		this.scoreTable.clear();
		this.playerTotal.clear();
	}
	/**
	 * True when every round score recorded for the player is one and the same whole number, or
	 * when none is recorded; e.g. 3, 3, 3 gives true, while 3 then 4, or a single 3.1, gives
	 * false.
	 */
	public boolean hasUniformScore(int playerID)
	{
		boolean isUniform = true;
		Set<Float> intSet = new HashSet<Float>();
		for(Map.Entry<Integer, ArrayList<PlayerValue>> entry : scoreTable.entrySet()) {
			ArrayList<PlayerValue> pvArray = entry.getValue();
			for (PlayerValue pv : pvArray) {
				if(pv.playerID == playerID)
				{
					intSet.add(pv.score);
				}
			}
		}

		if(intSet.size() > 1)
		{
			return  false;
		}
		else if(intSet.size() == 1)
		{
			Iterator<Float> iter = intSet.iterator();
			Float value = iter.next();
			// Math.ceil leaves only whole numbers unchanged, so a fractional score such as 3.1
			// (ceil 4) makes the result false.
			if(value != Math.ceil(value))
			{
				isUniform = false;
			}
		}

		return  isUniform;

	}


	/**
	 * True on the first round where the player scored 8 or more, e.g. bid 8 made exactly (8) or
	 * with one extra trick (8.1); a missed bid of 8 scores -8 and does not count.
	 */
	public boolean hasMoreThanEightBidInHand(int playerID)
	{
		for(Map.Entry<Integer, ArrayList<PlayerValue>> entry : scoreTable.entrySet()) {
			ArrayList<PlayerValue> pvArray = entry.getValue();
			for (PlayerValue pv : pvArray) {
				if(pv.playerID == playerID)
				{
					if(pv.score >= 8)
					{
						return  true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Replaces both maps with shallow copies of the other Score's maps.
	 */
	public void copy (Score score)
	{
		scoreTable =  new LinkedHashMap<Integer, ArrayList<PlayerValue>>(score.scoreTable);
		playerTotal = new LinkedHashMap<Integer, Float>(score.playerTotal);
	}

}
