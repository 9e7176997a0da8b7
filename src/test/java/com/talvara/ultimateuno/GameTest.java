package com.talvara.ultimateuno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
		game.play(game.hands.get(0).get(0), Card.GREEN);
		return game;
	}

	@Test
	public void cardsMatchByColourValueOrWild()
	{
		assertEquals(1, play(Card.BLUE, 5).turn);
		assertEquals(1, play(Card.WILD, Card.WILD_CARD).turn);
		assertEquals(0, play(Card.BLUE, 1).turn);
		assertFalse(new Card(Card.RED, 1).matches(new Card(Card.BLUE, 5), Card.GREEN));
	}

	@Test
	public void actionCardsDoWhatTheySay()
	{
		int[][] cases = { { Card.RED, Card.SKIP, 0 }, { Card.RED, Card.DRAW_TWO, 2 }, { Card.WILD, Card.WILD_DRAW_FOUR, 4 } };

		for (int[] c : cases) {
			UltimateUNO game = play(c[0], c[1]);
			assertEquals(2, game.turn);
			assertEquals(c[2], game.hands.get(1).size());
			assertEquals(c[0] == Card.WILD ? Card.GREEN : Card.RED, game.currentColor);
		}

		UltimateUNO game = play(Card.RED, Card.REVERSE);
		assertEquals(3, game.turn);
		game.draw();
		assertEquals(2, game.turn);
	}

	@Test
	public void emptyDrawPileTakesTheDiscardsBack()
	{
		UltimateUNO game = play(Card.BLUE, 1);
		Card top = game.top();
		game.drawPile.clear();
		game.draw();
		assertEquals(3, game.hands.get(0).size());
		assertEquals(Arrays.asList(top), game.discardPile);
	}

	@Test
	public void modesChooseDifferently()
	{
		Card top = new Card(Card.RED, 3), wild = new Card(Card.WILD, Card.WILD_CARD), blue = new Card(Card.BLUE, 3),
				red = new Card(Card.RED, 5), skip = new Card(Card.RED, Card.SKIP);
		assertSame(wild, player(ComputerPlayerMode.NORMAL, wild, red).chooseCard(top, Card.RED, 7));
		assertSame(red, player(ComputerPlayerMode.MEDIUM, wild, red).chooseCard(top, Card.RED, 7));
		assertSame(wild, player(ComputerPlayerMode.MEDIUM, wild, blue).chooseCard(top, Card.RED, 7));
		assertSame(blue, player(ComputerPlayerMode.HARD, wild, blue).chooseCard(top, Card.RED, 7));
		assertSame(red, player(ComputerPlayerMode.HARD, red, skip).chooseCard(top, Card.RED, 3));
		assertSame(skip, player(ComputerPlayerMode.HARD, red, skip).chooseCard(top, Card.RED, 2));
		assertEquals(Card.BLUE, player(ComputerPlayerMode.MEDIUM, red, blue, blue).chooseColor());
	}

	private static ComputerPlayer player(ComputerPlayerMode mode, Card... hand)
	{
		ComputerPlayer player = new ComputerPlayer(mode);
		player.hand.addAll(Arrays.asList(hand));
		return player;
	}
}
