package org.andengine.input.sensor.acceleration;

/**
 * Stand-in for AndEngine's accelerometer reading, in m/s² along the screen's axes.
 */
public class AccelerationData {
	private final float x, y, z;

	public AccelerationData(float[] values) {
		x = values[0];
		y = values[1];
		z = values[2];
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}
}
