package com.talvara.un0fun.scoreboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.github.johnpersano.supertoasts.SuperToast;
import com.talvara.un0fun.R;
import com.talvara.un0fun.utils.Utils;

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

		final EditText names = (EditText) findViewById(R.id.preScoreboardNames);
		final EditText playingUpTo = (EditText) findViewById(R.id.preScoreboardPlayingUpTo);

		findViewById(R.id.preScoreboardStart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				ArrayList<String> playerNames = new ArrayList<String>();

				for (String name : names.getText().toString().split(",")) {
					if (name.trim().length() > 0) {
						playerNames.add(name.trim());
					}
				}

				int playingUpToValue;

				try {
					playingUpToValue = Integer.parseInt(playingUpTo.getText().toString());
				} catch (NumberFormatException e) {
					playingUpToValue = 0;
				}

				if (playerNames.size() < 2 || playingUpToValue <= 0) {
					SuperToast.createDarkSuperToast(getApplicationContext(), getString(R.string.pre_scoreboard_two_players), 2000,
							android.R.style.Animation_Translucent, Utils.CUSTOM_FONT, SuperToast.BACKGROUND_UNO, 18).show();
					return;
				}

				Intent intent = new Intent("com.talvara.un0fun.SCOREBOARD");
				intent.putExtra("START MODE", 1);
				intent.putExtra("NUMBER OF PLAYERS", playerNames.size());
				intent.putExtra("PLAYING UP TO", playingUpToValue);
				intent.putStringArrayListExtra("PLAYER NAMES", playerNames);
				startActivity(intent);
				finish();
			}
		});
	}
}
