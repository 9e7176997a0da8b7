package com.talvara.ultimateuno.framework;

import com.talvara.ultimateuno.models.ComputerPlayer;

/**
 * What the game asks of the platform. closeGame is called once, when a hand is emptied.
 */
public interface ActionInterface
{
	void showToast(CharSequence msg);

	void showAlertBox(String title, String msg, String cancelText);

	boolean startGame();

	void showAlertDialog();

	void closeGame(boolean isWon, ComputerPlayer.ComputerPlayerMode gameType);
}
