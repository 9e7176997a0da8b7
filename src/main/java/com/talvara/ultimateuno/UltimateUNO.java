package com.talvara.ultimateuno;

import com.badlogic.gdx.ApplicationListener;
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
 * The card game: the player (hand 0) against three computer players of one mode. The rules live in
 * play, draw and update, which the input handler and render() call.
 */
public class UltimateUNO implements ApplicationListener
{
	static final int PLAYERS = 4;
	private static final float MARGIN = 10;
	private static final Color[] COLORS = { Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.BLACK };

	private final ComputerPlayer.ComputerPlayerMode mode;
	private final boolean musicOn;
	private ActionInterface actionInterface;

	final ArrayList<Card> drawPile = new ArrayList<Card>();
	final ArrayList<Card> discardPile = new ArrayList<Card>();
	final ArrayList<ArrayList<Card>> hands = new ArrayList<ArrayList<Card>>();
	final ComputerPlayer[] computerPlayers = new ComputerPlayer[PLAYERS];
	int turn, direction = 1, currentColor, winner = -1;
	private float timeSinceMove;
	/**
	 * The player's wild card while the colour boxes wait for a tap.
	 */
	private Card chosenWild;

	private SpriteBatch batch;
	private BitmapFont font;
	private ShapeRenderer shapes;
	private Music music;
	private float width, height, cardWidth, cardHeight;

	public UltimateUNO(ComputerPlayer.ComputerPlayerMode mode, boolean musicOn)
	{
		this.mode = mode;
		this.musicOn = musicOn;

		// per colour one 0 and two of each other value, then one wild and one wild draw four
		for (int color = Card.RED; color <= Card.BLUE; color++) {
			drawPile.add(new Card(color, 0));

			for (int value = 1; value <= Card.DRAW_TWO; value++) {
				drawPile.add(new Card(color, value));
				drawPile.add(new Card(color, value));
			}

			drawPile.add(new Card(Card.WILD, Card.WILD_CARD));
			drawPile.add(new Card(Card.WILD, Card.WILD_DRAW_FOUR));
		}

		Collections.shuffle(drawPile);
		hands.add(new ArrayList<Card>());

		for (int i = 1; i < PLAYERS; i++) {
			computerPlayers[i] = new ComputerPlayer(mode);
			hands.add(computerPlayers[i].hand);
		}

		for (int i = 0; i < PLAYERS * 7; i++) {
			take(i % PLAYERS);
		}

		// the first discard is a number card
		int first = 0;

		while (drawPile.get(first).value > 9) {
			first++;
		}

		discardPile.add(drawPile.remove(first));
		currentColor = top().color;
	}

	public void setActionInterface(ActionInterface actionInterface)
	{
		this.actionInterface = actionInterface;
	}

	Card top()
	{
		return discardPile.get(discardPile.size() - 1);
	}

	int next(int player)
	{
		return (player + direction + PLAYERS) % PLAYERS;
	}

	/**
	 * Plays a card of the player whose turn it is; color is the colour named for a wild card.
	 * Returns false when the card may not be played.
	 */
	boolean play(Card card, int color)
	{
		if (winner >= 0 || !card.matches(top(), currentColor) || !hands.get(turn).remove(card)) {
			return false;
		}

		discardPile.add(card);
		currentColor = card.color == Card.WILD ? color : card.color;
		timeSinceMove = 0;

		if (hands.get(turn).isEmpty()) {
			winner = turn;
			actionInterface.closeGame(winner == 0, mode);
			return true;
		}

		if (card.value == Card.REVERSE) {
			direction = -direction;
		}

		turn = next(turn);

		// skip, draw two and wild draw four: the next player draws their cards and misses the turn
		if (card.value == Card.SKIP || card.value == Card.DRAW_TWO || card.value == Card.WILD_DRAW_FOUR) {
			for (int i = card.value == Card.DRAW_TWO ? 2 : card.value == Card.SKIP ? 0 : 4; i > 0; i--) {
				take(turn);
			}

			turn = next(turn);
		}

		return true;
	}

	/**
	 * The player whose turn it is draws one card and the turn passes.
	 */
	void draw()
	{
		if (winner < 0) {
			take(turn);
			turn = next(turn);
			timeSinceMove = 0;
		}
	}

	/**
	 * Gives the player the top card of the draw pile. When it has run out, the discard pile less
	 * its top card is shuffled back into it first.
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
			hands.get(player).add(drawPile.remove(drawPile.size() - 1));
		}
	}

	/**
	 * Moves the computer player whose turn it is, about a second after the last move.
	 */
	void update(float delta)
	{
		timeSinceMove += delta;

		if (winner < 0 && turn != 0 && timeSinceMove >= 1) {
			ComputerPlayer computerPlayer = computerPlayers[turn];
			Card card = computerPlayer.chooseCard(top(), currentColor, hands.get(next(turn)).size());

			if (card == null) {
				draw();
			} else {
				play(card, computerPlayer.chooseColor());
			}
		}
	}

	/**
	 * A tap at x, y (y from the bottom): a colour box after a wild card, one of the player's cards
	 * or the draw pile.
	 */
	void touch(float x, float y)
	{
		if (turn != 0 || winner >= 0) {
			return;
		}

		if (chosenWild != null) {
			Card wild = chosenWild;
			chosenWild = null;

			for (int color = Card.RED; color <= Card.BLUE; color++) {
				if (inside(x, y, colorBoxX(color), colorBoxY(), cardWidth, cardWidth)) {
					play(wild, color);
				}
			}

			return;
		}

		if (inside(x, y, width / 2 + MARGIN, middle(), cardWidth, cardHeight)) {
			draw();
			return;
		}

		ArrayList<Card> hand = hands.get(0);

		// the last card drawn lies on top
		for (int i = hand.size() - 1; i >= 0; i--) {
			if (inside(x, y, cardX(i), MARGIN, cardWidth, cardHeight)) {
				if (hand.get(i).color == Card.WILD) {
					chosenWild = hand.get(i);
				} else {
					play(hand.get(i), Card.WILD);
				}

				return;
			}
		}
	}

	private boolean inside(float x, float y, float left, float bottom, float w, float h)
	{
		return x >= left && x <= left + w && y >= bottom && y <= bottom + h;
	}

	private float cardX(int index)
	{
		int count = hands.get(0).size();
		return MARGIN + index * Math.min(cardWidth + 5, (width - 2 * MARGIN - cardWidth) / Math.max(1, count - 1));
	}

	private float middle()
	{
		return height / 2 - cardHeight / 2;
	}

	private float colorBoxX(int color)
	{
		return width / 2 + (color - 2) * cardWidth;
	}

	private float colorBoxY()
	{
		return middle() + cardHeight + 2 * MARGIN;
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
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		shapes.setProjectionMatrix(batch.getProjectionMatrix());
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

		shapes.begin(ShapeRenderer.ShapeType.Filled);
		// the current colour frames the top card
		shapes.setColor(COLORS[currentColor]);
		shapes.rect(width / 2 - cardWidth - 2 * MARGIN, middle() - MARGIN, cardWidth + 2 * MARGIN, cardHeight + 2 * MARGIN);
		shapes.setColor(Color.DARK_GRAY);
		shapes.rect(width / 2 + MARGIN, middle(), cardWidth, cardHeight);

		if (chosenWild != null) {
			for (int color = Card.RED; color <= Card.BLUE; color++) {
				shapes.setColor(COLORS[color]);
				shapes.rect(colorBoxX(color), colorBoxY(), cardWidth, cardWidth);
			}
		}

		drawCards(false);
		shapes.end();

		batch.begin();
		drawCards(true);
		String status = turn == 0 ? "Your turn: tap a card, or the pile to draw" : "Computer " + turn + " plays";

		if (winner >= 0) {
			status = winner == 0 ? "You won!" : "Computer " + winner + " won";
		}

		for (int i = 1; i < PLAYERS; i++) {
			status = "Computer " + i + ": " + hands.get(i).size() + " cards\n" + status;
		}

		font.setColor(Color.WHITE);
		font.drawMultiLine(batch, status, MARGIN, height - MARGIN);
		batch.end();
	}

	/**
	 * Draws the top card and the player's cards: their rectangles, or with labels their values.
	 */
	private void drawCards(boolean labels)
	{
		drawCard(top(), width / 2 - cardWidth - MARGIN, middle(), labels);

		for (int i = 0; i < hands.get(0).size(); i++) {
			drawCard(hands.get(0).get(i), cardX(i), MARGIN, labels);
		}
	}

	private void drawCard(Card card, float x, float y, boolean label)
	{
		if (label) {
			font.setColor(card.color == Card.WILD ? Color.WHITE : Color.BLACK);
			font.draw(batch, card.toString(), x + 5, y + cardHeight - 5);
		} else {
			shapes.setColor(COLORS[card.color]);
			shapes.rect(x, y, cardWidth, cardHeight);
		}
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	/**
	 * Stops the music when the player leaves the game.
	 */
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
