/*
 * Robolectric tests of the game-over screen, the score-mode picker and the online ranking, run
 * against a local GameServer. They write scores, mode, last score and auto-login through MyStore,
 * then open GameOverActivity with an Intent. They check its views, the activities it starts, Play
 * Games sign-in and the scores submitted to the leaderboard stub. Sign-in fails unless a test
 * first calls GamesClient.letNextSignInSucceed, and its outcome arrives on the main looper, so
 * tests idle or wait before asserting.
 */
package m6world.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;

import example.gameserver.GameServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import m6world.MyStore;
import m6world.Ui;
import m6world.connect.dots.saga.GameActivity;
import m6world.connect.dots.saga.GameScreen;
import m6world.connect.dots.saga.R;
import m6world.http.HttpStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {
	/**
	 * Activities under test read and write the same values, as the mode, last-score, auto-login
	 * and interstitial checks show.
	 */
	private final MyStore store = new MyStore(RuntimeEnvironment.getApplication());
	private GameServer server;

	@Before
	public void startTheGameServer() throws Exception {
		server = new GameServer();
		// The server takes a fresh free port each time, so the static address must be reset before
		// any activity posts a score.
		HttpStore.HTTP_ADDRESS = server.getAddress();
		// Mode 0 is the timed mode: its title reads "( Timed )" and its scores go to
		// leaderboard_timed.
		store.setMode(0);
	}

	@After
	public void stopTheGameServer() {
		server.stop();
	}

	/**
	 * setup() drives create, start and resume, so the work done on opening, including the online
	 * post and automatic sign-in, has begun on return.
	 */
	private GameOverActivity open(Intent intent) {
		return Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View row(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	/**
	 * Reads the resource id the medal drawable was created from via its Robolectric shadow, so
	 * rows can be compared with R.drawable ids.
	 */
	private static int medal(View row) {
		return shadowOf(((ImageView) row.findViewById(com.obvidex.http.R.id.ivMedal)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Posts a raw form as another player's device would, bypassing the app. GameServer answers 400
	 * to a form it can't parse, hence the 200 check.
	 */
	private static void post(String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(HttpStore.HTTP_ADDRESS + "game.php").openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, connection.getResponseCode());
	}

	@Test
	public void afterAGameItShowsTheScoreAndTheModesTopThreeAndRestarts() {
		// In this trace the last score set, 8, is what "you scored" shows, while the list ranks
		// all three scores: 12, 8, 5.
		store.setScores(5);
		store.setScores(12);
		store.setScores(8);
		GameOverActivity over = open(new Intent());
		assertEquals("you scored 8", text(over.getWindow().getDecorView(), R.id.tvYouScored));
		assertEquals(" ( Timed ) scores", text(over.scoreView.getView(), R.id.tvTitle));
		ListView list = over.scoreView.getView().findViewById(R.id.lvScoreBox);
		String[] expected = { "12", "8", "5" };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals((i + 1) + ": ", text(row, R.id.tvRank));
			assertEquals(expected[i], text(row, R.id.tvScore));
			// Of the three rows only the second (i == 1) uses style_bgitems.
			assertEquals(i == 1 ? R.drawable.style_bgitems : R.drawable.style_bgitem, shadowOf(row.getBackground()).getCreatedFromResId());
		}

		over.findViewById(R.id.brestart).performClick();
		assertEquals(GameActivity.class.getName(), Ui.started(over));
		assertTrue(over.isFinishing());
	}

	@Test
	public void browsingHidesTheScoreLineAndHomeCloses() {
		// A last score of -1 marks a visit to browse scores rather than one after a game.
		store.setLastScore(-1);
		GameOverActivity over = open(new Intent());
		assertEquals(View.GONE, over.findViewById(R.id.tvYouScored).getVisibility());
		over.findViewById(R.id.bhome).performClick();
		assertTrue(over.isFinishing());
	}

	@Test
	public void theOptionsMenuItemsDoWhatTheySay() {
		GameOverActivity over = open(new Intent());
		shadowOf(over).clickMenuItem(R.id.action_apps);
		assertTrue(Ui.started(over).startsWith(Intent.ACTION_VIEW + " market://search?q=pub:"));
		shadowOf(over).clickMenuItem(R.id.action_review);
		assertEquals(Intent.ACTION_VIEW + " market://details?id=m6world.connect.dots.saga", Ui.started(over));
		shadowOf(over).clickMenuItem(R.id.action_share);
		// The share item starts an intent that carries the share intent in EXTRA_INTENT, as
		// Intent.createChooser builds it.
		Intent share = shadowOf(over).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://play.google.com/store/apps/details?id=m6world.connect.dots.saga", share.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(over).clickMenuItem(R.id.action_modes);
		assertEquals(GameActivity.class.getName(), Ui.started(over));
		// Unlike restart, the modes item starts GameActivity without finishing this screen.
		assertFalse(over.isFinishing());
		shadowOf(over).clickMenuItem(R.id.action_exit);
		assertTrue(over.isFinishing());
	}

	@Test
	public void showScoresOpensTheChosenModesScores() {
		ShowScoresActivity show = Robolectric.buildActivity(ShowScoresActivity.class).setup().get();
		// In this trace choosing the moves mode stores mode 1 and last score -1, so the game-over
		// screen it starts opens in browse mode.
		show.findViewById(R.id.bmoves).performClick();
		assertEquals(GameOverActivity.class.getName(), Ui.started(show));
		assertTrue(show.isFinishing());
		assertEquals(1, store.getMode());
		assertEquals(-1, store.getLastScore(), 0);
	}

	@Test
	public void theScoreGoesOnlineAndTheRankingShowsWithMedals() throws Exception {
		// Trace: the app posts 13 with userid -1, the empty server hands out id 1, and the app
		// stores it. The post is asynchronous, hence waitUntil.
		store.setScores(13);
		GameOverActivity over = open(new Intent());
		HttpStore http = new HttpStore(over);
		Ui.waitUntil(() -> http.getInt("userid") == 1);

		com.obvidex.http.MainActivity ranking = Robolectric.buildActivity(com.obvidex.http.MainActivity.class).setup().get();
		GridView grid = ranking.findViewById(com.obvidex.http.R.id.gridview);
		Ui.waitUntil(() -> text(row(grid, 0), com.obvidex.http.R.id.tvScore).equals("13"));
		// This player's own row shows the alias "*".
		assertEquals("*", text(row(grid, 0), com.obvidex.http.R.id.tvAlias));
		assertEquals("1st", text(row(grid, 0), com.obvidex.http.R.id.tvRank));

		// A second player posted with userid -1 gets id 2. Its 99 beats 13, so after refresh it
		// ranks first and this player drops to second.
		post("userid=-1&alias=ann&score=99&pkname=m6world.connect.dots.saga&mode=0");
		ranking.findViewById(com.obvidex.http.R.id.brefresh).performClick();
		Ui.waitUntil(() -> text(row(grid, 0), com.obvidex.http.R.id.tvScore).equals("99"));
		// The other player's row shows an empty alias, although "ann" was posted.
		assertEquals("", text(row(grid, 0), com.obvidex.http.R.id.tvAlias));
		assertEquals("*", text(row(grid, 1), com.obvidex.http.R.id.tvAlias));
		// Medals go by position: gold, silver and bronze for the first three rows, and the fourth
		// row's medal is invisible.
		assertEquals(com.obvidex.http.R.drawable.gold24, medal(row(grid, 0)));
		assertEquals(com.obvidex.http.R.drawable.silver20, medal(row(grid, 1)));
		assertEquals(com.obvidex.http.R.drawable.bronze16, medal(row(grid, 2)));
		assertEquals(View.INVISIBLE, row(grid, 3).findViewById(com.obvidex.http.R.id.ivMedal).getVisibility());
		assertEquals(1, http.getInt("userid"));
	}

	@Test
	public void aWifiMatchShowsWinLoseOrDrawAndThePeer() {
		// With this player's 8, peer scores 5, 9 and 8 give a win, a loss and a draw in turn.
		int[] peerScores = { 5, 9, 8 };
		String[] results = { "You win 8", "You lose 8", "You draw 8" };
		store.setScores(8);
		for (int i = 0; i < 3; i++) {
			GameOverActivity over = open(new Intent().putExtra("iswifigame", true).putExtra("score_peer", peerScores[i])
					.putExtra("username_peer", "Bob"));
			assertEquals(results[i], text(over.getWindow().getDecorView(), R.id.tvYouScored));
			assertEquals("Bob " + peerScores[i], text(over.getWindow().getDecorView(), R.id.tvScore_peer));
			assertEquals(View.VISIBLE, over.findViewById(R.id.tvVsOver).getVisibility());
		}
	}

	@Test
	public void playGamesSignInFailsHereUntilATestLetsItSucceed() {
		store.setScores(21);
		GameOverActivity over = open(new Intent());
		// Auto-login is set first so that the failed sign-in is seen to clear it.
		store.setAutoLogin(true);
		over.findViewById(R.id.sign_in_button).performClick();
		Ui.idle();
		assertFalse(store.getAutoLogin());
		// Hidden by hand, so that the leaderboard click showing it again proves the not-logged-in
		// path brings the button back.
		over.findViewById(R.id.sign_in_button).setVisibility(View.GONE);
		over.findViewById(R.id.bleader).performClick();
		assertEquals("You are not logged in Google+", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, over.findViewById(R.id.sign_in_button).getVisibility());
		ShadowToast.reset();
		over.findViewById(R.id.bachieve).performClick();
		assertEquals("You are not logged in Google+", ShadowToast.getTextOfLatestToast());
		// The stub returns a copy, so this snapshot lets the later check prove that only 21 was
		// added.
		List<Long> submitted = Games.Leaderboards.getSubmittedScores(over.getString(R.string.leaderboard_timed));

		GamesClient.letNextSignInSucceed();
		over.findViewById(R.id.sign_in_button).performClick();
		Ui.idle();
		assertTrue(store.getAutoLogin());
		assertEquals(View.GONE, over.findViewById(R.id.sign_in_button).getVisibility());
		submitted.add(21L);
		// A successful sign-in submits the game's score, 21, to the timed leaderboard.
		assertEquals(submitted, Games.Leaderboards.getSubmittedScores(over.getString(R.string.leaderboard_timed)));
		over.findViewById(R.id.bleader).performClick();
		assertNotNull(shadowOf(over).getNextStartedActivityForResult());
	}

	@Test
	public void zeroAndBrowsingVisitsSubmitNothing() {
		String leaderboard = RuntimeEnvironment.getApplication().getString(R.string.leaderboard_timed);
		List<Long> submitted = Games.Leaderboards.getSubmittedScores(leaderboard);
		// Trace: a score of 0 and a browsing visit (-1) both sign in, yet neither adds to the
		// timed leaderboard.
		store.setScores(0);
		GamesClient.letNextSignInSucceed();
		open(new Intent());
		store.setLastScore(-1);
		GamesClient.letNextSignInSucceed();
		open(new Intent());
		assertTrue(store.getAutoLogin());
		assertEquals(submitted, Games.Leaderboards.getSubmittedScores(leaderboard));
	}

	@Test
	public void bannersShowAndEveryFifthVisitAsksForAnInterstitial() {
		GameScreen game = new GameScreen(new Intent());
		// A GameScreen places an AdView as the first child of the admob layout.
		assertTrue(((LinearLayout) game.game.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
		game.close();
		for (int visit = 0; visit < 6; visit++) {
			GameOverActivity over = open(new Intent());
			// Trace over visits 0 to 5: an interstitial is requested on visits 0 and 5 only, and
			// the stored visit count ends at 6.
			assertEquals(visit % 5 == 0, over.interstitial != null);
		}
		assertEquals(6, store.getInterstitial(RuntimeEnvironment.getApplication()));
	}
}
