package com.talvara.ultimateuno.models;

import java.util.ArrayList;
import java.util.Random;

/**
 * A computer player's hand and its choice of card and of colour. NORMAL plays the first card that
 * matches and names any colour. MEDIUM keeps to the current colour before changing it and names the
 * colour it holds most. HARD does as MEDIUM, keeps wild cards until nothing else matches, and plays
 * skip or draw cards first when the next player holds two cards or fewer.
 */
public class ComputerPlayer
{
	public enum ComputerPlayerMode
	{
		NORMAL, MEDIUM, HARD
	}

	public final ArrayList<Card> hand = new ArrayList<Card>();
	private final ComputerPlayerMode mode;
	private final Random random = new Random();

	public ComputerPlayer(ComputerPlayerMode mode)
	{
		this.mode = mode;
	}

	/**
	 * Returns the card to play on top while currentColor holds, or null when the player draws.
	 */
	public Card chooseCard(Card top, int currentColor, int nextPlayerCards)
	{
		Card choice = null;
		int choiceRank = -1;

		// the first card of the highest rank is played
		for (Card card : hand) {
			int rank = rank(card, currentColor, nextPlayerCards);

			if (card.matches(top, currentColor) && rank > choiceRank) {
				choice = card;
				choiceRank = rank;
			}
		}

		return choice;
	}

	private int rank(Card card, int currentColor, int nextPlayerCards)
	{
		if (mode == ComputerPlayerMode.NORMAL) {
			return 0;
		}

		int rank = card.color == currentColor ? 2 : 0;

		if (mode == ComputerPlayerMode.HARD) {
			if (card.color != Card.WILD) {
				rank++;
			}

			if (nextPlayerCards <= 2 && (card.value == Card.SKIP || card.value == Card.DRAW_TWO
					|| card.value == Card.WILD_DRAW_FOUR)) {
				rank += 4;
			}
		}

		return rank;
	}

	/**
	 * The colour named after a wild card.
	 */
	public int chooseColor()
	{
		if (mode == ComputerPlayerMode.NORMAL) {
			return random.nextInt(4);
		}

		int[] counts = new int[5];

		for (Card card : hand) {
			counts[card.color]++;
		}

		int color = Card.RED;

		for (int i = Card.YELLOW; i <= Card.BLUE; i++) {
			if (counts[i] > counts[color]) {
				color = i;
			}
		}

		return color;
	}
}
