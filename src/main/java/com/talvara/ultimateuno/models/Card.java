package com.talvara.ultimateuno.models;

/**
 * A card: a colour, or WILD, and a value from 0 to 9, or an action.
 */
public class Card
{
	public static final int RED = 0, YELLOW = 1, GREEN = 2, BLUE = 3, WILD = 4;
	public static final int SKIP = 10, REVERSE = 11, DRAW_TWO = 12, WILD_CARD = 13, WILD_DRAW_FOUR = 14;

	public final int color;
	public final int value;

	public Card(int color, int value)
	{
		this.color = color;
		this.value = value;
	}

	/**
	 * A card is played on the current colour, on the top card's value, or any time if wild.
	 */
	public boolean matches(Card top, int currentColor)
	{
		return color == WILD || color == currentColor || value == top.value;
	}

	/**
	 * Skip, draw two and wild draw four make the next player miss the turn.
	 */
	public boolean skipsNext()
	{
		return value == SKIP || value == DRAW_TWO || value == WILD_DRAW_FOUR;
	}

	@Override
	public String toString()
	{
		return value < SKIP ? "" + value : new String[] { "S", "R", "+2", "W", "+4" }[value - SKIP];
	}
}
