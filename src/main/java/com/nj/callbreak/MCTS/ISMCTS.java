package com.nj.callbreak.MCTS;

import com.badlogic.gdx.Gdx;
import com.nj.callbreak.GameData;
import com.nj.callbreak.callbreak;
import com.nj.callbreak.cards.Cards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ISMCTS
{
	/**
	 * Stays null when itermax is 0; otherwise holds the last move picked, since the whole search
	 * runs in the constructor.
	 */
	public Cards move = null;

	public ISMCTS(GameData rootstate, int itermax, boolean verbose)
	{
		Node rootnode = new Node();
		Random randomGenerator = new Random();
		int untriedMovesCounter = 0;
		for (int i = 0; i < itermax; i++)
		{
			// Logs once per iteration, so large itermax values produce heavy log output.
			Gdx.app.log(callbreak.LOG,"simulating round "+i);
			Node node = rootnode;

			// Determinize
			GameData state = MctsSimulation.randomizeState(rootstate);

			// Don't bother with search if only one move is available

			if (MctsSimulation.GetMoves(state).size() == 1)
			{
				// With a single legal move the search stops before building any tree.
				this.move = MctsSimulation.GetMoves(state).get(0);
				break;
			}

			// Select
			while (MctsSimulation.GetMoves(state).size() > 0 && node.GetUntriedMoves(MctsSimulation.GetMoves(state)).size() == 0) // node is fully expanded and non-terminal
			{
				// Safe to select: the loop condition guarantees moves remain and each has a child
				// here.
				node = node.UCBSelectChild(MctsSimulation.GetMoves(state), 0.75f);
				MctsSimulation.DoMove(node.Move, state);
			}

			// Expand
			ArrayList<Cards> untriedMoves = node.GetUntriedMoves(MctsSimulation.GetMoves(state));

			if (untriedMoves.size() > 0) // if we can expand (i.e. state/node is non-terminal)
			{
				long seed = System.nanoTime();
				// Shuffling picks the untried move at random, so repeated runs do not always
				// expand the same card.
				Collections.shuffle(untriedMoves, new Random(seed));

				Cards m = untriedMoves.get(0);

				// Read before DoMove, because DoMove can advance ActivePlayerId to the next
				// player.
				int player = state.ActivePlayerId;

				MctsSimulation.DoMove(m, state);

				node = node.AddChild(m, player);

				untriedMovesCounter++;
				if (untriedMovesCounter > untriedMoves.size() - 1)
				{
					untriedMovesCounter = 0;
				}
			}

			// Rollout

			while (MctsSimulation.GetMoves(state).size() != 0) // while state is non-terminal
			{
				int index = randomGenerator.nextInt(MctsSimulation.GetMoves(state).size());
				MctsSimulation.DoMove(MctsSimulation.GetMoves(state).get(index), state);
			}

			// Backpropagate

			while (node != null) // backpropagate from the expanded node and work back to the root node
			{
				// state is terminal. Update node with result from POV of node.playerMoved
				node.Update(state);
				node = node.ParentNode;
			}

			if (verbose)
			{
				Gdx.app.log(callbreak.LOG,rootnode.TreeToString(0));
			}
			else
			{
				Gdx.app.log(callbreak.LOG,rootnode.ChildrenToString());
			}

			// Needs at least one root child, which exists once the first iteration has expanded a
			// move from the root.
			Node returnNode = rootnode.ChildNodes.get(0);

			for (Node child : rootnode.ChildNodes)
			{
				if (returnNode.visits < child.visits)
				{
					returnNode = child;
				}
			}

			this.move = returnNode.Move;
		}// each round
	}// ISMCTS

	public Cards GetMove()
	{
		return move;
	}


}
