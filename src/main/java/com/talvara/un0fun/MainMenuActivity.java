/*
 * Main menu that opens other screens through implicit intent actions. The scoreboard button opens
 * a dialog offering a new scoreboard (PRE_SCOREBOARD) or a load (LOAD_SCOREBOARD). The game button
 * opens PRE_GAME and the options button opens HELP. This activity is not finished when it launches
 * these screens, so back returns to it. Pressing back here asks for confirmation before finishing,
 * and onPause cancels either dialog if it is still showing.
 */
package com.talvara.un0fun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.talvara.un0fun.custom.MyAlertDialog;

public class MainMenuActivity extends Activity
{
	private ImageButton buttonScoreboard;
	private ImageButton buttonGame;
	private ImageButton buttonOptions;

	/**
	 * Kept as fields so onPause can reach whichever dialog is currently open.
	 */
	private MyAlertDialog exitAlertDialog;
	private MyAlertDialog startScoreboardAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu_main);

		buttonScoreboard = findViewById(R.id.mainMenuScoreboardButton);
		buttonGame = findViewById(R.id.mainMenuGameButton);
		buttonOptions = findViewById(R.id.mainMenuOptionsButton);

		buttonScoreboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// A new dialog is made on each click and replaces the previous one held in the
				// field.
				startScoreboardAlertDialog = new MyAlertDialog(MainMenuActivity.this);
				startScoreboardAlertDialog.setTitleOfAlertDialog(R.string.main_menu_start_scoreboard);
				startScoreboardAlertDialog.setNegativeButton(R.string.main_menu_new, new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent("com.talvara.un0fun.PRE_SCOREBOARD");
						MainMenuActivity.this.startActivity(intent);
						
						// The dialog is cancelled after startActivity, while the menu remains
						// underneath in the back stack.
						startScoreboardAlertDialog.cancel();
					}
				});
				startScoreboardAlertDialog.setPositiveButton(R.string.main_menu_load, new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent("com.talvara.un0fun.LOAD_SCOREBOARD");
						MainMenuActivity.this.startActivity(intent);
						
						startScoreboardAlertDialog.cancel();
					}
				});
				startScoreboardAlertDialog.show();
			}
		});

		buttonGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent("com.talvara.un0fun.PRE_GAME");
				MainMenuActivity.this.startActivity(intent);
			}
		});

		buttonOptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent("com.talvara.un0fun.HELP");
				MainMenuActivity.this.startActivity(intent);
			}
		});

	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// A null check is needed because each dialog exists only after its first use.
		if (exitAlertDialog != null && exitAlertDialog.isShowing()) {
			exitAlertDialog.cancel();
		}

		if (startScoreboardAlertDialog != null && startScoreboardAlertDialog.isShowing()) {
			startScoreboardAlertDialog.cancel();
		}
	}

	@Override
	public void onBackPressed()
	{
		exitAlertDialog = new MyAlertDialog(this);
		exitAlertDialog.setTitleOfAlertDialog(R.string.alert_dialog_are_you_sure);

		exitAlertDialog.setNegativeButton(R.string.alert_dialog_no, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				exitAlertDialog.cancel();
			}
		});

		exitAlertDialog.setPositiveButton(R.string.alert_dialog_yes, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				exitAlertDialog.cancel();
				// Only a confirmed "yes" finishes the menu. "No" just closes the dialog.
				finish();
			}
		});

		exitAlertDialog.show();
	}
}
