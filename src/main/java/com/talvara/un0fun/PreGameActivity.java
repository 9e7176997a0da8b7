/*
 * Screen shown before a game that lets the player toggle music and pick a difficulty. It also
 * shows statistics read from Utils: the total games played, and for each difficulty two stored
 * values joined by a slash. Each mode button starts the GAME action with the matching GameActivity
 * code under "player mode", then finishes. Because of that, the next visit creates a new instance
 * and reads the statistics again.
 */
package com.talvara.un0fun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvara.un0fun.utils.Utils;

public class PreGameActivity extends Activity
{
	private ImageButton normalModeButton;
	private ImageButton mediumModeButton;
	private ImageButton hardModeButton;

	private TextView gamesPlayed;
	private TextView normalGameScore;
	private TextView mediumGameScore;
	private TextView hardGameScore;

	private ImageButton musicToggleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_game_main);

		normalModeButton = findViewById(R.id.preGameNormalButton);
		mediumModeButton = findViewById(R.id.preGameMediumButton);
		hardModeButton = findViewById(R.id.preGameHardButton);

		gamesPlayed = findViewById(R.id.preGameGamesPlayed);
		normalGameScore = findViewById(R.id.preGameNormalGameScore);
		mediumGameScore = findViewById(R.id.preGameMediumGameScore);
		hardGameScore = findViewById(R.id.preGameHardGameScore);

		musicToggleButton = findViewById(R.id.preGameMusicToggle);

		musicToggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The stored flag is flipped first and the icon is then redrawn from the saved
				// value, so the icon always matches what is stored.
				Utils.updateMusicFlag(!Utils.isMusicOn(PreGameActivity.this));
				initMusicToggleButton();
			}
		});

		// initialize music toggle button image depending on the music setting
		initMusicToggleButton();

		// Statistics are read only here in onCreate, not in onResume.
		gamesPlayed.setText(getString(R.string.pre_game_games_played) + " " + Utils.getPlayedGamesCount(this));
		// Each getter is called twice, once for each array element it shows.
		normalGameScore.setText(Utils.getNormalGamesScore(this)[0] + "/" + Utils.getNormalGamesScore(this)[1]);
		mediumGameScore.setText(Utils.getMediumGamesScore(this)[0] + "/" + Utils.getMediumGamesScore(this)[1]);
		hardGameScore.setText(Utils.getHardGamesScore(this)[0] + "/" + Utils.getHardGamesScore(this)[1]);

		normalModeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent("com.talvara.un0fun.GAME");
				// "player mode" is the same string as GameActivity.COMPUTER_PLAYER_MODE, which is
				// the key GameActivity reads.
				intent.putExtra("player mode", GameActivity.NORMAL_MODE);
				startActivity(intent);
				// Finishing here means that back from the game skips this screen.
				finish();
			}
		});

		mediumModeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent("com.talvara.un0fun.GAME");
				intent.putExtra("player mode", GameActivity.MEDIUM_MODE);
				startActivity(intent);
				finish();
			}
		});

		hardModeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent("com.talvara.un0fun.GAME");
				intent.putExtra("player mode", GameActivity.HARD_MODE);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Fonts are applied again on every resume to all views under the content root.
		Utils.overrideFonts(getApplicationContext(), findViewById(android.R.id.content));
	}

	/**
	 * Chooses the sound_on or sound_off image from the stored music flag.
	 */
	private void initMusicToggleButton()
	{
		if (Utils.isMusicOn(PreGameActivity.this)) {
			musicToggleButton.setImageResource(R.drawable.sound_on);
		} else {
			musicToggleButton.setImageResource(R.drawable.sound_off);
		}
	}
}
