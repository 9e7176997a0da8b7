/*
 * Drives UltimateUNO and ComputerPlayer directly through their package-private state. The play
 * helper sets a red 5 on top, gives the player two cards and player 1 an empty hand, then plays
 * one card; each case then checks the turn, the hand sizes and the colour. The app test also uses
 * playToEnd to finish a real game.
 */
package com.talvara.ultimateuno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.talvara.ultimateuno.models.Card;
import com.talvara.ultimateuno.models.ComputerPlayer;
import com.talvara.ultimateuno.models.ComputerPlayer.ComputerPlayerMode;

import org.junit.Test;

import java.util.Arrays;

public class GameTest
{
	/**
	 * Plays to the end, the player laying its first card or, if that does not match, drawing.
	 * Returns the winner.
	 */
	public static int playToEnd(UltimateUNO game)
	{
		// The 9999 cap ends the loop even if no one wins, and update(1) covers the one-second
		// delay, so each call makes a computer player move.
		for (int moves = 0; game.winner < 0 && moves < 9999; moves++) {
			if (game.turn != 0) {
				game.update(1);
			} else if (!game.play(game.hands.get(0).get(0), Card.BLUE)) {
				game.draw();
			}
		}

		return game.winner;
	}

	/**
	 * A game on a red 5 in which the player holds the card and a red 0, and plays the card.
	 */
	private static UltimateUNO play(int color, int value)
	{
		UltimateUNO game = new UltimateUNO(ComputerPlayerMode.NORMAL, false);
		game.discardPile.add(new Card(Card.RED, 5));
		game.currentColor = Card.RED;
		game.hands.get(0).clear();
		game.hands.get(0).addAll(Arrays.asList(new Card(color, value), new Card(Card.RED, 0)));
		game.hands.get(1).clear();
		// Green is the colour named for a wild card, which the colour check in the test expects.
		game.play(game.hands.get(0).get(0), Card.GREEN);
		return game;
	}

	@Test
	public void cardsMatchAndDoWhatTheySay()
	{
		int[][] cases = { { Card.RED, Card.SKIP, 0 }, { Card.RED, Card.DRAW_TWO, 2 }, { Card.WILD, Card.WILD_DRAW_FOUR, 4 } };

		for (int[] c : cases) {
			UltimateUNO game = play(c[0], c[1]);
			// Skip, draw two and wild draw four each pass over player 1 to player 2, and player 1
			// draws 0, 2 or 4 cards into an empty hand.
			assertEquals(2, game.turn);
			assertEquals(c[2], game.hands.get(1).size());
			assertEquals(c[0] == Card.WILD ? Card.GREEN : Card.RED, game.currentColor);
		}

		UltimateUNO game = play(Card.RED, Card.REVERSE);
		// Reverse sets the direction to -1, so from player 0 the turn goes to (0 - 1 + 4) % 4 = 3.
		assertEquals(3, game.turn);
		// player 3 draws from an empty pile: the discards less the top card are shuffled back
		game.drawPile.clear();
		game.draw();
		assertEquals(2, game.turn);
		// Under the reverse lie the dealt start card and the red 5; those two are shuffled back,
		// and player 3 draws one of them.
		assertEquals(1, game.drawPile.size());
		assertEquals(Card.REVERSE, game.discardPile.get(0).value);
		// A blue 1 matches neither red nor the value 5, so play refuses it and the turn stays with
		// player 0.
		assertEquals(0, play(Card.BLUE, 1).turn);
	}

	@Test
	public void modesChooseDifferently()
	{
		Card wild = new Card(Card.WILD, Card.WILD_CARD), blue = new Card(Card.BLUE, 3), red = new Card(Card.RED, 5),
				skip = new Card(Card.RED, Card.SKIP);
		// On a red 3, NORMAL takes the first match and MEDIUM ranks red cards 2 against the wild's
		// 0. HARD also adds 1 for each card that is not wild, and adds 4 to the skip only when the
		// next player holds two cards or fewer.
		assertSame(wild, choice(ComputerPlayerMode.NORMAL, 7, wild, red));
		assertSame(red, choice(ComputerPlayerMode.MEDIUM, 7, wild, red));
		assertSame(wild, choice(ComputerPlayerMode.MEDIUM, 7, wild, blue));
		assertSame(blue, choice(ComputerPlayerMode.HARD, 7, wild, blue));
		assertSame(red, choice(ComputerPlayerMode.HARD, 3, red, skip));
		assertSame(skip, choice(ComputerPlayerMode.HARD, 2, red, skip));

		ComputerPlayer player = new ComputerPlayer(ComputerPlayerMode.MEDIUM);
		player.hand.addAll(Arrays.asList(red, blue, blue));
		assertEquals(Card.BLUE, player.chooseColor());
	}

	private static Card choice(ComputerPlayerMode mode, int nextPlayerCards, Card... hand)
	{
		ComputerPlayer player = new ComputerPlayer(mode);
		player.hand.addAll(Arrays.asList(hand));
		return player.chooseCard(new Card(Card.RED, 3), Card.RED, nextPlayerCards);
	}
}
