package com.hillside_media.revmodule;

import android.view.View;

/**
 * Stand-in for the ad strip of the ad service: a plain empty View.
 */
public class AdView extends View
{
	public AdView(View parent, String appId, String zoneId, String siteId)
	{
		super(parent.getContext());
	}

	public void stop()
	{
	}
}
