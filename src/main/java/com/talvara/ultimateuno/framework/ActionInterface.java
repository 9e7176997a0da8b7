package com.talvara.ultimateuno.framework;

import com.talvara.ultimateuno.models.ComputerPlayer;

/**
 * What the game asks of the platform it runs on.
 */
public interface ActionInterface
{
	void showToast(CharSequence msg);

	void showAlertBox(String title, String msg, String cancelText);

	boolean startGame();

	void showAlertDialog();

	/**
	 * Called once when a hand is emptied; isWon tells whether it was the player's.
	 */
	void closeGame(boolean isWon, ComputerPlayer.ComputerPlayerMode gameType);
}
