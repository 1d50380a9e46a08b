package org.andengine.input.sensor.acceleration;

/**
 * Stand-in for AndEngine's accelerometer reading, in m/s² along the screen's axes.
 */
public class AccelerationData {
	private final float x;

	public AccelerationData(float[] values) {
		x = values[0];
	}

	public float getX() {
		return x;
	}
}
