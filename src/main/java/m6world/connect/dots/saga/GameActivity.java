/*
 * Runs one round of a ball game on a fixed portrait 480x800 AndEngine camera with a Box2D world.
 * The world has four static edge walls, a kinematic wooden bar that slides sideways and bounces at
 * the side margins, and ball sprites added through addCollect. Scene touches go to GameLogic,
 * whose playing and gameover flags drive the scene's per-frame handler. When gameover is set, that
 * handler saves the score and hands the peer data to the next activity. The engine callbacks load
 * textures and fonts before the scene is built, because the menu built there needs mFont. The back
 * and menu keys open a modal MenuScene for restart, resume and exit.
 */
package m6world.connect.dots.saga;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import m6world.MyAdmob;
import m6world.MyStore;
import m6world.scoring.GameOverActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.color.Color;

public class GameActivity extends LayoutGameActivity implements  IAccelerationListener,
 IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener {
	protected static final int MENU_RESTART = 0;
	protected static final int MENU_RESUME = 1;
	protected static final int MENU_EXIT = 2;
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;

	/**
	 * PhysicsFactory takes density, elasticity and friction, so the bar gets density 1, elasticity
	 * 0.36 and friction 0.5.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.36f, 0.5f);

	/**
	 * Ball width used by addCollect; half of it (22) is also the side margin at which the bar
	 * turns back.
	 */
	public static float w = 44;
	public static float h = 44;

	// ===========================================================
	// Fields
	// ===========================================================

	private MenuScene menuScene;
	private Font mFont;
	MyStore store;
	public PhysicsWorld mPhysicsWorld;
	public Scene scene;
	private TextView tvScore;
	GameLogic logic;
	TextView tvScorePeer;
	TextView tvVS;
	public static final int OK_PAUSE_ACTIVITY = 10;
	public static final int GAMEOVER_ACTIVITY = 20;
	LinearLayout chordUsersLinearLayout;
	Camera camera;
	public View bstart;
	private MyAdmob admob;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Fullscreen, locked to portrait; RatioResolutionPolicy scales the 480x800 camera to the
		// screen while keeping its 3:5 ratio.
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH,
				CAMERA_HEIGHT), this.camera);
	}

	/**
	 * Infers the device's natural orientation by comparing the current rotation with the current
	 * configuration. A tablet held landscape at ROTATION_0 returns LANDSCAPE. A phone held
	 * landscape reports ROTATION_90 with a landscape configuration, matches neither clause, and
	 * returns PORTRAIT.
	 */
	public int getDeviceDefaultOrientation() {

		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		Configuration config = getResources().getConfiguration();

		int rotation = windowManager.getDefaultDisplay().getRotation();

		if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && config.orientation == Configuration.ORIENTATION_LANDSCAPE)
				|| ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
			return Configuration.ORIENTATION_LANDSCAPE;
		} else {
			return Configuration.ORIENTATION_PORTRAIT;
		}
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// The layout named by getLayoutID is in place once super.onCreate returns, so the
		// findViewById calls below depend on this order.
		super.onCreate(pSavedInstanceState);

		tvScore = (TextView) findViewById(R.id.tvScore);
		store = new MyStore(getApplicationContext());
		GameFactory.init(this);
		// GameLogic is built with a reference back to this activity, and the lifecycle and touch
		// methods below forward to it.
		logic = new GameLogic(this);
		admob = new MyAdmob(this, (LinearLayout) findViewById(R.id.admob));
		mode = store.getMode();
		bstart = findViewById(R.id.ibMode);
	}

	@Override
	protected void onPause() {
		if (logic != null) {
			logic.pause();
		}
		admob.pause();
		super.onPause();
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		admob.resume();
		if (logic != null) {
			logic.resume();
		}
	}

	/**
	 * Loads a whole asset image as its own texture and wraps it in one region. On any failure it
	 * prints the stack trace and returns null, so the caller's field stays null.
	 */
	public ITextureRegion getTextureRegion(final String filepath) {
		ITextureRegion textureRegion = null;
		try {

			ITexture texture = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {

				@Override
				public InputStream open() throws IOException {
					return GameActivity.this.getAssets().open(filepath);
				}

			});
			texture.load();

			textureRegion = TextureRegionFactory.extractFromTexture(texture);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return textureRegion;
	}

	ITextureRegion trBarH;
	ITextureRegion trBarV;
	ITextureRegion trbBlue;
	ITextureRegion trbRed;
	ITextureRegion trbGreen;
	ITextureRegion trbYellow;
	ITextureRegion trbWhite;
	ITextureRegion trsRed;
	ITextureRegion trsBlue;
	ITextureRegion trsGreen;
	private ITextureRegion trbg;

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		BitmapTextureAtlas bta = new BitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.BILINEAR);
		// The 512x256 atlas holds balls.png cut into 5 columns and 1 row; the tiled region is kept
		// in the static Item.ittr.
		Item.ittr = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bta, this, "gfx/balls.png", 0, 0, 5, 1);
		mEngine.getTextureManager().loadTexture(bta);

		trBarH = getTextureRegion("gfx/woodh.png");
		trBarV = getTextureRegion("gfx/woodv.png");
		trbg = getTextureRegion("gfx/bg1.jpg");
		trbBlue = getTextureRegion("gfx/ballblue.png");
		trbRed = getTextureRegion("gfx/ballred.png");
		trbGreen = getTextureRegion("gfx/ballgreen.png");
		trbYellow = getTextureRegion("gfx/ballyellow.png");
		trbWhite = getTextureRegion("gfx/ballwhite.png");

		trsRed = getTextureRegion("gfx/squarered.png");
		trsBlue = getTextureRegion("gfx/squareblue.png");
		trsGreen = getTextureRegion("gfx/squaregreen.png");
		// This later assignment replaces the bg1 region, so the background built in onCreateScene
		// is drawn from bg2.
		trbg = getTextureRegion("gfx/bg2.jpg");
		createFont();
		// Signals the engine that resources are ready, which lets it continue to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	Body woodBody;
	Sprite swood;
	Rectangle rect;
	/**
	 * Shared by addCollect and the scene update handler; both lock on the list itself before
	 * touching it.
	 */
	List<Collect> collects = new ArrayList<Collect>();

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		this.scene = new Scene();
		// createMenuScene uses mFont, so createFont in onCreateResources must have run first.
		this.menuScene = this.createMenuScene();
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, trbg,
				this.getVertexBufferObjectManager())));
		scene.setOnSceneTouchListener(this);
		// Gravity starts straight down at Earth's value because y grows downward here;
		// onAccelerationChanged replaces it once the sensor is enabled.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		// Each wall is a 2-pixel strip along one screen edge; the zero-density static bodies keep
		// balls inside the camera.
		IAreaShape ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2, this.getVertexBufferObjectManager());
		ground.setColor(Color.BLACK);
		IAreaShape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2, this.getVertexBufferObjectManager());
		roof.setColor(Color.BLACK);
		IAreaShape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT, this.getVertexBufferObjectManager());
		left.setColor(Color.BLACK);
		IAreaShape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT, this.getVertexBufferObjectManager());
		right.setColor(Color.BLACK);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);
		scene.attachChild(ground);
		scene.attachChild(roof);
		scene.attachChild(left);
		scene.attachChild(right);

		float tlength = 120;
		// With tlength 120 the bar is 120 wide and 70 tall and starts at x = 240 - 60 = 180, y =
		// 673.
		swood = new Sprite(CAMERA_WIDTH / 2 - (tlength / 2), 673, tlength, 70, trBarH, this.getVertexBufferObjectManager());
		// setText needs swood to exist because it centers the time text inside the bar;
		// setTextTouchToStart attaches to scene, which already exists.
		setText();
		setTextTouchToStart();
		this.woodBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, swood, BodyDef.BodyType.KinematicBody, FIXTURE_DEF);
		scene.attachChild(swood);

		// The connector copies the body's position and rotation onto the sprite after each physics
		// step.
		final PhysicsConnector pc = new PhysicsConnector(swood, woodBody, true, true);
		pc.setUpdatePosition(true);
		this.mPhysicsWorld.registerPhysicsConnector(pc);

		// The transparent rect sits at the bar's x plus its height and the bar's y minus its
		// width; both update handlers reapply this offset so it follows the bar.
		rect = new Rectangle(swood.getX() + swood.getHeight(), swood.getY() - swood.getWidth(), tlength - 2 * swood.getHeight(), tlength,
				this.getVertexBufferObjectManager());
		rect.setColor(Color.TRANSPARENT);
		scene.attachChild(rect);
		// The physics world steps as part of the scene's update, so setIgnoreUpdate(true) on the
		// scene also freezes physics.
		scene.registerUpdateHandler(this.mPhysicsWorld);

		// This must run after woodBody is created above, since it sets its velocity. The returned 8
		// is reused as the bounce speed.
		final float dx = setWoodMove();
		// With w2 = 22 the bar turns right when its left edge is below 22 and turns left when its
		// right edge passes 480 - 22 = 458.
		final float w2 = w / 2;
		scene.registerUpdateHandler(new IUpdateHandler() {
			boolean toggle;
			float s = 1;
			int g = 0;

			float tdelete = 0;

			@Override
			public void onUpdate(float pSecondsElapsed) {
				try {
					if (logic.playing) {

						// elapsed grows only while logic.playing is true, so paused time is not
						// counted.
						elapsed = elapsed + pSecondsElapsed;
						tdelete = tdelete + pSecondsElapsed;
						// tdelete counts up to just past 0.33 s and then snaps to exactly 0. That
						// makes the trim check below fire about three times a second instead of
						// every frame.
						if (tdelete > 0.33) {
							tdelete = 0f;
						}
						// bounce the bar back at the side walls
						if (swood.getX() < w2) {
							// The velocity is set again on every frame the bar stays past the
							// margin, so g counts those frames rather than distinct bounces.
							woodBody.setLinearVelocity(dx, 0);
							g++;
						} else if (swood.getX() + swood.getWidth() > CAMERA_WIDTH - w2) {
							woodBody.setLinearVelocity(-dx, 0);
							g++;
						}

						rect.setPosition(swood.getX() + swood.getHeight(), swood.getY() - swood.getWidth());
						if (tdelete == 0) {
							synchronized (collects) {
								// At most one ball is removed per trim tick, starting with the
								// oldest. For example, 13 balls take three ticks, about one
								// second, to come down to 10.
								if (collects.size() > 10) {
									Collect dead = collects.remove(0);
									collects.remove(dead);
									// removeItem only schedules the physics and scene cleanup on
									// the update thread; the list entry is already gone at this
									// point.
									removeItem(dead);
								}
							}
						}
						if (logic.gameover) {
							// Stopping scene updates first keeps this branch from running again on
							// the next frame while the next activity starts.
							scene.setIgnoreUpdate(true);

							store.setScores(logic.score);
							Intent it;

							// The static GameLogic.ischord flag chooses ChordActivity; otherwise
							// GameOverActivity is started. Either way the peer score, the peer
							// name and the launching intent's iswifigame flag (default false) are
							// passed on.
							if (GameLogic.ischord) {
								it = new Intent(getApplicationContext(), ChordActivity.class);
							} else {
								it = new Intent(getApplicationContext(), GameOverActivity.class);
							}
							it.putExtra("score_peer", score_peer);
							it.putExtra("username_peer", username_peer);
							it.putExtra("iswifigame", getIntent().getBooleanExtra("iswifigame", false));

							startActivity(it);
							finish();

						}
					} else {
						// While not playing, the bar's velocity is zeroed on every frame.
						woodBody.setLinearVelocity(0, 0);
					}
				} catch (Exception e) {
					// Exceptions are printed and swallowed, so a failing frame does not stop later
					// frames from running.
					e.printStackTrace();
				}
			}

			@Override
			public void reset() {
			}
		});
		// This handler is on the engine rather than the scene, so it keeps rect aligned with the
		// bar even while the scene ignores updates behind the menu or after gameover.
		mEngine.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				rect.setPosition(swood.getX() + swood.getHeight(), swood.getY() - swood.getWidth());

			}
		});
		pOnCreateSceneCallback.onCreateSceneFinished(this.scene);
	}

	/**
	 * Starts the bar moving right at 8 in Box2D velocity units and returns that same speed so the
	 * bounce logic reuses it.
	 */
	public float setWoodMove() {
		this.woodBody.setLinearVelocity(8, 0);
		return 8;
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	public void setTimeLeft(double t) {
		timeLeft = t;
	}

	double timeLeft;
	Text textTime;
	Text textTouchToStart;

	/**
	 * Builds a dedicated 256x256 atlas and a bold 30-point font, loading both before the Text uses
	 * them. The initial "0000.0" sets the Text's capacity to six characters. The Text is centered
	 * inside the bar, using (barWidth - textWidth) / 2, and attached to the bar so it moves with
	 * it.
	 */
	void setText() {
		final BitmapTextureAtlas tFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Font tFont = new Font(this.getFontManager(), tFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30, true,
				Color.BLACK);

		this.getTextureManager().loadTexture(tFontTexture);
		this.getFontManager().loadFont(tFont);

		this.textTime = new Text(0, 0, tFont, "0000.0", this.getVertexBufferObjectManager());
		this.textTime.setPosition((swood.getWidth() - textTime.getWidth()) / 2, (swood.getHeight() - textTime.getHeight()) / 2);
		textTime.setColor(Color.WHITE);

		swood.attachChild(textTime);
	}

	/**
	 * Uses a 60-point white font centered on the camera. If anything fails here, the stack trace
	 * is printed and textTouchToStart stays null, which hideTouchToStart checks for.
	 */
	void setTextTouchToStart() {
		try {
			final BitmapTextureAtlas tFontTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			final Font tFont2 = new Font(this.getFontManager(), tFontTexture2, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 60, true,
					Color.WHITE);
			this.getTextureManager().loadTexture(tFontTexture2);
			this.getFontManager().loadFont(tFont2);
			this.textTouchToStart = new Text(0, 0, tFont2, "Touch to Start", this.getVertexBufferObjectManager());
			this.textTouchToStart.setPosition((CAMERA_WIDTH - textTouchToStart.getWidth()) / 2,
					(CAMERA_HEIGHT - textTouchToStart.getHeight()) / 2);
			scene.attachChild(this.textTouchToStart);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createFont() {
		// This first font is never loaded and is replaced below. Only the 100-pixel AltamonteNF
		// asset font in the cyan resource color is loaded and ends up in mFont.
		this.mFont = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD), 50);

		ITexture fontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mFont = FontFactory.createFromAsset(this.getFontManager(), fontTexture, this.getAssets(), "font/AltamonteNF.ttf", 100,
				true, this.getResources().getColor(R.color.cyan));
		this.mEngine.getTextureManager().loadTexture(fontTexture);
		this.mFont.load();

	}

	/**
	 * Builds three text items whose IDs are the MENU_ constants that onMenuItemClicked switches
	 * on. The decorator colors an item black when selected and white otherwise. buildAnimations
	 * lays the items out, and the background is enabled.
	 */
	protected MenuScene createMenuScene() {

		final MenuScene menuScene = new MenuScene(this.camera);

		final IMenuItem restartMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_RESTART, this.mFont, "RESTART",
				this.getVertexBufferObjectManager()), Color.BLACK, Color.WHITE);
		final IMenuItem resumeMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_RESUME, this.mFont, "RESUME",
				this.getVertexBufferObjectManager()), Color.BLACK, Color.WHITE);
		resumeMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		final IMenuItem quitMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_EXIT, this.mFont, "EXIT",
				this.getVertexBufferObjectManager()), Color.BLACK, Color.WHITE);
		quitMenuItem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		menuScene.addMenuItem(restartMenuItem);
		menuScene.addMenuItem(resumeMenuItem);
		menuScene.addMenuItem(quitMenuItem);
		menuScene.buildAnimations();
		menuScene.setBackgroundEnabled(true);
		menuScene.setOnMenuItemClickListener(this);
		return menuScene;
	}

	public void restartGame(View v) {
		logic.restart();
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		// RESTART first runs resume() so the menu is closed and updates are re-enabled, and only
		// then restarts the logic. EXIT finishes with a slide-out transition.
		switch (pMenuItem.getID()) {
			case MENU_RESTART:
				resume();
				restartGame(null);
				return true;
			case MENU_RESUME:
				resume();
				return true;
			case MENU_EXIT:
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				return true;
			default:
				return false;
		}
	}

	@Override
	public void finish() {
		if (logic != null) {
			logic.kill();
		}
		super.finish();
	}

	/**
	 * Removes the menu child scene, turns scene updates back on, resets the menu's item state for
	 * the next time it opens, and then resumes the logic.
	 */
	private void resume() {
		scene.clearChildScene();
		scene.setIgnoreUpdate(false);
		menuScene.reset();

		logic.resume();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_game;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.SurfaceViewId;
	}

	public void toast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Lines are popped and detached on the update thread so they are not removed while the engine
	 * walks the scene. The work holds the logic.lines lock, and the loop ends when the collection
	 * is empty.
	 */
	public void removeAllLine() {
		this.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				synchronized (logic.lines) {
					while (!logic.lines.isEmpty()) {
						logic.lines.pop().detachSelf();
					}
				}
			}
		});

	}

	/**
	 * Hidden on the update thread. The null check covers a failed setTextTouchToStart.
	 */
	public void hideTouchToStart() {
		this.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				if (textTouchToStart != null) {
					textTouchToStart.setVisible(false);
				}
			}
		});
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
		// Every scene touch is handed to GameLogic, and its return value tells AndEngine whether
		// the event was consumed.
		return logic.onTouchEvent(event);
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}

	@Override
	public void onAccelerationChanged(AccelerationData ad) {
		// Sideways gravity follows the tilt, scaled by 10, while downward gravity is fixed at 20.
		// A reading of x = 0.5 gives gravity (5, 20). The pooled vector avoids an allocation on
		// each sensor event.
		final Vector2 gravity = Vector2Pool.obtain(ad.getX() * 10, 20);
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// The accelerometer is active only while the game is resumed; onPauseGame turns it off
		// again.
		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// The pause menu is shown whenever the engine pauses, so returning to the game requires
		// choosing RESUME or RESTART.
		this.scene.setChildScene(this.menuScene, false, true, true);
		this.disableAccelerationSensor();
	}

	/**
	 * Values 0 to 4 map to red, green, blue, yellow and white balls of size w by h. Any other
	 * value creates nothing. Each ball is attached to the scene before it is added to collects
	 * under the list's lock.
	 */
	public void addCollect(int value, float pX, float pY) {
		Collect it = null;

		if (value == 0) {
			it = new Collect(this, Collect.TCIRCLE, pX, pY, w, h, trbRed);
		} else if (value == 1) {
			it = new Collect(this, Collect.TCIRCLE, pX, pY, w, h, trbGreen);
		} else if (value == 2) {
			it = new Collect(this, Collect.TCIRCLE, pX, pY, w, h, trbBlue);
		} else if (value == 3) {
			it = new Collect(this, Collect.TCIRCLE, pX, pY, w, h, trbYellow);
		} else if (value == 4) {
			it = new Collect(this, Collect.TCIRCLE, pX, pY, w, h, trbWhite);
		}

		if (it != null) {
			scene.attachChild(it);
			synchronized (collects) {
				collects.add(it);
			}
		}
	}

	public void setScore(final double score) {
		// Posted to the TextView's UI thread because Android views may only be changed there. The
		// score is truncated to an int, so 12.9 shows as "12".
		this.tvScore.post(new Runnable() {

			@Override
			public void run() {
				tvScore.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.gameover));
				String text = String.format("%s", (int) score);
				tvScore.setText(text);
			}
		});
	}

	public void startGame(View v) {
		scene.reset();
	}

	public void removeItem(final Collect item) {
		if (item != null) {

			// Runs on the update thread because Box2D bodies cannot be destroyed in the middle of
			// a world step. The connector is unregistered first so it never reads a destroyed
			// body. A null item is ignored.
			mEngine.runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					try {
						mPhysicsWorld.unregisterPhysicsConnector(item.physicsConnector);
						item.body.setActive(false);
						mPhysicsWorld.destroyBody(item.body);
						scene.detachChild(item);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		}
	}

	public float elapsed;
	public float max_elapsed = 60;
	public int max_moves = 50;
	Item[][] items;
	boolean isInit = true;
	private int mFaceCount = 0;

	int mode;
	/**
	 * Guards dialogIntent; the key handlers and onActivityResult hold it while they act.
	 */
	Object lock_dialogIntent = new Object();
	Intent dialogIntent;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the pause menu and is consumed, so it never reaches the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			synchronized (lock_dialogIntent) {
				pause();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Back never leaves the activity directly; it opens the pause menu, and leaving goes
		// through EXIT.
		synchronized (lock_dialogIntent) {
			pause();
		}
	}

	private void pause() {
		// AndEngine's flags here mean: the game is still drawn beneath the menu, the parent scene
		// stops updating (pausing physics and the scene handler), and touches do not reach the
		// game.
		this.scene.setChildScene(this.menuScene, false, true, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// For OK_PAUSE_ACTIVITY, result 0 restarts and 2 finishes. For GAMEOVER_ACTIVITY, 0 clears
		// userFinish and 1 finishes. Other values do nothing, a non-OK result only shows a toast,
		// and dialogIntent is cleared in every case.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case OK_PAUSE_ACTIVITY:
					int t = intent.getExtras().getInt("result");
					switch (t) {
						case 0:
							logic.restart();
							break;
						case 2:
							this.finish();
							break;
					}
					break;
				case GAMEOVER_ACTIVITY:
					t = intent.getExtras().getInt("result");
					switch (t) {
						case 0:
							userFinish = false;
							break;
						case 1:
							this.finish();
							break;
					}
					break;
			}
		} else {
			toast("finish NOT ok");
		}
		synchronized (lock_dialogIntent) {
			dialogIntent = null;
		}
	}

	public void showMenu(View v) {
		pause();
	}

	@Override
	protected void onDestroy() {
		if (logic != null) {
			logic.kill();
		}

		super.onDestroy();
	}

	/**
	 * Forwarded as extras to the next activity when the game ends.
	 */
	public int score_peer;

	public String username_peer;
	public boolean userLeft;
	public boolean userFinish;

}
