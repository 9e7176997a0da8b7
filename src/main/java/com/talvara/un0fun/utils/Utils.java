/*
 * Holds one static SharedPreferences handle with the game counts for each computer mode and the
 * music flag, and applies the custom font to a view tree. The readers call init themselves, but
 * updateMusicFlag uses the handle as it stands, so one of the readers must have run first.
 */
package com.talvara.un0fun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Game counts and the music flag in one SharedPreferences, and the custom font.
 */
public class Utils
{
	/**
	 * Keys for played and won games in each mode; getScore reads them in the order won, then
	 * played.
	 */
	public static final String NORMAL_GAMES_COUNT = "normal count", NORMAL_GAMES_WON = "normal won",
			MEDIUM_GAMES_COUNT = "medium count", MEDIUM_GAMES_WON = "medium won", HARD_GAMES_COUNT = "hard count",
			HARD_GAMES_WON = "hard won";
	public static final String CUSTOM_FONT = "fonts/DejaVuSans.ttf";

	public static SharedPreferences sharedPrefs;

	public static void init(Context context)
	{
		sharedPrefs = context.getApplicationContext().getSharedPreferences("un0fun", 0);
	}

	public static boolean isMusicOn(Context context)
	{
		init(context);
		return sharedPrefs.getBoolean("music", true);
	}

	public static void updateMusicFlag(boolean musicOn)
	{
		// commit writes synchronously, so the flag is stored before this returns.
		sharedPrefs.edit().putBoolean("music", musicOn).commit();
	}

	public static int getPlayedGamesCount(Context context)
	{
		// Index 1 of each pair is the played count, so the sum is all games played across the
		// three modes.
		return getNormalGamesScore(context)[1] + getMediumGamesScore(context)[1] + getHardGamesScore(context)[1];
	}

	/**
	 * {won, played}, as the next two.
	 */
	public static int[] getNormalGamesScore(Context context)
	{
		return getScore(context, NORMAL_GAMES_WON, NORMAL_GAMES_COUNT);
	}

	public static int[] getMediumGamesScore(Context context)
	{
		return getScore(context, MEDIUM_GAMES_WON, MEDIUM_GAMES_COUNT);
	}

	public static int[] getHardGamesScore(Context context)
	{
		return getScore(context, HARD_GAMES_WON, HARD_GAMES_COUNT);
	}

	private static int[] getScore(Context context, String wonKey, String countKey)
	{
		init(context);
		return new int[] { sharedPrefs.getInt(wonKey, 0), sharedPrefs.getInt(countKey, 0) };
	}

	/**
	 * Sets the custom font on every TextView below the view.
	 */
	public static void overrideFonts(Context context, View view)
	{
		if (view instanceof TextView) {
			((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), CUSTOM_FONT));
		}

		// Recurses into each child of a ViewGroup; for any other view the loop condition fails at
		// once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			overrideFonts(context, ((ViewGroup) view).getChildAt(i));
		}
	}
}
