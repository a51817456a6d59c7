package com.nj.callbreak.MCTS;

import com.badlogic.gdx.Gdx;
import com.nj.callbreak.GameData;
import com.nj.callbreak.callbreak;
import com.nj.callbreak.cards.Cards;

import java.util.ArrayList;

public class Node
{
	int visits;
	int wins;
	Node ParentNode;
	ArrayList<Node> ChildNodes = new ArrayList<Node>();
	Cards Move;
	int playerMoved;
	int avails;

	public Node()
	{
		Move = null;
		ParentNode = null;
	}

	public Node(Cards c, Node node, int playerMoved)
	{
		Move = c;
		this.playerMoved = playerMoved;
		ParentNode = node;
	}

	/**
	 * Removes the tried moves from legalMoves in place and returns that same list.
	 */
	public ArrayList<Cards> GetUntriedMoves(ArrayList<Cards> legalMoves)
	{
		// Moves from legalMoves for which this node has no child yet
		ArrayList<Cards> triedMoves = new ArrayList<Cards>();
		for (Node n : ChildNodes)
		{
			triedMoves.add(n.Move);
		}

		legalMoves.removeAll(triedMoves);

		return legalMoves;
	}

	/**
	 * A node gets here only when every legal move already has a child, so legalChildren is never
	 * empty.
	 */
	public Node UCBSelectChild(ArrayList<Cards> legalMoves, float exploration)
	{
		// Select the legal child with the highest UCB1 value; every legal child gets its availability count raised

		ArrayList<Node> legalChildren = new ArrayList<>();

		for(Node child : ChildNodes)
		{
			if(legalMoves.contains(child.Move))
			{
				legalChildren.add(child);
			}
		}

		Node s = legalChildren.get(0);
		double comp;
		double comparator = -1;

		for( Node c :legalChildren)
		{
			// Example: wins 3, visits 6, avails 10, exploration 0.75 gives 0.5 + 0.75 * sqrt(2.303
			// / 6), about 0.965. With avails 0 the result is NaN, which never beats comparator.
			comp = (double) c.wins / c.visits + exploration * StrictMath.sqrt(StrictMath.log(c.avails) / c.visits);

			if(comp > comparator)
			{
				comparator = comp;
				s = c;
			}
		}

		// Each legal child counts as available once per selection, whichever child is chosen.
		for(Node child :legalChildren)
		{
			child.avails++;
		}

		return s;
	}

	public Node AddChild(Cards c, int playerMoved)
	{
		Gdx.app.log(callbreak.LOG, "Adding node card  " + c.Rank+c.Suit + " from player " + playerMoved);
		
		// Create a new child node for move c, with this node as parent and the player who played the card
		Node childNode = new Node(c, this, playerMoved);

		// Add the new node to the child node list.
		ChildNodes.add(childNode);

		return childNode;
	}

	/**
	 * Counts a win when playerMoved leads the score in the final simulated state.
	 */
	public void Update(GameData gdata)
	{
		visits += 1;
		if (gdata.Score.getHigestPlayerdID() == playerMoved)
		{
			wins += 1;
		}
	}

	public String TreeToString(int indent)
	{
		StringBuilder s = new StringBuilder(IndentString(indent) + toString());
		for (Node c : ChildNodes)
		{
			s.append(c.TreeToString(indent + 1));
		}
		return s.toString();
	}

	public String IndentString(int indent)
	{
		StringBuilder s = new StringBuilder();
		s.append("\n");
		for (int i = 1; i < indent + 1; i++)
		{
			s.append("| ");
		}
		return s.toString();
	}

	public String ChildrenToString()
	{
		StringBuilder s = new StringBuilder();
		for (Node c : ChildNodes)
		{
			s.append(c.toString() + "\n");
		}
		return s.toString();
	}

	@Override
	public String toString()
	{
		// The root has no move, so it prints as an empty string.
		return Move == null ? "" : String.format("[M:%s%s W/V/A: %4d/%4d/%4d]", Move.Rank, Move.Suit, wins, visits, avails);
	}
}
