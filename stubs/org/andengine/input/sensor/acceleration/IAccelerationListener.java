package org.andengine.input.sensor.acceleration;

/**
 * Stand-in for AndEngine's accelerometer listener.
 */
public interface IAccelerationListener {
	void onAccelerationAccuracyChanged(AccelerationData accelerationData);

	void onAccelerationChanged(AccelerationData accelerationData);
}
