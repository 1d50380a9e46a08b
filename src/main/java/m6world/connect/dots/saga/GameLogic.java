/*
 * Runs one round of the dot-connecting game. startGame builds the grid and a Work thread that,
 * every 20 ms, eases items toward their target heights in base, refreshes the time or moves
 * display and sets gameover. onTouchEvent grows a same-valued chain of selected items in sitems,
 * with a line between each pair, and on release scores chains of three or more, refills their
 * cells and clears the chain. pause, resume and kill reach the thread through lock, while
 * startGame and restart reset the shared score, timer and flags.
 */
package m6world.connect.dots.saga;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Random;
import java.util.Stack;

import m6world.MyStore;
import m6world.samsung.chord.ChordApplication;
import m6world.samsung.chord.factory.ChordCom;

import org.andengine.entity.primitive.Line;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class GameLogic {

	/**
	 * Static so the menu screen can set it before a game starts; when true, each scored chain is
	 * also passed to ChordApplication.
	 */
	static boolean ischord = false;

	GameActivity main;
	MyStore store;
	public GameLogic(GameActivity game) {
		main = game;
		store = new MyStore(main.getApplicationContext());
	}

	double score = 0.0, timeLeft;
	Work work;
	int HOWLONG = 60;
	int moves = 0;
	boolean gameover = false;
	boolean playing = false;
	boolean paused = false;
	boolean quit = false;

	Paint paint = new Paint();
	Bitmap bg;

	Context ctx;

	SurfaceHolder holder;

	int pr, pc;
	float xs, ys, xe, ye, mx, my;

	Stack<Item> sitems = new Stack<Item>();
	public Stack<Line> lines = new Stack<Line>();

	/**
	 * Read from the store at each start: 0 counts down time, 1 counts down moves, any other value
	 * skips the display update.
	 */
	int mode = 0;
	/**
	 * Copies of the freshly laid-out items; only their Y is read, as the height each cell of items
	 * eases toward.
	 */
	Item[][] base;
	Item[][] items;
	int MAX_VISIBLE = 10;
	int DELAY = 20;

	Random rand = new Random();

	boolean help = true;
	Paint pisall = new Paint();

	public void startGame() {
		synchronized (this) {
			main.hideTouchToStart();

			mode = store.getMode();

			border = true;
			moves = 0;
			main.max_elapsed = HOWLONG;
			main.elapsed = 0;
			main.removeAllLine();

			score = 0.0;

			main.setScore(0);

			paused = false;
			gameover = false;
			help = false;
			quit = false;

			items = GameFactory.createItems(main, main.camera.getWidth());
			base = new Item[GameFactory.getRC()][GameFactory.getCC()];

			for (int i = 0; i < items.length; i++) {
				for (int j = 0; j < items[i].length; j++) {
					// base keeps the laid-out heights, then setNew gives each live item a fresh
					// value and moves it to y = -r so the Work thread slides it into place.
					base[i][j] = items[i][j].clone();
					items[i][j].setNew();
					main.scene.attachChild(items[i][j]);
				}
			}

			sitems.clear();

			// The old thread is stopped before a new one starts, so two loops never move the same
			// items.
			if (work != null)
				work.kill();

			work = new Work();
			work.start();
		}
	}

	public class Work extends Thread {
		boolean running;

		public void kill() {
			running = false;
		}

		@Override
		public void run() {
			running = true;
			playing = true;
			int t = 0;
			boolean b = true;

			main.elapsed = 0; // seconds
			notouch = false;
			main.setWoodMove();
			while (running) {
				try {
					synchronized (lock) {
						// A paused thread waits here until resume or kill calls notifyAll on lock.
						if (paused)
							lock.wait();
					}

					// move items towards their base positions
					for (int i = 0; i < items.length; i++) {
						for (int j = 0; j < items[i].length; j++) {
							if (items[i][j].exist) {
								Item it = items[i][j];
								it.move(base[i][j].getY());
							}
						}
					}

					t++;

					
					// Runs every second tick, about every 40 ms, and only in modes 0 and 1.
					// Example in mode 0: max_elapsed 60 and elapsed 12.34 show "47.7"; in mode 1
					// the text is the moves left.
					if (t % 2 == 0 && mode < 2) {
						String s = "";
						s += mode == 0 ? String.format("%.1f", Math.max(0,
								main.max_elapsed - main.elapsed)) : (main.max_moves - moves);
						main.textTime.setText(s);
						main.textTime
								.setPosition((main.swood.getWidth() - main.textTime
										.getWidth()) / 2,
										(main.swood.getHeight() - main.textTime
												.getHeight()) / 2);

						main.setTimeLeft(Math.max(0, main.max_elapsed
								- main.elapsed));
						if(mode == 0){
						if (main.max_elapsed - main.elapsed < 10) {
							// In the last ten seconds the text flips between red and black every
							// 20 ticks.
							if (t % 20 == 0)
								b = !b;
							main.textTime
									.setColor(b ? Color.RED : Color.BLACK);
						}}
						
						if (mode == 1 && main.max_moves - moves <= 0) {
							gameover = true;
						}
					}

					if (mode == 0 && main.elapsed > main.max_elapsed) {
						// Stop motion input
						notouch = true;
						// notouch makes onTouchEvent ignore input during the 100 ms before
						// gameover is set.
						sleep(100);
						gameover = true;
					}

					sleep(DELAY);
				} catch (Exception e) {
					// Any exception is printed and the loop keeps running.
					e.printStackTrace();
				}
			}
			playing = false;
		}
	}

	public void kill() {
		synchronized (lock) {
			// Waking a paused thread first lets it see running = false and leave its loop;
			// otherwise it would stay blocked in wait.
			resume();
			if (work != null)
				work.kill();
		}
	}

	public void quit() {
		quit = true;
	}

	public void pause() {
		synchronized (lock) {
			paused = true;
		}
	}

	Object lock = new Object();
	int first = 0;

	public void resume() {
		synchronized (lock) {
			paused = false;
			lock.notifyAll();
		}
	}

	public void restart() {
		resume();
		// Acts only while a Work thread is running; the same thread keeps going, and every item
		// gets a new value and restarts from y = -r.
		if (playing) {
			score = 0.0;
			main.setScore(0);
			main.elapsed = 0;
			main.max_elapsed = HOWLONG;
			gameover = false;
			notouch = false;
			moves = 0;
			if (items != null)
				for (int i = 0; i < items.length; i++) {
					for (int j = 0; j < items[i].length; j++) {
						items[i][j].setNew();
						items[i][j].selected = false;
					}
				}
		}
	}

	public void removeOneLine() {

		// Lines are scene entities, so the pop and detach are posted to the engine's update
		// thread.
		main.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				synchronized (lines) {
					if (!lines.isEmpty())
						lines.pop().detachSelf();
				}
			}
		});
	}

	boolean border = true;

	
	boolean notouch;

	/**
	 * Value of the chain's first item, or -1 when no chain is in progress; every later item must
	 * match it.
	 */
	int tValue = -1;

	public boolean onTouchEvent(TouchEvent event) {

		// status check
		if (main.scene.isIgnoreUpdate() || !playing || notouch || gameover) {
			// While no round is active, a press starts one unless the last round ended in
			// gameover; the event is never consumed here.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (!gameover) {
					synchronized (this) {
						if (!playing)
							startGame();
					}
				}
			}
			return false;
		}

		mx = event.getX();
		my = event.getY();

		switch (event.getAction()) {

		case TouchEvent.ACTION_CANCEL:
		case TouchEvent.ACTION_OUTSIDE:

			break;

		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN: // detect swiping

			xe = mx;
			ye = my;
			synchronized (sitems) {
				// detect items
				boolean b = false;
				for (int i = 0; i < items.length; i++) {
					for (int j = 0; j < items[i].length; j++) {

						Item it = items[i][j];
						it.setRC(i, j);
						// b limits each event to one hit item. A new item qualifies when the chain
						// is empty, when it lies within one cell of the last pick (pr, pc) with
						// diagonals included, or when it is a knight's step away: from (2,2),
						// (3,4) passes but (2,4) does not.
						if (!b)
							if (sitems.isEmpty()
									|| (Math.abs(pr - i) <= 1 && Math
											.abs(pc - j) <= 1)
									|| (Math.abs(pr - i) == 1 && Math.abs(pc
											- j) == 2)
									|| (Math.abs(pr - i) == 2 && Math.abs(pc
											- j) == 1)) {

								if (it.exist && it.isTouching(mx, my)) {
									if (tValue < 0 || it.getValue() == tValue) {
										if (!sitems.contains(it)) {
											tValue = it.getValue();
											it.setSelected(true);
											xs = it.getX();
											ys = it.getY();
											Item a = null;
											if (!sitems.isEmpty())
												a = sitems.peek();
											sitems.push(it);
											pr = i;
											pc = j;
											// Draw selected lines
											if (a != null)
												synchronized (lines) {
													float pX1 = a.getX()
															+ a.getWidth() / 2;
													float pY1 = a.getY()
															+ a.getHeight() / 2;
													float pX2 = it.getX()
															+ it.getWidth() / 2;
													float pY2 = it.getY()
															+ it.getHeight() / 2;

													// Line joins the two item centers, its width is half
													// the item radius, and Z index -1 with sortChildren
													// puts it behind the items.
													Line l = new Line(pX1, pY1,
															pX2, pY2,
															it.r / 2,
															main.getVertexBufferObjectManager());
													Color c = GameFactory.colors[it.getValue()];
									
													l.setColor(c);
										
													l.setZIndex(-1);
													main.scene.attachChild(l);
													main.scene.sortChildren();
													lines.push(l);
												}
										} else {
											// Touching an item already in the chain backtracks
											// only when it is the second-to-last one: the last
											// item is popped, its line removed, and it is
											// deselected unless it still appears earlier in the
											// chain.
											if (sitems.size() > 1) {
												if (sitems.get(
														sitems.size() - 2)
														.equals(it)) {
													Item it2 = sitems.pop();
													// remove one line
													removeOneLine();
													if (!sitems.contains(it2))
														it2.setSelected(false);
													pr = i;
													pc = j;
												}
											}
										}
										b = true;
									}
								}
							}
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			main.removeAllLine();
			ye = xe = ys = xs = -1;

			synchronized (sitems) {

				// Chains shorter than three are dropped without scoring.
				if (sitems.size() < 3) {
					for (Item i : sitems) {
						i.setSelected(false);
					}
				} else {
					double s = 0, ss = 0;
					for (Item i : sitems) {
						main.addCollect(i.getValue(), i.getX() + i.getWidth()
								/ 2 - GameActivity.w / 2, i.getY()
								+ i.getHeight() / 2 - GameActivity.h / 2);
						// The nth item adds n, so a chain of 4 scores 1+2+3+4 = 10 and in mode 0
						// adds 10/100 = 0.1 s to the time limit.
						score += ++s;
						ss += s;
					}
					
					if(ischord){
						ChordCom.score = score;
						ChordApplication.sendScore();
					}

					if (s > 0) {
						main.setScore((int) score);
						moves++;
						
						if(mode == 0){
							main.max_elapsed += ss/100.0;
						}
					}

					// detect move weights
					int tmp = 0;
					// Each step weighs 3 for an orthogonal neighbour, otherwise 4 times its
					// Manhattan distance, e.g. 8 for a diagonal.
					for (int i = 1; i < sitems.size(); i++) {
						Item it1 = sitems.get(i - 1);
						Item it2 = sitems.get(i);
						int tm = it1.manhattan(it2);
						tmp += tm == 1 ? 3 : tm * 4;
					}

					int count = 0;
					for (int i = 0; i < items.length; i++) {
						for (int j = 0; j < items[i].length; j++) {
							if (items[i][j].getValue() == tValue)
								count++;
						}
					}

					// For each column, items.length passes of bubbling from the bottom: a selected
					// item gets a new value, goes to y = -r and swaps with the item above, so
					// afterwards the selected items sit at the top of the column and the rest have
					// shifted down; the Work thread then eases each toward the base height of its
					// new row.
					for (int col = items[0].length - 1; col >= 0; col--)
						for (int s1 = 0; s1 < items.length; s1++) {
							for (int row = items.length - 1; row > 0; row--) {

								if (items[row][col].isSelected()) {
									items[row][col].setNew();
									Item t = items[row][col];
									items[row][col] = items[row - 1][col];
									items[row - 1][col] = t;
								}
							}
						}

					// Catches a selected item that started in row 0, which the bubbling loop never
					// resets; items already reset sit at y = -r and are skipped.
					for (int i = 0; i < items[0].length; i++) {
						if (items[0][i].getY() >= 0) {
							if (items[0][i].isSelected())
								items[0][i].setNew();
						}
					}

				}
				// Every chain, scored or not, is cleared here and tValue returns to -1 for the
				// next press.
				for (Item i : sitems)
					i.setSelected(false);
				tValue = -1;
				sitems.clear();
			}

			break;

		default:
			break;
		}

		return true;
	}
}
