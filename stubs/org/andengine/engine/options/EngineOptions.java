package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Stand-in for AndEngine's engine settings.
 */
public class EngineOptions {
	private final boolean fullscreen;
	private final Camera camera;

	/**
	 * Drops orientation and policy; AndEngine's EngineOptions keeps both.
	 */
	public EngineOptions(boolean fullscreen, ScreenOrientation orientation, RatioResolutionPolicy resolutionPolicy, Camera camera) {
		this.fullscreen = fullscreen;
		this.camera = camera;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public Camera getCamera() {
		return camera;
	}
}
