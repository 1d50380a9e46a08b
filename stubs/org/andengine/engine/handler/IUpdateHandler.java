package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's per-frame callback.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
