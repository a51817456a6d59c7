package com.nj.callbreak.MCTS;

import com.nj.callbreak.GameData;
import com.nj.callbreak.cards.Cards;

import java.util.List;
import java.util.Random;

public class McScore extends Thread {
    /**
     * Evaluate divides by this, so it must stay above zero.
     */
    protected int NumberOfPlayouts = 50;	// The number of play outs per evaluation
    protected Random Rnd = new Random();

    public void setStrength(int Value)
    {
        NumberOfPlayouts = Value;
    }

    /**
     * Returns (wins - losses) / playouts, in [-1, 1]; for example 30 wins out of 50 gives (30 -
     * 20) / 50 = 0.4.
     */
    public float Evaluate (GameData Current, Cards Move) {
        // Do NumberOfPlayouts random play outs and record how well it goes
        int Value = 0;

        for(int Plays =0; Plays < NumberOfPlayouts; Plays++) {
            GameData state = MctsSimulation.randomizeState(Current);
            // The move is applied to the copy, so Current itself is not changed.
            MctsSimulation.DoMove(Move, state);
            float winner = this.Expand(state, Current.ActivePlayerId);
            if (winner == Current.ActivePlayerId) {
                Value++;
            }
            else {
                // We lost
                Value--;
            }
        }
        float result = (float) Value / NumberOfPlayouts;
        return result;
    }

	/*
	 * After a move has been made during a play out, random valid moves are played until it is the given player's turn again.
	 */
	protected float Expand (GameData state, int playerID) {
		// Assumes each player whose turn comes up still holds a valid card; nextInt throws when
		// the size is 0.
		while (state.ActivePlayerId != playerID) {
			List<Cards> ValidMoves = MctsSimulation.GetMoves(state);
			int size = ValidMoves.size();
			int MoveId = Rnd.nextInt(size);
			MctsSimulation.DoMove(ValidMoves.get(MoveId), state);
		}
        return state.HandWinnerID;
	}
}
