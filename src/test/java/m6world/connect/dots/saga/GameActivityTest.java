/*
 * Plays GameActivity through GameScreen, touching its surface as a player would, and checks the
 * board, scoring, timer, pause menu, tilt and end of game. Every test starts in timed mode with
 * ischord off and closes the screen afterwards. Once settled, the 5 by 5 board puts dot (row, col)
 * at x 96·col and y 96·row+12. One test holds the game thread's lock to force time running out and
 * a restart to meet.
 */
package m6world.connect.dots.saga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import m6world.MyStore;
import m6world.Ui;
import m6world.scoring.GameOverActivity;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final MyStore store = new MyStore(context);
	private GameScreen screen;
	private GameActivity game;

	@Before
	public void timedGame() {
		GameLogic.ischord = false;
		store.setMode(0);
	}

	@After
	public void close() {
		screen.close();
	}

	private void open(Intent intent) {
		screen = new GameScreen(intent);
		game = screen.game;
	}

	/**
	 * The pause menu is drawn in the scene, not as views, so the item is found in the child
	 * scene's private items list and tapped at its centre.
	 */
	private void tapMenuItem(int id) {
		List<IMenuItem> items = ReflectionHelpers.getField(game.scene.getChildScene(), "items");
		for (IMenuItem item : items) {
			if (item.getID() == id) {
				float x = item.getX() + item.getWidth() / 2, y = item.getY() + item.getHeight() / 2;
				screen.touch(MotionEvent.ACTION_DOWN, x, y);
				screen.touch(MotionEvent.ACTION_UP, x, y);
			}
		}
	}

	/**
	 * Sends a down event and then an up event, as a real key press does.
	 */
	private void press(int keyCode) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void aTouchStartsTheGameAndTheTimer() {
		open(new Intent());
		// Before the start, swood rests near (180, 673) and the prompt is visible.
		assertEquals(180, game.swood.getX(), 10);
		assertEquals(673, game.swood.getY(), 1);
		assertEquals("Touch to Start", game.textTouchToStart.getText().toString());
		assertTrue(game.textTouchToStart.isVisible());
		assertSame("the banner can open its page", game, ((LinearLayout) game.findViewById(R.id.admob)).getChildAt(0).getContext());

		screen.start();
		Ui.advance(1000);
		assertFalse(game.textTouchToStart.isVisible());
		// After the start, every dot sits on the 96-pixel grid with a 12-pixel top offset.
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				assertEquals(96 * j, screen.dot(i, j).getX(), 0);
				assertEquals(96 * i + 12, screen.dot(i, j).getY(), 0);
			}
		}
		// The clock counts down from 60, so about one second of game time shows 59.0.
		Ui.waitUntil(() -> "59.0".equals(game.textTime.getText().toString()));
	}

	@Test
	public void aChainOfThreeScoresDropsBallsAndAddsTime() {
		open(new Intent());
		screen.start();
		// Three dots of colour 0 and a fourth of colour 1: the swipe takes only the three that
		// match, scoring 6, and the fourth keeps value 1 at y 12.
		screen.paint(0, new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 });
		screen.paint(1, new int[] { 0, 3 });
		screen.swipe(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 0, 3 });
		Ui.idle();

		assertEquals("6", ((TextView) game.findViewById(R.id.tvScore)).getText().toString());
		assertEquals(3, game.collects.size());
		// The chain also drops three balls and raises the time limit from 60 to 60.06.
		assertEquals(60.06, game.max_elapsed, 1e-4);
		assertTrue("refilled from above", screen.dot(0, 0).getY() < 12);
		assertEquals(1, screen.dot(0, 3).getValue());
		assertEquals(12, screen.dot(0, 3).getY(), 0);
		float ballY = game.collects.get(0).getY();
		Ui.advance(300);
		assertTrue("balls fall", game.collects.get(0).getY() > ballY + 10);

		// A chain of only two dots scores nothing and drops no balls.
		screen.settle();
		screen.paint(2, new int[] { 4, 0 }, new int[] { 4, 1 });
		screen.swipe(new int[] { 4, 0 }, new int[] { 4, 1 });
		Ui.idle();
		assertEquals(6, game.logic.score, 0);
		assertEquals(3, game.collects.size());
	}

	@Test
	public void whenTimeIsUpTheScoreIsStoredAndGameOverOpens() {
		// The iswifigame extra is passed on to the game-over screen, and the final 6 is stored as
		// the last score and among the mode's scores.
		open(new Intent().putExtra("iswifigame", true));
		screen.start();
		screen.score(new int[] { 2, 0 }, new int[] { 2, 1 }, new int[] { 2, 2 });
		Ui.advance(61000);
		screen.playUntilFinished();

		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(GameOverActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("iswifigame", false));
		assertEquals(6, store.getLastScore(), 0);
		assertTrue(store.getScores(context).contains(6.0));
	}

	@Test
	public void fiftyMovesEndAChordGameInTheLobby() {
		store.setMode(1);
		GameLogic.ischord = true;
		open(new Intent());
		screen.start();
		// In moves mode, setting moves to 49 makes the next chain the 50th move; that ends a Chord
		// game, which returns to the lobby.
		game.logic.moves = 49;
		screen.score(new int[] { 1, 1 }, new int[] { 2, 2 }, new int[] { 3, 3 });
		screen.playUntilFinished();

		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(ChordActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(6, store.getLastScore(), 0);
	}

	@Test
	public void backMenuKeyAndMenuButtonOpenThePauseMenuOverAFrozenGame() {
		open(new Intent());
		screen.start();
		screen.score(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 });

		// Back opens the pause menu as a child scene, and the elapsed time and ball positions stay
		// frozen for a second of clock until Resume.
		press(KeyEvent.KEYCODE_BACK);
		assertNotNull(game.scene.getChildScene());
		float elapsed = game.elapsed, ballY = game.collects.get(0).getY();
		Ui.advance(1000);
		assertEquals(elapsed, game.elapsed, 0);
		assertEquals(ballY, game.collects.get(0).getY(), 0);
		tapMenuItem(GameActivity.MENU_RESUME);
		assertNull(game.scene.getChildScene());
		Ui.advance(500);
		assertTrue(game.elapsed > elapsed);

		// The Menu key and the ibMode button open the same menu; Restart clears the score and Exit
		// finishes the activity.
		press(KeyEvent.KEYCODE_MENU);
		tapMenuItem(GameActivity.MENU_RESTART);
		assertNull(game.scene.getChildScene());
		assertEquals(0, game.logic.score, 0);

		game.findViewById(R.id.ibMode).performClick();
		tapMenuItem(GameActivity.MENU_EXIT);
		assertTrue(game.isFinishing());
	}

	@Test
	public void restartingAsTheTimeRunsOutPlaysANewGame() {
		open(new Intent());
		screen.start();
		// Holding the lock while time runs out and Back is pressed delays the game thread until
		// both have happened. Restart is then tapped while that thread waits on the lock, just as
		// the game ends, and the new game must still score.
		synchronized (game.logic.lock) {
			Ui.advance(61000);
			press(KeyEvent.KEYCODE_BACK);
		}
		Ui.waitUntil(() -> game.logic.gameover);
		synchronized (game.logic.lock) {
			Ui.waitUntil(() -> game.logic.work.getState() == Thread.State.BLOCKED);
			tapMenuItem(GameActivity.MENU_RESTART);
		}
		screen.settle();
		screen.score(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 });
		assertEquals(6, game.logic.score, 0);
	}

	@Test
	public void tiltTurnsGravitySidewaysTheBarTurnsAtTheSidesAndOldBallsGo() {
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before the activity opens so the game finds one.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		open(new Intent());
		screen.start();
		// Four chains of three drop 12 balls.
		for (int k = 0; k < 4; k++) {
			screen.score(new int[] { 4, 0 }, new int[] { 4, 1 }, new int[] { 4, 2 });
		}
		assertEquals(12, game.collects.size());
		Collect oldest = game.collects.get(0);

		// A tilt reading of 0.5 sideways turns gravity to (5, 20), pushing the balls sideways as
		// well as down.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 0.5f, 0, 9.8f }).build());
		// Samples swood's x every 100 ms for three seconds to see it reach within 30 pixels of
		// both ends of the 22 to 458 range.
		float[] bar = new float[30];
		for (int i = 0; i < bar.length; i++) {
			Ui.advance(100);
			bar[i] = game.swood.getX();
		}

		assertEquals(new Vector2(5, 20), game.mPhysicsWorld.getGravity());
		float leftmost = 480, rightmost = 0;
		for (float x : bar) {
			leftmost = Math.min(leftmost, x);
			rightmost = Math.max(rightmost, x);
		}
		assertTrue("the bar turns back at both sides", leftmost < 22 + 30 && rightmost + game.swood.getWidth() > 458 - 30);
		// After the tilt only 10 balls remain; the oldest has left the list, the physics world and
		// the scene, though it still holds its connector.
		assertEquals(10, game.collects.size());
		assertFalse(game.collects.contains(oldest));
		assertNotNull(oldest.physicsConnector);
		assertFalse(game.mPhysicsWorld.getPhysicsConnectors().contains(oldest.physicsConnector));
		assertFalse(game.scene.getChildren().contains(oldest));
	}

	@Test
	public void neighboursIncludeKnightMovesButNotDotsTwoApart() {
		open(new Intent());
		screen.start();
		// (0,0), (1,2) and (2,4) are knight moves apart and make a chain; (3,0), (3,2) and (3,4)
		// are two columns apart and do not, even with the gaps painted another colour.
		screen.score(new int[] { 0, 0 }, new int[] { 1, 2 }, new int[] { 2, 4 });
		assertEquals(6, game.logic.score, 0);

		screen.paint(1, new int[] { 3, 1 }, new int[] { 3, 3 });
		screen.score(new int[] { 3, 0 }, new int[] { 3, 2 }, new int[] { 3, 4 });
		assertEquals(6, game.logic.score, 0);
	}

	@Test
	public void swipingBackLetsGoOfTheLastDot() {
		open(new Intent());
		screen.start();
		screen.paint(0, new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 });
		// Moving back to (0,1) releases (0,2) and leaves one line; lifting then scores nothing,
		// because two dots are too few.
		screen.drag(new int[] { 0, 0 }, new int[] { 0, 1 }, new int[] { 0, 2 }, new int[] { 0, 1 });
		Ui.advance(20);
		assertFalse(screen.dot(0, 2).isSelected());
		assertTrue(screen.dot(0, 1).isSelected());
		assertEquals(1, game.logic.lines.size());

		screen.touch(MotionEvent.ACTION_UP, 0, 0);
		assertEquals(0, game.logic.score, 0);
	}
}
