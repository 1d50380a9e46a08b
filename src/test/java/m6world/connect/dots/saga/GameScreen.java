package m6world.connect.dots.saga;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import m6world.Ui;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Plays GameActivity as a player does: touches on its surface view, given in the camera's
 * 480×800 pixels.
 */
public class GameScreen {
	public final ActivityController<GameActivity> controller;
	public final GameActivity game;

	/**
	 * Once the screen is laid out, view animations no longer move the clock, so game time moves
	 * only with Ui.advance.
	 */
	public GameScreen(Intent intent) {
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		game = controller.get();
		ShadowChoreographer.setPaused(true);
	}

	public void touch(int action, float x, float y) {
		View surface = game.findViewById(R.id.SurfaceViewId);
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * surface.getWidth() / 480, y * surface.getHeight() / 800, 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Touches to start, waits until the dots have taken their places and runs a frame.
	 */
	public void start() {
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		Ui.waitUntil(() -> game.logic.playing);
		settle();
		Ui.advance(20);
	}

	public void settle() {
		Ui.waitUntil(() -> {
			for (int i = 0; i < 5; i++) {
				for (int j = 0; j < 5; j++) {
					if (game.logic.items[i][j].getY() != game.logic.base[i][j].getY()) {
						return false;
					}
				}
			}
			return true;
		});
	}

	public Item dot(int row, int col) {
		return game.logic.items[row][col];
	}

	public void paint(int colour, int[]... cells) {
		for (int[] cell : cells) {
			dot(cell[0], cell[1]).setValue(colour);
		}
	}

	/**
	 * Puts the finger down on the first dot, moves it over the others and keeps it there.
	 */
	public void drag(int[]... cells) {
		for (int k = 0; k < cells.length; k++) {
			Item it = dot(cells[k][0], cells[k][1]);
			touch(k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, it.getX() + it.getWidth() / 2, it.getY() + it.getHeight() / 2);
		}
	}

	public void swipe(int[]... cells) {
		drag(cells);
		touch(MotionEvent.ACTION_UP, 0, 0);
	}

	/**
	 * Paints the cells in one colour, swipes them and waits for the board to settle.
	 */
	public void score(int[]... cells) {
		paint(0, cells);
		swipe(cells);
		settle();
	}

	/**
	 * Runs the game's clock until the game thread has ended the game.
	 */
	public void playUntilFinished() {
		Ui.waitUntil(() -> {
			Ui.advance(20);
			return game.isFinishing();
		});
	}

	public void close() {
		controller.pause().stop().destroy();
	}
}
