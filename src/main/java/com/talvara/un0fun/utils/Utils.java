package com.talvara.un0fun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Statistics and the music flag, kept in one SharedPreferences, and the custom font.
 */
public class Utils
{
	public static final String NORMAL_GAMES_COUNT = "normal games count";
	public static final String NORMAL_GAMES_WON = "normal games won";
	public static final String MEDIUM_GAMES_COUNT = "medium games count";
	public static final String MEDIUM_GAMES_WON = "medium games won";
	public static final String HARD_GAMES_COUNT = "hard games count";
	public static final String HARD_GAMES_WON = "hard games won";
	private static final String MUSIC_ON = "music on";
	/**
	 * Asset path of the font that overrideFonts and the toasts use.
	 */
	public static final String CUSTOM_FONT = "fonts/DejaVuSans.ttf";

	public static SharedPreferences sharedPrefs;

	public static void init(Context context)
	{
		sharedPrefs = context.getApplicationContext().getSharedPreferences("un0fun", Context.MODE_PRIVATE);
	}

	/**
	 * Music is on until it is turned off.
	 */
	public static boolean isMusicOn(Context context)
	{
		init(context);
		return sharedPrefs.getBoolean(MUSIC_ON, true);
	}

	/**
	 * Writes through sharedPrefs, which isMusicOn has set.
	 */
	public static void updateMusicFlag(boolean musicOn)
	{
		sharedPrefs.edit().putBoolean(MUSIC_ON, musicOn).commit();
	}

	public static int getPlayedGamesCount(Context context)
	{
		return getNormalGamesScore(context)[1] + getMediumGamesScore(context)[1] + getHardGamesScore(context)[1];
	}

	/**
	 * Returns {won, played} for normal games.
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
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				overrideFonts(context, ((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof TextView) {
			((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), CUSTOM_FONT));
		}
	}
}
