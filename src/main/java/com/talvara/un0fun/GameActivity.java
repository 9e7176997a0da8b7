/*
 * Hosts the libGDX game inside an Android activity. onCreate reads the difficulty code from the
 * launching intent and builds UltimateUNO with that mode and the stored music setting. It attaches
 * ActionInterfaceAndroid so finished games update the statistics, then places the game view and an
 * ad view into the main layout. Back press asks for confirmation before shutting the game down and
 * finishing. onPause dismisses a confirmation still open, and onDestroy stops the ad view before
 * the activity goes away.
 */
package com.talvara.un0fun;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.talvara.ultimateuno.UltimateUNO;
import com.talvara.ultimateuno.models.ComputerPlayer;
import com.talvara.un0fun.custom.MyAlertDialog;
import com.talvara.un0fun.utils.Utils;
import com.hillside_media.revmodule.AdView;

public class GameActivity extends AndroidApplication
{
	/**
	 * Intent extra key for the difficulty. PreGameActivity writes the same literal string "player
	 * mode".
	 */
	public final static String COMPUTER_PLAYER_MODE = "player mode";
	/**
	 * Integer codes sent by PreGameActivity, mapped in onCreate to the matching
	 * ComputerPlayerMode.
	 */
	public final static int NORMAL_MODE = 0, MEDIUM_MODE = 1, HARD_MODE = 2;

	private UltimateUNO game;
	private ActionInterfaceAndroid actionInterface;
	private MyAlertDialog exitAlertDialog;
	private LinearLayout adViewRoot;

	private AdView _adView;

	/**
	 * Static reference that the exit handler passes to the interstitial ad after finish() has been
	 * called on this activity.
	 */
	public static Activity Context;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// requestWindowFeature has to run before any content is set, which is why it comes before
		// setContentView below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		// android config
		int computerPlayerMode = getIntent().getExtras().getInt(COMPUTER_PLAYER_MODE);

		// Each code picks the difficulty of the computer player, and the music flag is read once
		// here when the game starts.
		if (computerPlayerMode == NORMAL_MODE) {
			game = new UltimateUNO(ComputerPlayer.ComputerPlayerMode.NORMAL, Utils.isMusicOn(GameActivity.this));
		} else if (computerPlayerMode == MEDIUM_MODE) {
			game = new UltimateUNO(ComputerPlayer.ComputerPlayerMode.MEDIUM, Utils.isMusicOn(GameActivity.this));
		} else if (computerPlayerMode == HARD_MODE) {
			game = new UltimateUNO(ComputerPlayer.ComputerPlayerMode.HARD, Utils.isMusicOn(GameActivity.this));
		}

		actionInterface = new ActionInterfaceAndroid(this);
		// Set before the view is created, so closeGame can write stats when a game ends.
		game.setActionInterface(actionInterface);

		View gameView = initializeForView(game, false);

		setContentView(R.layout.main);

		// The rendered game goes into the surface container, and ads sit in a separate container
		// of the same layout.
		RelativeLayout rl = findViewById(R.id.surface);
		rl.addView(gameView);
		
		adViewRoot = findViewById(R.id.adView);
		_adView = this.genAdView(adViewRoot);
		adViewRoot.addView(_adView);

		// Initialize the AppLovin SDK
	    AppLovinSdk.initializeSdk(this);
	    
	    // Keep a static reference to this activity for showing the interstitial ad
	    this.Context = this;
	}

	private AdView genAdView(View adView) {
        return new AdView(adView, "APP_ID_PLACEHOLDER", "00000000", "000000");
    }
	
	@Override
	protected void onDestroy()
	{
		_adView.stop();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Cancelling here keeps the confirmation from staying open when the activity is paused.
		if (exitAlertDialog != null && exitAlertDialog.isShowing()) {
			exitAlertDialog.cancel();
		}
	}

	@Override
	public void onBackPressed()
	{
		// A new dialog is built on each press and stored in the field, so onPause always cancels
		// the latest one.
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
				// The game is exited and disposed before finish(), so its resources are released
				// while the activity still exists. The interstitial is shown afterwards through
				// the static Context.
				game.exit();
				game.dispose();
				exitAlertDialog.cancel();

				finish();
				
				AppLovinInterstitialAd.show(Context);
		        Log.d("DEBUG", "show2");
			}
		});

		exitAlertDialog.show();
	}
}
