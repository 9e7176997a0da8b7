package com.talvara.un0fun;

import android.app.Activity;
import android.os.Bundle;

/**
 * How to play the card game and how to keep score with the scoreboard.
 */
public class HelpActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_main);
	}
}
