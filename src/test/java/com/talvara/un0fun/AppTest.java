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
import android.widget.ImageButton;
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
 * The app's jobs from its start, with Robolectric as the phone. Each started intent is resolved
 * through the manifest. start() is the start alone: it writes the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	private static Activity start(Intent intent) throws Exception
	{
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	private static Activity next(Activity activity) throws Exception
	{
		return start(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Taps a main menu button, then a dialog button if one is given, and starts what is started.
	 */
	private static Activity open(int buttonId, int dialogButtonId) throws Exception
	{
		Activity menu = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		menu.findViewById(buttonId).performClick();
		click(dialogButtonId);
		return next(menu);
	}

	private static void click(int dialogButtonId)
	{
		if (dialogButtonId != 0) {
			ShadowDialog.getLatestDialog().findViewById(dialogButtonId).performClick();
		}
	}

	private static TextView view(Activity activity, int id)
	{
		return (TextView) activity.findViewById(id);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void start() throws Exception
	{
		Activity menu = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		View screen = menu.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
		assertTrue(menu.findViewById(R.id.mainMenuScoreboardButton).isShown());
		assertTrue(menu.findViewById(R.id.mainMenuGameButton).isShown());
		assertTrue(menu.findViewById(R.id.mainMenuOptionsButton).isShown());
	}

	@Test
	public void backOnMenuAsks() throws Exception
	{
		Activity menu = Robolectric.setupActivity(MainMenuActivity.class);
		menu.onBackPressed();
		click(R.id.alertDialogNegativeButton);
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		click(R.id.alertDialogPositiveButton);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void preGameShowsCountedGames() throws Exception
	{
		ActionInterfaceAndroid actionInterface = new ActionInterfaceAndroid(open(R.id.mainMenuGameButton, 0));
		actionInterface.closeGame(true, ComputerPlayer.ComputerPlayerMode.HARD);
		actionInterface.closeGame(false, ComputerPlayer.ComputerPlayerMode.HARD);
		Activity preGame = open(R.id.mainMenuGameButton, 0);
		assertEquals("1/2", view(preGame, R.id.preGameHardGameScore).getText().toString());
		assertEquals("0/0", view(preGame, R.id.preGameNormalGameScore).getText().toString());
		assertTrue(view(preGame, R.id.preGameGamesPlayed).getText().toString().endsWith(" 2"));
	}

	@Test
	public void musicToggleFlipsFlagAndIcon() throws Exception
	{
		Activity preGame = open(R.id.mainMenuGameButton, 0);
		ImageButton toggle = (ImageButton) preGame.findViewById(R.id.preGameMusicToggle);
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
		GdxNativesLoader.disableNativesLoading = true;
		Activity game = next(preGame);
		assertEquals(1, ((ViewGroup) game.findViewById(R.id.surface)).getChildCount());
		assertEquals(1, ((ViewGroup) game.findViewById(R.id.adView)).getChildCount());

		int won = GameTest.playToEnd(ReflectionHelpers.getField(game, "game")) == 0 ? 1 : 0;
		assertEquals(won + "/1", view(open(R.id.mainMenuGameButton, 0), R.id.preGameMediumGameScore).getText().toString());
		game.onBackPressed();
		click(R.id.alertDialogPositiveButton);
		assertTrue(game.isFinishing());
	}

	@Test
	public void optionsOpenHelp() throws Exception
	{
		assertTrue(open(R.id.mainMenuOptionsButton, 0) instanceof HelpActivity);
	}

	/**
	 * Row 0 of the load list once its files are listed.
	 */
	private static String row(ListView list) throws Exception
	{
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.loadGameName)).getText().toString();
	}

	private static ListView loadList() throws Exception
	{
		return (ListView) open(R.id.mainMenuScoreboardButton, R.id.alertDialogPositiveButton).findViewById(R.id.loadGameListView);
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

		// a wrong count and a non-number add nothing
		for (String points : new String[] { "50 20 10", "60 10 5", "5", "x 1", "10 95" }) {
			ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
			view(scoreboard, R.id.scoreboardPoints).setText(points);
			scoreboard.findViewById(R.id.scoreboardAddRound).performClick();
		}

		String table = "Ann out     |  50  60   0 |  110\nBob *       |  20  10  10 |   40\nCid out     |  10   5  95 |  110\n";
		assertEquals(table, view(scoreboard, R.id.scoreboardTable).getText().toString());
		assertEquals("Bob has won!", view(scoreboard, R.id.scoreboardRound).getText().toString());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		scoreboard.findViewById(R.id.scoreboardSave).performClick();
		assertEquals("Game saved", ShadowToast.getTextOfLatestToast());

		ListView list = loadList();
		assertEquals(new SimpleDateFormat("dd.MM.yy").format(new Date()) + ". - Ann, Bob, Cid", row(list));
		tapRow(list, R.id.alertDialogNegativeButton);
		Activity loaded = next((Activity) list.getContext());
		assertEquals(table, view(loaded, R.id.scoreboardTable).getText().toString());
		assertEquals("Bob has won!", view(loaded, R.id.scoreboardRound).getText().toString());
		assertEquals("00:55", view(loaded, R.id.scoreboardGameTime).getText().toString());
		assertEquals("00:05", view(loaded, R.id.scoreboardRoundTime).getText().toString());

		list = loadList();
		row(list);
		tapRow(list, R.id.alertDialogPositiveButton);
		assertEquals("Game deleted", ShadowToast.getTextOfLatestToast());
		assertEquals("No saved games", row(list));
		tapRow(list, 0);
		assertEquals("Save a game first", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scoreboardRefusesWrongEntries() throws Exception
	{
		Activity preScoreboard = open(R.id.mainMenuScoreboardButton, R.id.alertDialogNegativeButton);
		view(preScoreboard, R.id.preScoreboardNames).setText("Ann, ");
		preScoreboard.findViewById(R.id.preScoreboardStart).performClick();
		assertFalse(preScoreboard.isFinishing());
		assertEquals("Enter at least two names and a value to play up to", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreadableFileShowsLoadError() throws Exception
	{
		RuntimeEnvironment.getApplication().openFileOutput("01_02_03_Bad.bin", 0).close();
		ListView list = loadList();
		assertEquals("01.02.03. - Bad", row(list));
		tapRow(list, R.id.alertDialogNegativeButton);
		assertFalse(((Activity) list.getContext()).isFinishing());
		assertEquals("The game could not be loaded", ShadowToast.getTextOfLatestToast());
	}
}
