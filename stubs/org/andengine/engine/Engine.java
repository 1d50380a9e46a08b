/*
 * Drives the scene by re-posting one tick Runnable to itself; start and stop only add or remove
 * that pending tick.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's engine. While started it ticks on the main looper about 60 times a
 * second, each tick passing the seconds since the last one: first the runnables queued with
 * runOnUpdateThread, then the engine's own update handlers, then the scene. Nothing is drawn.
 */
public class Engine {
	private static final long TICK_MILLIS = 16;

	private final Camera camera;
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private final List<Runnable> updateThreadQueue = new ArrayList<Runnable>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			onUpdate((now - lastTick) / 1000f);
			lastTick = now;
			handler.postDelayed(this, TICK_MILLIS);
		}
	};
	private Scene scene;
	private boolean running;
	private long lastTick;

	public Engine(EngineOptions options) {
		camera = options.getCamera();
	}

	public Camera getCamera() {
		return camera;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public FontManager getFontManager() {
		return fontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public void registerUpdateHandler(IUpdateHandler updateHandler) {
		updateHandlers.add(updateHandler);
	}

	/**
	 * Only queues: the runnable runs on the next main-looper tick, and never while the engine is
	 * stopped. AndEngine itself runs it on its own update thread.
	 */
	public void runOnUpdateThread(Runnable runnable) {
		synchronized (updateThreadQueue) {
			updateThreadQueue.add(runnable);
		}
	}

	public void start() {
		if (!running) {
			running = true;
			lastTick = SystemClock.uptimeMillis();
			handler.postDelayed(tick, TICK_MILLIS);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	public boolean onTouchEvent(TouchEvent event) {
		return scene != null && scene.onSceneTouchEvent(event);
	}

	private void onUpdate(float secondsElapsed) {
		List<Runnable> queued;
		synchronized (updateThreadQueue) {
			queued = new ArrayList<Runnable>(updateThreadQueue);
			updateThreadQueue.clear();
		}
		for (Runnable runnable : queued) {
			runnable.run();
		}
		for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			updateHandler.onUpdate(secondsElapsed);
		}
		if (scene != null) {
			scene.onUpdate(secondsElapsed);
		}
	}
}
