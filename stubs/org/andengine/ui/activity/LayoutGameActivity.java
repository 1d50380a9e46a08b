/*
 * onCreate runs engine options, engine, layout and touch listener, then posts one chain in which
 * each callback starts the next creation step, any exception being rethrown as
 * IllegalStateException. The engine runs only once the scene is set and the activity is resumed,
 * whichever comes last; at most one accelerometer listener is held, each enable replacing the
 * last.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's game activity with its own layout. onCreate shows getLayoutID() and
 * builds the engine; then, posted to the main looper as the real engine waits for its surface, it
 * creates the resources, the scene and its population, sets the scene and, once the activity is
 * resumed, starts the engine.
 * Touches on the view getRenderSurfaceViewID() reach the scene in camera pixels.
 */
public abstract class LayoutGameActivity extends Activity {
	public interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene scene);
	}

	public interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}

	private interface Step {
		void run() throws Exception;
	}

	protected Engine mEngine;
	private boolean resumed;
	private SensorEventListener accelerationSensorListener;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources(OnCreateResourcesCallback callback) throws Exception;

	public abstract void onCreateScene(OnCreateSceneCallback callback) throws Exception;

	public abstract void onPopulateScene(Scene scene, OnPopulateSceneCallback callback) throws Exception;

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EngineOptions options = onCreateEngineOptions();
		mEngine = new Engine(options);
		if (options.isFullscreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(getLayoutID());
		findViewById(getRenderSurfaceViewID()).setOnTouchListener((view, event) -> {
			Camera camera = mEngine.getCamera();
			float scaleX = view.getWidth() > 0 ? camera.getWidth() / view.getWidth() : 1;
			float scaleY = view.getHeight() > 0 ? camera.getHeight() / view.getHeight() : 1;
			return mEngine.onTouchEvent(new TouchEvent(event.getActionMasked(), event.getX() * scaleX, event.getY() * scaleY));
		});
		new Handler(Looper.getMainLooper()).post(() -> step(() -> onCreateResources(this::onCreateResourcesFinished)));
	}

	private void onCreateResourcesFinished() {
		step(() -> onCreateScene(this::onCreateSceneFinished));
	}

	private void onCreateSceneFinished(Scene scene) {
		step(() -> onPopulateScene(scene, () -> {
			mEngine.setScene(scene);
			if (resumed) {
				onResumeGame();
			}
		}));
	}

	private static void step(Step step) {
		try {
			step.run();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (mEngine.getScene() != null) {
			onResumeGame();
		}
	}

	@Override
	protected void onPause() {
		resumed = false;
		if (mEngine.getScene() != null) {
			onPauseGame();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mEngine.stop();
		disableAccelerationSensor();
		super.onDestroy();
	}

	public void onResumeGame() {
		mEngine.start();
	}

	public void onPauseGame() {
		mEngine.stop();
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public void runOnUpdateThread(Runnable runnable) {
		mEngine.runOnUpdateThread(runnable);
	}

	/**
	 * Hands every accelerometer reading to the listener; false where the device has no
	 * accelerometer.
	 */
	public boolean enableAccelerationSensor(final IAccelerationListener listener) {
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null) {
			return false;
		}
		disableAccelerationSensor();
		accelerationSensorListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				listener.onAccelerationChanged(new AccelerationData(event.values));
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		return sensorManager.registerListener(accelerationSensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public boolean disableAccelerationSensor() {
		if (accelerationSensorListener == null) {
			return false;
		}
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(accelerationSensorListener);
		accelerationSensorListener = null;
		return true;
	}
}
