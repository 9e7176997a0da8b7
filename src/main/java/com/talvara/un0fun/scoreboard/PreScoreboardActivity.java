/*
 * Reads a comma-separated list of player names and a score to play up to, and checks both. It then
 * starts the scoreboard with a new-game intent and finishes, so back does not return here.
 */
package com.talvara.un0fun.scoreboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.un0fun.R;

import java.util.ArrayList;

/**
 * New scoreboard: the players' names and the value played up to, then the scoreboard.
 */
public class PreScoreboardActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_scoreboard_main);
	}

	/**
	 * The start button: at least two names and a value start the scoreboard.
	 */
	public void start(View v)
	{
		ArrayList<String> playerNames = new ArrayList<String>();
		String playingUpTo = ((TextView) findViewById(R.id.preScoreboardPlayingUpTo)).getText().toString();

		// Blank entries, as in "Ann,,Bob", are dropped, and each name is trimmed.
		for (String name : ((TextView) findViewById(R.id.preScoreboardNames)).getText().toString().split(",")) {
			if (name.trim().length() > 0) {
				playerNames.add(name.trim());
			}
		}

		// The pattern allows leading zeros but at most nine significant digits, so parseInt below
		// cannot overflow: "007" gives 7, while "0" or an empty field is refused.
		if (playerNames.size() < 2 || !playingUpTo.matches("0*[1-9][0-9]{0,8}")) {
			ScoreboardActivity.toast(this, R.string.pre_scoreboard_two_players);
			return;
		}

		// START MODE 1 makes ScoreboardActivity build a fresh game from these extras.
		Intent intent = new Intent("com.talvara.un0fun.SCOREBOARD");
		intent.putExtra("START MODE", 1);
		intent.putExtra("NUMBER OF PLAYERS", playerNames.size());
		intent.putExtra("PLAYING UP TO", Integer.parseInt(playingUpTo));
		intent.putStringArrayListExtra("PLAYER NAMES", playerNames);
		startActivity(intent);
		finish();
	}
}
