/*
 * Connects the game framework's callbacks to Android. Of these callbacks, closeGame records each
 * finished game by raising a per-difficulty games-played counter and, on a win, a games-won
 * counter. Both counters are kept in the shared preferences held by Utils.
 */
package com.talvara.un0fun;

import android.app.Activity;

import com.talvara.ultimateuno.framework.ActionInterface;
import com.talvara.ultimateuno.models.ComputerPlayer;
import com.talvara.un0fun.utils.Utils;

public class ActionInterfaceAndroid implements ActionInterface
{
	private Activity activity;

	public ActionInterfaceAndroid(Activity a)
	{
		this.activity = a;
	}

	@Override
	public void showToast(CharSequence msg)
	{

	}

	@Override
	public void showAlertBox(String title, String msg, String cancelText)
	{
	}

	@Override
	public boolean startGame()
	{
		return false;
	}

	@Override
	public void showAlertDialog()
	{
	}

	@Override
	public void closeGame(boolean isWon, ComputerPlayer.ComputerPlayerMode gameType)
	{
		// write stats
		String GAME_COUNT_STRING = "";
		String GAME_WON_STRING = "";

		// Chooses the pair of preference keys for the difficulty, so each mode keeps its own
		// separate totals.
		if (gameType == ComputerPlayer.ComputerPlayerMode.NORMAL) {
			GAME_COUNT_STRING = Utils.NORMAL_GAMES_COUNT;
			GAME_WON_STRING = Utils.NORMAL_GAMES_WON;
		} else if (gameType == ComputerPlayer.ComputerPlayerMode.MEDIUM) {
			GAME_COUNT_STRING = Utils.MEDIUM_GAMES_COUNT;
			GAME_WON_STRING = Utils.MEDIUM_GAMES_WON;
		} else if (gameType == ComputerPlayer.ComputerPlayerMode.HARD) {
			GAME_COUNT_STRING = Utils.HARD_GAMES_COUNT;
			GAME_WON_STRING = Utils.HARD_GAMES_WON;
		}

		// Utils.sharedPrefs may not be set up yet in this process, so it is built from the
		// activity given to the constructor.
		if (Utils.sharedPrefs == null) {
			Utils.init(activity);
		}

		// A missing key reads as 0, so the first recorded game stores 1. For example, a NORMAL win
		// over stored values 4 and 2 saves 5 and 3.
		int currentGameCount = Utils.sharedPrefs.getInt(GAME_COUNT_STRING, 0);
		int currentWinCount = Utils.sharedPrefs.getInt(GAME_WON_STRING, 0);

		currentGameCount++;

		if (isWon) {
			currentWinCount++;
		}

		Utils.sharedPrefs.edit().putInt(GAME_COUNT_STRING, currentGameCount).commit();
		Utils.sharedPrefs.edit().putInt(GAME_WON_STRING, currentWinCount).commit();
	}
}
