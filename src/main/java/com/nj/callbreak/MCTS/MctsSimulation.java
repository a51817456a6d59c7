/*
 * Static game engine for the tree search, working on one shared GameData and four shared player
 * objects. randomizeState overwrites that shared state with a copy of a real one and returns it,
 * GetMoves lists the active player's legal cards, and DoMove plays one card and passes the turn.
 * Every call to randomizeState returns the same object, so the state from an earlier call is
 * overwritten and must no longer be in use.
 */
package com.nj.callbreak.MCTS;

import com.nj.callbreak.Actors.AiPlayer;
import com.nj.callbreak.Actors.HumanPlayer;
import com.nj.callbreak.Actors.Player;
import com.nj.callbreak.GameData;
import com.nj.callbreak.GameStates.GameState;
import com.nj.callbreak.Score;
import com.nj.callbreak.Utils.CardUtility;
import com.nj.callbreak.Utils.Utils;
import com.nj.callbreak.cards.Cards;
import com.nj.callbreak.cards.Pot;

import java.util.ArrayList;

public class MctsSimulation
{
    /**
     * The only GameData this class returns; every simulation plays on it.
     */
    static final GameData simulationData = new GameData(); // Re-use this object
    /**
     * Reused for seats 1 to 3, while seat 0 uses h1.
     */
    static final AiPlayer A1 = new AiPlayer();
    static final AiPlayer A2 = new AiPlayer();
    static final AiPlayer A3 = new AiPlayer();
    static final HumanPlayer h1 = new HumanPlayer();

    static {
        // Made once here so randomizeState can copy into them instead of creating new ones.
        simulationData.Score = new Score();
        simulationData.CurrentPot = new Pot();
    }

    /**
     * Copies field by field; nothing in this method shuffles hands. rootstate needs at least four
     * entries in currentPlayerList.
     */
    public static GameData randomizeState(GameData rootstate)
    {
        // make a copy of the state so the engine can simulate on it
        int observer = rootstate.ActivePlayerId;

        // Without the clear, each call would append four more players after the old ones.
        simulationData.currentPlayerList.clear();
        // Set to Play whatever phase rootstate is in.
        simulationData.gameState = GameState.Play;

        simulationData.Score.copy(rootstate.Score);
        simulationData.ActivePlayerId = observer;
        simulationData.CurrentPot.copy(rootstate.CurrentPot);
        simulationData.CurrentRound = rootstate.CurrentRound;
        simulationData.HandCounter = rootstate.HandCounter;
        simulationData.HandWinnerID = rootstate.HandWinnerID;
        simulationData.RoundStarter = rootstate.RoundStarter;

        // Seat i in rootstate is copied into seat i here, so ActivePlayerId still names the same
        // player.
        h1.copy(rootstate.currentPlayerList.get(0));
        A1.copy(rootstate.currentPlayerList.get(1));
        A2.copy(rootstate.currentPlayerList.get(2));
        A3.copy(rootstate.currentPlayerList.get(3));

        simulationData.currentPlayerList.add(h1);
        simulationData.currentPlayerList.add(A1);
        simulationData.currentPlayerList.add(A2);
        simulationData.currentPlayerList.add(A3);

        return simulationData;
    }

    /**
     * ActivePlayerId is used directly as the index into currentPlayerList.
     */
    public static ArrayList<Cards> GetMoves(GameData gdata)
    {
        int playerID = gdata.ActivePlayerId;

        return GetMoves(gdata.currentPlayerList.get(playerID), gdata.CurrentPot);
    }

    /**
     * Keeps the hand's order. An empty list means the hand is empty or holds no valid card, and
     * callers treat that as the end.
     */
    public static ArrayList<Cards> GetMoves(Player player, Pot pot)
    {
        ArrayList<Cards> moves = new ArrayList<Cards>();

        for(Cards c : player.Hand.CardPile)
        {
            if(CardUtility.isValidCard(player, c, pot))
            {
                moves.add(c);
            }
        }

        return moves;
    }

    /**
     * The card is added to the pot before it leaves the hand. move is expected to come from
     * GetMoves.
     */
    public static void DoMove(Cards move,GameData gdata)
    {
        Player currentPlayer = gdata.currentPlayerList.get(gdata.ActivePlayerId);

        gdata.CurrentPot.AddPot(move,currentPlayer);
        currentPlayer.Hand.CardPile.remove(move);

        // The fourth card completes the hand; the winner is recorded, leads the next hand, and
        // the pot is emptied for it.
        if(gdata.CurrentPot.Count() == 4)
        {
            gdata.HandWinnerID = gdata.CurrentPot.highestPlayer.ID;
            gdata.ActivePlayerId = gdata.HandWinnerID;
            gdata.CurrentPot.ClearPot();
        }
        else
        {
            // A hand still in progress passes the turn to the next seat.
            gdata.ActivePlayerId = Utils.getNextPlayerId(gdata.ActivePlayerId);
        }
    }
}
