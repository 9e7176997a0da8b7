/*
 * Runs the app under Robolectric the way a user would. start launches whatever the manifest
 * resolves for an intent, and next launches the intent an activity last started. open and click
 * tap menu and dialog buttons in turn. The scoreboard test saves, lists, loads and deletes a game
 * through the real files.
 */
package com.talvara.un0fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.talvara.ultimateuno.GameTest;
import com.talvara.ultimateuno.models.ComputerPlayer;
import com.talvara.un0fun.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * The jobs from the app's start; start() alone is the start, writing target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	/**
	 * Starts what the manifest gives the intent, or the launcher activity for null.
	 */
	private static Activity start(Intent intent) throws Exception
	{
		intent = intent != null ? intent : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// The class comes from the package manager, so the test follows the manifest's intent
		// filters; it must be an Activity subclass.
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	private static Activity next(Activity activity) throws Exception
	{
		// If the activity started nothing, the intent is null and the launcher opens instead.
		return start(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Taps a main menu button, then a dialog button unless it is 0, and starts what that starts.
	 */
	private static Activity open(int buttonId, int dialogButtonId) throws Exception
	{
		Activity menu = start(null);
		menu.findViewById(buttonId).performClick();
		click(dialogButtonId);
		return next(menu);
	}

	private static void click(int dialogButtonId)
	{
		if (dialogButtonId != 0) {
			// Acts on the most recently shown dialog, so the id must belong to the dialog that the
			// previous click opened.
			ShadowDialog.getLatestDialog().findViewById(dialogButtonId).performClick();
		}
	}

	private static TextView view(Activity activity, int id)
	{
		return activity.findViewById(id);
	}

	private static String text(Activity activity, int... ids)
	{
		String text = "";

		for (int id : ids) {
			// Each text is followed by '|', so views showing "a" and "b" give "a|b|".
			text += view(activity, id).getText() + "|";
		}

		return text;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void start() throws Exception
	{
		Activity menu = start(null);
		View screen = menu.getWindow().getDecorView();
		// Draws the launcher window at its laid-out size into a bitmap and writes it as a PNG; the
		// target folder must already exist.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
		assertTrue(menu instanceof MainMenuActivity);
	}

	@Test
	public void menuAsksOnBackAndOpensHelp() throws Exception
	{
		assertTrue(open(R.id.mainMenuOptionsButton, 0) instanceof HelpActivity);
		Activity menu = start(null);
		// Back opens the two-button dialog: negative keeps the menu open and positive finishes it.
		menu.onBackPressed();
		click(R.id.alertDialogNegativeButton);
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		click(R.id.alertDialogPositiveButton);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void preGameShowsCountedGamesAndTogglesMusic() throws Exception
	{
		ActionInterfaceAndroid actionInterface = new ActionInterfaceAndroid(start(null));
		// One won and one lost hard game give hard 1/2 and two games played, while normal stays
		// 0/0.
		actionInterface.closeGame(true, ComputerPlayer.ComputerPlayerMode.HARD);
		actionInterface.closeGame(false, ComputerPlayer.ComputerPlayerMode.HARD);
		Activity preGame = open(R.id.mainMenuGameButton, 0);
		assertEquals("Games played: 2|0/0|1/2|", text(preGame, R.id.preGameGamesPlayed, R.id.preGameNormalGameScore,
				R.id.preGameHardGameScore));

		ImageView toggle = preGame.findViewById(R.id.preGameMusicToggle);
		toggle.performClick();
		assertFalse(Utils.isMusicOn(preGame));
		assertEquals(R.drawable.sound_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		toggle.performClick();
		assertEquals(R.drawable.sound_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void gameIsPlayedCountedAndQuit() throws Exception
	{
		Activity preGame = open(R.id.mainMenuGameButton, 0);
		preGame.findViewById(R.id.preGameMediumButton).performClick();
		assertTrue(preGame.isFinishing());
		// Native libGDX loading is switched off so that the game activity can start on the JVM.
		GdxNativesLoader.disableNativesLoading = true;
		Activity game = next(preGame);
		assertEquals(2, ((ViewGroup) game.findViewById(R.id.surface)).getChildCount()
				+ ((ViewGroup) game.findViewById(R.id.adView)).getChildCount());

		// Reads the activity's game field and plays it to the end; a win by hand 0 makes the menu
		// show 1/1 for medium, any other winner 0/1.
		int won = GameTest.playToEnd(ReflectionHelpers.getField(game, "game")) == 0 ? 1 : 0;
		assertEquals(won + "/1|", text(open(R.id.mainMenuGameButton, 0), R.id.preGameMediumGameScore));
		game.onBackPressed();
		click(R.id.alertDialogPositiveButton);
		assertTrue(game.isFinishing());
	}

	private static String row(ListView list) throws Exception
	{
		// Waits up to 500 times 10 ms while the latest dialog shows, idling the main looper so
		// that posted work runs, then reads the first row's name.
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.loadGameName)).getText().toString();
	}

	private static ListView loadList() throws Exception
	{
		// The positive button of the scoreboard dialog opens the saved-games list; the test below
		// uses the negative one to open a new scoreboard.
		return open(R.id.mainMenuScoreboardButton, R.id.alertDialogPositiveButton).findViewById(R.id.loadGameListView);
	}

	private static void tapRow(ListView list, int dialogButtonId)
	{
		list.performItemClick(null, 0, 0);
		click(dialogButtonId);
	}

	@Test
	public void scoreboardKeepsScoreSavesLoadsAndDeletes() throws Exception
	{
		Activity preScoreboard = open(R.id.mainMenuScoreboardButton, R.id.alertDialogNegativeButton);
		view(preScoreboard, R.id.preScoreboardNames).setText("Ann, Bob, Cid");
		view(preScoreboard, R.id.preScoreboardPlayingUpTo).setText("100");
		preScoreboard.findViewById(R.id.preScoreboardStart).performClick();
		Activity scoreboard = next(preScoreboard);

		// Playing up to 100, Ann reaches 110 after two rounds and is out. "5" gives one value for
		// two active players and "x 1" fails the pattern, so both are refused. "10 95" takes Cid
		// to 110, leaving Bob alone with 40 as the winner, and the deal passes from Bob to Cid,
		// then to Bob past Ann.
		for (String points : new String[] { "50 20 10", "60 10 5", "5", "x 1", "10 95" }) {
			ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
			view(scoreboard, R.id.scoreboardPoints).setText(points);
			scoreboard.findViewById(R.id.scoreboardAddRound).performClick();
		}

		String table = "Ann out: 50 60 0 = 110\nBob *: 20 10 10 = 40\nCid out: 10 5 95 = 110\n|Bob has won!|";
		assertEquals(table, text(scoreboard, R.id.scoreboardTable, R.id.scoreboardRound));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		scoreboard.findViewById(R.id.scoreboardSave).performClick();
		assertEquals("Game saved", ShadowToast.getTextOfLatestToast());

		ListView list = loadList();
		assertEquals(new SimpleDateFormat("dd.MM.yy").format(new Date()) + ". - Ann, Bob, Cid", row(list));
		tapRow(list, R.id.alertDialogNegativeButton);
		// Five 10-second steps and 5 more before saving give a game clock of 00:55. The round
		// clock, reset by the last accepted round, shows 00:05, and loading resumes both.
		assertEquals(table + "Game 00:55|Round 00:05|", text(next((Activity) list.getContext()), R.id.scoreboardTable,
				R.id.scoreboardRound, R.id.scoreboardGameTime, R.id.scoreboardRoundTime));

		list = loadList();
		row(list);
		tapRow(list, R.id.alertDialogPositiveButton);
		assertEquals(list.getCount(), list.getAdapter().getCount());
		assertEquals("Game deleted", ShadowToast.getTextOfLatestToast());
		assertEquals("No saved games", row(list));
		tapRow(list, 0);
		assertEquals("Save a game first", ShadowToast.getTextOfLatestToast());

		// an unreadable file
		RuntimeEnvironment.getApplication().openFileOutput("01_02_03_Bad.bin", 0).close();
		// An empty file with a date-style name is still listed by its name, but loading it fails
		// with a toast.
		list = loadList();
		assertEquals("01.02.03. - Bad", row(list));
		tapRow(list, R.id.alertDialogNegativeButton);
		assertEquals("The game could not be loaded", ShadowToast.getTextOfLatestToast());
	}
}
