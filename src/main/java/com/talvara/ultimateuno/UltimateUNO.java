package com.talvara.ultimateuno;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.talvara.ultimateuno.framework.ActionInterface;
import com.talvara.ultimateuno.models.Card;
import com.talvara.ultimateuno.models.ComputerPlayer;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The card game: the player (hand 0) against three computer players; the rules are in play, draw
 * and update.
 */
public class UltimateUNO extends ApplicationAdapter
{
	private static final Color[] COLORS = { Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.BLACK };

	private final ComputerPlayer.ComputerPlayerMode mode;
	private final boolean musicOn;
	private ActionInterface actionInterface;

	final ArrayList<Card> drawPile = new ArrayList<Card>();
	final ArrayList<Card> discardPile = new ArrayList<Card>();
	final ArrayList<ArrayList<Card>> hands = new ArrayList<ArrayList<Card>>();
	private final ComputerPlayer[] computerPlayers = new ComputerPlayer[4];
	int turn, direction = 1, currentColor, winner = -1;
	private float timeSinceMove;
	// the player's wild card while the colour boxes show
	private Card chosenWild;

	private SpriteBatch batch;
	private BitmapFont font;
	private ShapeRenderer shapes;
	private Music music;
	private float width, height, cardWidth, cardHeight, middle;

	public UltimateUNO(ComputerPlayer.ComputerPlayerMode mode, boolean musicOn)
	{
		this.mode = mode;
		this.musicOn = musicOn;
		hands.add(new ArrayList<Card>());

		for (int color = Card.RED; color <= Card.BLUE; color++) {
			// one 0 and two of each other value, then a wild and a wild draw four
			for (int i = 1; i <= 25; i++) {
				drawPile.add(new Card(color, i / 2));
			}

			drawPile.add(new Card(Card.WILD, Card.WILD_CARD));
			drawPile.add(new Card(Card.WILD, Card.WILD_DRAW_FOUR));

			if (color > 0) {
				computerPlayers[color] = new ComputerPlayer(mode);
				hands.add(computerPlayers[color].hand);
			}
		}

		// the first discard is a number card
		do {
			Collections.shuffle(drawPile);
		} while (drawPile.get(0).value >= Card.SKIP);

		discardPile.add(drawPile.remove(0));
		currentColor = top().color;

		for (int i = 0; i < 28; i++) {
			take(i % 4);
		}
	}

	public void setActionInterface(ActionInterface actionInterface)
	{
		this.actionInterface = actionInterface;
	}

	Card top()
	{
		return discardPile.get(discardPile.size() - 1);
	}

	private int next()
	{
		return (turn + direction + 4) % 4;
	}

	/**
	 * Plays a card of the player whose turn it is, naming color if it is wild; false if it may not.
	 */
	boolean play(Card card, int color)
	{
		if (winner >= 0 || !card.matches(top(), currentColor) || !hands.get(turn).remove(card)) {
			return false;
		}

		discardPile.add(card);
		currentColor = card.color == Card.WILD ? color : card.color;

		if (hands.get(turn).isEmpty()) {
			winner = turn;
			actionInterface.closeGame(winner == 0, mode);
			return true;
		}

		if (card.value == Card.REVERSE) {
			direction = -direction;
		}

		turn = next();

		if (card.skipsNext()) {
			for (int i = card.value == Card.DRAW_TWO ? 2 : card.value == Card.SKIP ? 0 : 4; i > 0; i--) {
				take(turn);
			}

			turn = next();
		}

		timeSinceMove = 0;
		return true;
	}

	/**
	 * The player whose turn it is draws a card and the turn passes.
	 */
	void draw()
	{
		if (winner < 0) {
			take(turn);
			turn = next();
			timeSinceMove = 0;
		}
	}

	/**
	 * Gives the player a card; an empty draw pile first takes the discards less the top card.
	 */
	private void take(int player)
	{
		if (drawPile.isEmpty()) {
			Card top = discardPile.remove(discardPile.size() - 1);
			drawPile.addAll(discardPile);
			discardPile.clear();
			discardPile.add(top);
			Collections.shuffle(drawPile);
		}

		if (!drawPile.isEmpty()) {
			hands.get(player).add(drawPile.remove(0));
		}
	}

	/**
	 * Moves the computer player whose turn it is, a second after the last move.
	 */
	void update(float delta)
	{
		timeSinceMove += delta;

		if (winner < 0 && turn != 0 && timeSinceMove >= 1) {
			ComputerPlayer computerPlayer = computerPlayers[turn];
			Card card = computerPlayer.chooseCard(top(), currentColor, hands.get(next()).size());

			if (card == null) {
				draw();
			} else {
				play(card, computerPlayer.chooseColor());
			}
		}
	}

	/**
	 * A tap at x, y (y from the bottom) on a colour box after a wild card, a card or the draw pile.
	 */
	void touch(float x, float y)
	{
		Card wild = chosenWild;
		ArrayList<Card> hand = hands.get(0);
		int index = Math.min(hand.size() - 1, (int) (x / cardX(1)));
		int color = (int) Math.floor((x - boxX(0)) / cardWidth);
		chosenWild = null;

		if (turn != 0 || winner >= 0) {
			return;
		} else if (wild != null) {
			if (y > middle + cardHeight && y < middle + cardHeight + cardWidth && color >= 0 && color < 4) {
				play(wild, color);
			}
		} else if (y < cardHeight && x < cardX(index) + cardWidth) {
			if (hand.get(index).color == Card.WILD) {
				chosenWild = hand.get(index);
			} else {
				play(hand.get(index), 0);
			}
		} else if (x > width / 2 && x < width / 2 + cardWidth && y > middle && y < middle + cardHeight) {
			draw();
		}
	}

	private float cardX(int index)
	{
		return index * Math.min(cardWidth, (width - cardWidth) / Math.max(1, hands.get(0).size() - 1));
	}

	private float boxX(int color)
	{
		return width / 2 + (color - 2) * cardWidth;
	}

	@Override
	public void create()
	{
		batch = new SpriteBatch();
		font = new BitmapFont();
		shapes = new ShapeRenderer();

		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int x, int y, int pointer, int button)
			{
				touch(x, height - y);
				return true;
			}
		});

		if (musicOn) {
			music = Gdx.audio.newMusic(Gdx.files.internal("music.ogg"));
			music.setLooping(true);
			music.play();
		}
	}

	@Override
	public void resize(int width, int height)
	{
		this.width = width;
		this.height = height;
		cardWidth = width / 10;
		cardHeight = cardWidth * 1.4f;
		middle = height / 2 - cardHeight / 2;
		font.setScale(Math.max(1, cardWidth / 40));
	}

	@Override
	public void render()
	{
		if (batch == null) {
			return;
		}

		update(Gdx.graphics.getDeltaTime());
		Gdx.gl.glClearColor(0, 0.4f, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		drawCard(new Card(currentColor, -1), width / 2 - cardWidth * 1.2f, middle - 9, cardHeight + 18);
		drawCard(top(), width / 2 - cardWidth * 1.1f, middle, cardHeight);
		drawCard(new Card(Card.WILD, -1), width / 2, middle, cardHeight);

		for (int color = Card.RED; color <= Card.BLUE && chosenWild != null; color++) {
			drawCard(new Card(color, -1), boxX(color), middle + cardHeight, cardWidth);
		}

		String status = turn == 0 ? "Your turn" : "Computer " + turn + " plays";

		for (int i = 0; i < hands.get(0).size(); i++) {
			drawCard(hands.get(0).get(i), cardX(i), 0, cardHeight);
		}

		for (int i = 3; i > 0; i--) {
			status = "Computer " + i + ": " + hands.get(i).size() + " cards\n" + status;
		}

		batch.begin();
		font.setColor(Color.WHITE);
		font.drawMultiLine(batch, winner < 0 ? status : winner == 0 ? "You won!" : "Computer " + winner + " won", 9, height - 9);
		batch.end();
	}

	/**
	 * A card as a rectangle in its colour, with its value unless that is below 0.
	 */
	private void drawCard(Card card, float x, float y, float h)
	{
		shapes.begin(ShapeRenderer.ShapeType.Filled);
		shapes.setColor(COLORS[card.color]);
		shapes.rect(x, y, cardWidth, h);
		shapes.end();
		batch.begin();
		font.setColor(card.color == Card.WILD ? Color.WHITE : Color.BLACK);
		font.draw(batch, card.value < 0 ? "" : card.toString(), x + 5, y + h - 5);
		batch.end();
	}

	public void exit()
	{
		if (music != null) {
			music.stop();
		}
	}

	@Override
	public void dispose()
	{
		if (batch != null) {
			batch.dispose();
			font.dispose();
			shapes.dispose();
			batch = null;
		}

		if (music != null) {
			music.dispose();
			music = null;
		}
	}
}
