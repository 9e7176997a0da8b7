package com.talvara.un0fun.scoreboard;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A scoreboard game: the players' totals (listOfPlayers), rounds, dealers, times and who is out.
 */
public class SaveFile implements Serializable
{
	int numberOfPlayers;
	int numberOfActivePlayers;
	int playingUpToValue;
	ArrayList<String> playerNames;
	int[] listOfPlayers;
	ArrayList<int[]> listOfRounds = new ArrayList<int[]>();
	int indexDealingCards;
	ArrayList<Integer> dealingCardIndexes = new ArrayList<Integer>();
	long gameElapsedTime;
	long roundElapsedTime;
	int roundNumber = 1;
	boolean[] outPlayers;

	SaveFile(ArrayList<String> playerNames, int playingUpToValue)
	{
		this.playerNames = playerNames;
		this.playingUpToValue = playingUpToValue;
		numberOfPlayers = numberOfActivePlayers = playerNames.size();
		listOfPlayers = new int[numberOfPlayers];
		outPlayers = new boolean[numberOfPlayers];
	}

	/**
	 * Adds a round from a value per active player; who reaches playingUpToValue is out. Adds
	 * nothing on a wrong count or once the game is won.
	 */
	boolean addRound(int[] points)
	{
		if (points.length != numberOfActivePlayers || getWinner() >= 0) {
			return false;
		}

		int[] round = new int[numberOfPlayers];

		for (int i = 0, j = 0; i < numberOfPlayers; i++) {
			if (!outPlayers[i]) {
				round[i] = points[j++];
				listOfPlayers[i] += round[i];

				if (listOfPlayers[i] >= playingUpToValue) {
					outPlayers[i] = true;
					numberOfActivePlayers--;
				}
			}
		}

		listOfRounds.add(round);
		dealingCardIndexes.add(indexDealingCards);
		roundNumber++;

		// the deal passes to the next player who is not out
		for (int i = 0; i < numberOfPlayers; i++) {
			indexDealingCards = (indexDealingCards + 1) % numberOfPlayers;

			if (!outPlayers[indexDealingCards]) {
				break;
			}
		}

		return true;
	}

	/**
	 * Once fewer than two players are left, the lowest total wins; -1 before that.
	 */
	int getWinner()
	{
		int winner = -1;

		for (int i = 0; numberOfActivePlayers < 2 && i < numberOfPlayers; i++) {
			if (winner < 0 || listOfPlayers[i] < listOfPlayers[winner]) {
				winner = i;
			}
		}

		return winner;
	}

	public int getNumberOfPlayers()
	{
		return numberOfPlayers;
	}

	public int getNumberOfActivePlayers()
	{
		return numberOfActivePlayers;
	}

	public int getPlayingUpToValue()
	{
		return playingUpToValue;
	}

	public ArrayList<String> getPlayerNames()
	{
		return playerNames;
	}

	public int[] getListOfPlayers()
	{
		return listOfPlayers;
	}

	public ArrayList<int[]> getListOfRounds()
	{
		return listOfRounds;
	}

	public int getIndexDealingCards()
	{
		return indexDealingCards;
	}

	public ArrayList<Integer> getDealingCardIndexes()
	{
		return dealingCardIndexes;
	}

	public long getGameElapsedTime()
	{
		return gameElapsedTime;
	}

	public long getRoundElapsedTime()
	{
		return roundElapsedTime;
	}

	public int getRoundNumber()
	{
		return roundNumber;
	}

	public boolean[] getOutPlayers()
	{
		return outPlayers;
	}
}
