package com.talvara.ultimateuno.models;

import java.util.ArrayList;

/**
 * A computer player's hand and choices. NORMAL plays the first card that matches, MEDIUM the
 * current colour first, HARD as MEDIUM but wild cards last and, when the next player holds two
 * cards or fewer, skip or draw cards first.
 */
public class ComputerPlayer
{
	public enum ComputerPlayerMode
	{
		NORMAL, MEDIUM, HARD
	}

	public final ArrayList<Card> hand = new ArrayList<Card>();
	private final ComputerPlayerMode mode;

	public ComputerPlayer(ComputerPlayerMode mode)
	{
		this.mode = mode;
	}

	/**
	 * The first matching card of the highest rank, or null when the player draws.
	 */
	public Card chooseCard(Card top, int currentColor, int nextPlayerCards)
	{
		Card choice = null;
		int choiceRank = -1;

		for (Card card : hand) {
			int rank = mode != ComputerPlayerMode.NORMAL && card.color == currentColor ? 2 : 0;

			if (mode == ComputerPlayerMode.HARD) {
				rank += (card.color == Card.WILD ? 0 : 1) + (nextPlayerCards <= 2 && card.skipsNext() ? 4 : 0);
			}

			if (card.matches(top, currentColor) && rank > choiceRank) {
				choice = card;
				choiceRank = rank;
			}
		}

		return choice;
	}

	/**
	 * The colour named after a wild card: any for NORMAL, else the one held most.
	 */
	public int chooseColor()
	{
		int[] counts = new int[5];
		int color = (int) (Math.random() * 4);

		for (Card card : hand) {
			counts[card.color]++;
		}

		for (int i = Card.RED; i <= Card.BLUE && mode != ComputerPlayerMode.NORMAL; i++) {
			if (counts[i] > counts[color]) {
				color = i;
			}
		}

		return color;
	}
}
