package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.shape.IAreaShape;

/**
 * Stand-in for AndEngine's link from a physics body to the shape that shows it: after each
 * physics step the shape takes the body's position and rotation.
 */
public class PhysicsConnector {
	private final IAreaShape shape;
	private final Body body;
	private boolean updatePosition, updateRotation;

	public PhysicsConnector(IAreaShape shape, Body body, boolean updatePosition, boolean updateRotation) {
		this.shape = shape;
		this.body = body;
		this.updatePosition = updatePosition;
		this.updateRotation = updateRotation;
	}

	public void setUpdatePosition(boolean updatePosition) {
		this.updatePosition = updatePosition;
	}

	void onUpdate() {
		if (updatePosition) {
			Vector2 position = body.getPosition();
			shape.setPosition(position.x * PhysicsWorld.PIXEL_TO_METER_RATIO - shape.getWidth() / 2,
					position.y * PhysicsWorld.PIXEL_TO_METER_RATIO - shape.getHeight() / 2);
		}
		if (updateRotation) {
			shape.setRotation((float) Math.toDegrees(body.getAngle()));
		}
	}
}
