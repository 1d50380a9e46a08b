/*
 * Checks the menu screen, the About and pause screens, and how MainActivity starts other screens,
 * reading each started screen through Ui.started. Market links are expected as ACTION_VIEW intents
 * with market: URLs. When Robolectric's activity check leaves a link with nothing to handle it,
 * the menu shows an error toast instead.
 */
package m6world.connect.dots.saga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import m6world.MyStore;
import m6world.Ui;
import m6world.scoring.GameOverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final MyStore store = new MyStore(RuntimeEnvironment.getApplication());

	@Test
	public void playStartsTheGame() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Spinner modes = main.findViewById(R.id.spMode);
		// The spinner's positions 0 and 1, Timed and Moves, match the modes MyStore keeps.
		assertEquals(2, modes.getCount());
		assertEquals("Timed", modes.getItemAtPosition(0));
		assertEquals("Moves", modes.getItemAtPosition(1));

		main.findViewById(R.id.bplay).performClick();
		assertEquals(GameActivity.class.getName(), Ui.started(main));
	}

	@Test
	public void theMenuShowsTheStoredModeStoresTheChosenOneAndOpensTheScores() {
		// The stored mode 1 is selected when the screen opens, and choosing position 0 stores mode
		// 0.
		store.setMode(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The title uses a typeface other than the default, and an AdView sits in the admob
		// layout.
		assertNotSame(Typeface.DEFAULT, ((TextView) main.findViewById(R.id.tvHome)).getTypeface());
		assertTrue(((LinearLayout) main.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
		Spinner modes = main.findViewById(R.id.spMode);
		assertEquals(1, modes.getSelectedItemPosition());

		modes.setSelection(0);
		Ui.idle();
		assertEquals(0, store.getMode());
		main.findViewById(R.id.bscores).performClick();
		assertEquals(GameOverActivity.class.getName(), Ui.started(main));
		// Opening the scores from the menu sets the last score to -1.
		assertEquals(-1, store.getLastScore(), 0);
	}

	@Test
	public void theOptionsMenuItemsDoWhatTheySay() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(main);

		// The apps item searches the market by publisher, review opens this app's market page, and
		// share offers a chooser whose text ends with the store link.
		shadow.clickMenuItem(R.id.action_apps);
		assertTrue(Ui.started(main).startsWith(Intent.ACTION_VIEW + " market://search?q=pub:"));
		shadow.clickMenuItem(R.id.action_review);
		assertEquals(Intent.ACTION_VIEW + " market://details?id=m6world.connect.dots.saga", Ui.started(main));
		shadow.clickMenuItem(R.id.action_share);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://play.google.com/store/apps/details?id=m6world.connect.dots.saga"));

		shadow.clickMenuItem(R.id.action_about);
		Intent about = shadow.getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		// About's cancelled result is delivered first; as the last test shows, MainActivity starts
		// no other screen until the one it opened returns.
		shadow.receiveResult(about, Activity.RESULT_CANCELED, null);
		shadow.clickMenuItem(R.id.action_modes);
		assertEquals(GameActivity.class.getName(), Ui.started(main));
		shadow.clickMenuItem(R.id.action_exit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutShowsTheGameAndHowToPlayAndGoesBack() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// About's layout holds, in order, the app name, the how-to-play text and the back button.
		ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.app_name), ((TextView) screen.getChildAt(0)).getText().toString());
		assertEquals(about.getString(R.string.how_to_play), ((TextView) screen.getChildAt(1)).getText().toString());
		screen.getChildAt(2).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void promoteButtonsOpenTheirMarketPagesOrSayTheMarketIsMissing() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each promote button opens the market page of its own package, in matching order.
		int[] buttons = { R.id.ibBoxes, R.id.ibDotsCompete, R.id.ibSwipeOut, R.id.ibDots };
		String[] packages = { "m6world.boxes.dots", "m6world.dots.multplayer", "m6world.fun.swipe.out", "m6world.fun.connect.the.dots" };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(Intent.ACTION_VIEW + " market://details?id=" + packages[i], Ui.started(main));
		}

		// With activity checks on, the market intent can't be resolved, so the click starts
		// nothing and shows the error toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.findViewById(R.id.ibBoxes).performClick();
		assertNull(Ui.started(main));
		assertEquals("Error: Couldn't launch the market", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pauseScreenReturnsTheChoiceThatTheGameActsOnAndCloses() {
		GameScreen screen = new GameScreen(new Intent());
		GameActivity game = screen.game;
		screen.start();
		screen.score(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 });
		int[] buttons = { R.id.brestart, R.id.bresume, R.id.bexit };
		// Choices 0, 1 and 2 (restart, resume, exit) come back as the "result" extra; the game
		// acts on each in turn, so restart clears the score and exit finishes the game.
		for (int choice = 0; choice < 3; choice++) {
			Intent request = new Intent(game, PauseActivity.class);
			game.startActivityForResult(request, GameActivity.OK_PAUSE_ACTIVITY);
			PauseActivity pause = Robolectric.buildActivity(PauseActivity.class, request).setup().get();
			pause.findViewById(buttons[choice]).performClick();
			assertTrue(pause.isFinishing());
			Intent result = shadowOf(pause).getResultIntent();
			assertEquals(choice, result.getIntExtra("result", -1));
			shadowOf(game).receiveResult(request, shadowOf(pause).getResultCode(), result);
			if (choice == 0) {
				assertEquals(0, game.logic.score, 0);
			}
		}
		assertTrue(game.isFinishing());

		PauseActivity pause = Robolectric.buildActivity(PauseActivity.class).setup().get();
		// PauseActivity also finishes on a broadcast whose action is "finish" followed by its
		// canonical class name.
		pause.sendBroadcast(new Intent("finish" + PauseActivity.class.getCanonicalName()));
		Ui.advance(100);
		assertTrue(pause.isFinishing());
		screen.close();
	}

	@Test
	public void aSecondTapWhileAScreenOpensStartsItOnce() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Two taps on play and one on scores start only the game; after the game's result arrives,
		// scores opens.
		main.findViewById(R.id.bplay).performClick();
		main.findViewById(R.id.bplay).performClick();
		main.findViewById(R.id.bscores).performClick();
		Intent game = shadowOf(main).getNextStartedActivity();
		assertNull(Ui.started(main));

		shadowOf(main).receiveResult(game, Activity.RESULT_OK, new Intent());
		main.findViewById(R.id.bscores).performClick();
		assertEquals(GameOverActivity.class.getName(), Ui.started(main));
	}
}
