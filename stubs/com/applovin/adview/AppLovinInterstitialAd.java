package com.applovin.adview;

import android.app.Activity;

/**
 * Stand-in for the AppLovin interstitial ad: shows nothing.
 */
public class AppLovinInterstitialAd
{
	public static void show(Activity activity)
	{
	}
}
