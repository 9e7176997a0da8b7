package com.talvara.un0fun.scoreboard;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.talvara.un0fun.R;
import com.talvara.un0fun.custom.FileSaveLoad;
import com.talvara.un0fun.utils.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps score of a card game played at a real table. START MODE 1 starts a new game for the names
 * given, START MODE 2 goes on with a loaded one.
 */
public class ScoreboardActivity extends Activity
{
	private SaveFile game;
	private TextView roundText;
	private TextView table;
	private EditText points;
	private Chronometer gameTime;
	private Chronometer roundTime;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scoreboard_main);

		roundText = (TextView) findViewById(R.id.scoreboardRound);
		table = (TextView) findViewById(R.id.scoreboardTable);
		points = (EditText) findViewById(R.id.scoreboardPoints);
		gameTime = (Chronometer) findViewById(R.id.scoreboardGameTime);
		roundTime = (Chronometer) findViewById(R.id.scoreboardRoundTime);

		Bundle extras = getIntent().getExtras();
		game = new SaveFile(extras.getStringArrayList("PLAYER NAMES"), extras.getInt("PLAYING UP TO"));
		game.numberOfPlayers = extras.getInt("NUMBER OF PLAYERS");

		if (extras.getInt("START MODE") == 2) {
			game.numberOfActivePlayers = extras.getInt("NUMBER OF ACTIVE PLAYERS");
			game.listOfPlayers = extras.getIntArray("LIST OF PLAYERS");
			game.listOfRounds = (ArrayList<int[]>) extras.getSerializable("LIST OF ROUNDS");
			game.indexDealingCards = extras.getInt("INDEX DEALING CARDS");
			game.dealingCardIndexes = (ArrayList<Integer>) extras.getSerializable("DEALING_CARD_INDEXES");
			game.gameElapsedTime = extras.getLong("GAME ELAPSED TIME");
			game.roundElapsedTime = extras.getLong("ROUND ELAPSED TIME");
			game.roundNumber = extras.getInt("ROUND NUMBER");
			game.outPlayers = extras.getBooleanArray("OUT PLAYERS");
		}

		// the timers go on from the saved times
		gameTime.setBase(SystemClock.elapsedRealtime() - game.gameElapsedTime);
		roundTime.setBase(SystemClock.elapsedRealtime() - game.roundElapsedTime);
		gameTime.start();
		roundTime.start();

		findViewById(R.id.scoreboardAddRound).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				addRound();
			}
		});

		findViewById(R.id.scoreboardSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				save();
			}
		});

		showGame();
	}

	private void addRound()
	{
		String[] entries = points.getText().toString().trim().split("[\\s,]+");
		int[] roundPoints = new int[entries.length];

		try {
			for (int i = 0; i < entries.length; i++) {
				roundPoints[i] = Integer.parseInt(entries[i]);
			}
		} catch (NumberFormatException e) {
			roundPoints = null;
		}

		if (roundPoints == null || !game.addRound(roundPoints)) {
			toast(R.string.scoreboard_wrong_entry);
			return;
		}

		points.setText("");
		roundTime.setBase(SystemClock.elapsedRealtime());
		showGame();
	}

	/**
	 * A row per player: the name (* deals, "out" when out), each round's points and the total.
	 */
	private void showGame()
	{
		StringBuilder rows = new StringBuilder();

		for (int i = 0; i < game.numberOfPlayers; i++) {
			rows.append(String.format("%-12s|", game.playerNames.get(i) + (i == game.indexDealingCards ? " *" : "")
					+ (game.outPlayers[i] ? " out" : "")));

			for (int[] round : game.listOfRounds) {
				rows.append(String.format("%4d", round[i]));
			}

			rows.append(String.format(" |%5d\n", game.listOfPlayers[i]));
		}

		table.setText(rows);
		int winner = game.getWinner();
		roundText.setText(winner < 0 ? getString(R.string.scoreboard_round, game.roundNumber)
				: getString(R.string.scoreboard_won, game.playerNames.get(winner)));
	}

	/**
	 * Saves the game as dd_MM_yy_Names.bin, the names with no '_' in them.
	 */
	private void save()
	{
		game.gameElapsedTime = SystemClock.elapsedRealtime() - gameTime.getBase();
		game.roundElapsedTime = SystemClock.elapsedRealtime() - roundTime.getBase();
		String fileName = new SimpleDateFormat("dd_MM_yy_", Locale.US).format(new Date())
				+ TextUtils.join(", ", game.playerNames).replaceAll("[_/]", "") + ".bin";

		try {
			FileSaveLoad.save(game, fileName, this);
			toast(R.string.scoreboard_saved);
		} catch (IOException e) {
			toast(R.string.scoreboard_save_error);
		}
	}

	private void toast(int textId)
	{
		SuperToast.createDarkSuperToast(getApplicationContext(), getString(textId), 2000,
				android.R.style.Animation_Translucent, Utils.CUSTOM_FONT, SuperToast.BACKGROUND_UNO, 18).show();
	}
}
