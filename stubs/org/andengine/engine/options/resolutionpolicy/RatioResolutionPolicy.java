package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's policy that keeps the camera's aspect ratio on the screen. Nothing is
 * drawn here, so it has nothing to keep.
 */
public class RatioResolutionPolicy {
	public RatioResolutionPolicy(float width, float height) {
	}
}
