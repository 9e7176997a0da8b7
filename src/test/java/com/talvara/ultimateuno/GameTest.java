package com.talvara.ultimateuno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talvara.ultimateuno.models.Card;
import com.talvara.ultimateuno.models.ComputerPlayer;
import com.talvara.ultimateuno.models.ComputerPlayer.ComputerPlayerMode;

import org.junit.Test;

import java.util.Arrays;

public class GameTest
{
	/**
	 * Plays the game to its end, the player laying the first card that matches, and returns the
	 * winner.
	 */
	public static int playToEnd(UltimateUNO game)
	{
		for (int moves = 0; game.winner < 0 && moves < 9999; moves++) {
			Card card = player(ComputerPlayerMode.NORMAL, game.hands.get(0).toArray(new Card[0])).chooseCard(game.top(),
					game.currentColor, 0);

			if (game.turn != 0) {
				game.update(1);
			} else if (card == null || !game.play(card, Card.BLUE)) {
				game.draw();
			}
		}

		return game.winner;
	}

	private static ComputerPlayer player(ComputerPlayerMode mode, Card... hand)
	{
		ComputerPlayer player = new ComputerPlayer(mode);
		player.hand.addAll(Arrays.asList(hand));
		return player;
	}

	/**
	 * A game on a red 5 in which the player holds the card and a red 0.
	 */
	private static UltimateUNO game(Card card)
	{
		UltimateUNO game = new UltimateUNO(ComputerPlayerMode.NORMAL, false);
		game.discardPile.add(new Card(Card.RED, 5));
		game.currentColor = Card.RED;
		game.hands.get(0).clear();
		game.hands.get(0).addAll(Arrays.asList(card, new Card(Card.RED, 0)));
		return game;
	}

	@Test
	public void onlyMatchingCardsArePlayed()
	{
		Card top = new Card(Card.RED, 5);
		assertTrue(new Card(Card.BLUE, 5).matches(top, Card.RED));
		assertTrue(new Card(Card.WILD, Card.WILD_CARD).matches(top, Card.RED));
		assertTrue(new Card(Card.BLUE, 1).matches(top, Card.BLUE));
		UltimateUNO game = game(new Card(Card.BLUE, 1));
		assertFalse(game.play(game.hands.get(0).get(0), Card.BLUE));
		assertEquals(0, game.turn);
	}

	@Test
	public void actionCardsDoWhatTheySay()
	{
		int[][] cases = { { Card.RED, Card.SKIP, 0 }, { Card.RED, Card.DRAW_TWO, 2 }, { Card.WILD, Card.WILD_DRAW_FOUR, 4 } };

		for (int[] c : cases) {
			UltimateUNO game = game(new Card(c[0], c[1]));
			int cards = game.hands.get(1).size();
			assertTrue(game.play(game.hands.get(0).get(0), Card.GREEN));
			assertEquals(2, game.turn);
			assertEquals(cards + c[2], game.hands.get(1).size());
			assertEquals(c[0] == Card.WILD ? Card.GREEN : Card.RED, game.currentColor);
		}

		UltimateUNO game = game(new Card(Card.RED, Card.REVERSE));
		game.play(game.hands.get(0).get(0), Card.RED);
		assertEquals(3, game.turn);
		game.draw();
		assertEquals(2, game.turn);
	}

	@Test
	public void emptyDrawPileTakesTheDiscardsBack()
	{
		UltimateUNO game = game(new Card(Card.RED, 1));
		Card top = game.top();
		game.drawPile.clear();
		game.draw();
		assertEquals(3, game.hands.get(0).size());
		assertEquals(Arrays.asList(top), game.discardPile);
		assertTrue(game.drawPile.isEmpty());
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
}
