/*
 * Keeps score for a game played at a real table. onCreate builds a SaveFile from the intent
 * extras, and when START MODE is 2 it overwrites every saved field. It then starts two
 * chronometers from the saved times. addRound feeds typed points into the SaveFile, save writes it
 * with FileSaveLoad, and showGame redraws the table after each change. Only the chronometers hold
 * live time; their readings are copied into the SaveFile just before saving.
 */
package com.talvara.un0fun.scoreboard;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.talvara.un0fun.R;
import com.talvara.un0fun.custom.FileSaveLoad;
import com.talvara.un0fun.utils.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Keeps score of a card game at a real table: START MODE 1 is a new game, 2 a loaded one.
 */
public class ScoreboardActivity extends Activity
{
	private SaveFile game;
	private TextView points;
	private Chronometer gameTime;
	private Chronometer roundTime;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scoreboard_main);

		points = findViewById(R.id.scoreboardPoints);
		gameTime = findViewById(R.id.scoreboardGameTime);
		roundTime = findViewById(R.id.scoreboardRoundTime);

		Bundle extras = getIntent().getExtras();
		// The constructor sizes the totals and out flags from the names list; a loaded game then
		// replaces those arrays with its saved ones.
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
		showGame();
	}

	/**
	 * The add round button: a number for each active player.
	 */
	public void addRound(View v)
	{
		String entries = points.getText().toString().trim();

		// Accepts numbers of one to six digits, each optionally negative and separated by spaces,
		// as in "50 -20 10", so parseInt cannot overflow.
		if (entries.matches("-?[0-9]{1,6}( +-?[0-9]{1,6})*")) {
			String[] values = entries.split(" +");
			int[] roundPoints = new int[values.length];

			for (int i = 0; i < values.length; i++) {
				roundPoints[i] = Integer.parseInt(values[i]);
			}

			// SaveFile refuses a count that differs from the number of active players, and any
			// round after a win; both fall through to the wrong-entry toast. On success the round
			// clock restarts at zero.
			if (game.addRound(roundPoints)) {
				points.setText("");
				roundTime.setBase(SystemClock.elapsedRealtime());
				showGame();
				return;
			}
		}

		toast(this, R.string.scoreboard_wrong_entry);
	}

	/**
	 * The save button: a file dd_MM_yy_Names.bin, with no '_' in the names.
	 */
	public void save(View v)
	{
		// The elapsed times come from the chronometer bases, so a loaded game resumes both clocks
		// where they stood when saved.
		game.gameElapsedTime = SystemClock.elapsedRealtime() - gameTime.getBase();
		game.roundElapsedTime = SystemClock.elapsedRealtime() - roundTime.getBase();

		try {
			// For Ann, Bob and Cid the name is the day as dd_MM_yy_ followed by "Ann, Bob,
			// Cid.bin"; any '_' or '/' in the names is removed first.
			FileSaveLoad.save(game, new SimpleDateFormat("dd_MM_yy_").format(new Date())
					+ TextUtils.join(", ", game.playerNames).replaceAll("[_/]", "") + ".bin", this);
			toast(this, R.string.scoreboard_saved);
		} catch (IOException e) {
			toast(this, R.string.scoreboard_save_error);
		}
	}

	/**
	 * A short dark toast in the custom font; it is static so that PreScoreboardActivity can show
	 * it too.
	 */
	static void toast(Activity activity, int textId)
	{
		SuperToast.createDarkSuperToast(activity.getApplicationContext(), activity.getString(textId), 2000,
				android.R.style.Animation_Translucent, Utils.CUSTOM_FONT, SuperToast.BACKGROUND_UNO, 18).show();
	}

	/**
	 * A row per player: the name (* when dealing), each round's points and the total.
	 */
	private void showGame()
	{
		StringBuilder rows = new StringBuilder();
		// The winner stays -1 until fewer than two players remain; it chooses between the round
		// line and the winner line.
		int winner = game.getWinner();

		for (int i = 0; i < game.numberOfPlayers; i++) {
			// Every round array has a slot for each player, holding 0 for players already out, so
			// round[i] exists for each i.
			rows.append(game.playerNames.get(i) + (i == game.indexDealingCards ? " *" : "") + (game.outPlayers[i] ? " out:" : ":"));

			for (int[] round : game.listOfRounds) {
				rows.append(" " + round[i]);
			}

			rows.append(" = " + game.listOfPlayers[i] + "\n");
		}

		((TextView) findViewById(R.id.scoreboardTable)).setText(rows);
		((TextView) findViewById(R.id.scoreboardRound)).setText(winner < 0 ? getString(R.string.scoreboard_round,
				game.roundNumber) : getString(R.string.scoreboard_won, game.playerNames.get(winner)));
	}
}
