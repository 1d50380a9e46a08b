package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for AndEngine's physics world: a libgdx Box2D world that steps on every update and then
 * moves each connected shape onto its body. 32 pixels make a metre.
 */
public class PhysicsWorld implements IUpdateHandler {
	public static final float PIXEL_TO_METER_RATIO = 32;
	private static final int VELOCITY_ITERATIONS = 8, POSITION_ITERATIONS = 8;

	private final World world;
	private final List<PhysicsConnector> connectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(Vector2 gravity, boolean allowSleep) {
		world = new World(gravity, allowSleep);
	}

	public void registerPhysicsConnector(PhysicsConnector connector) {
		connectors.add(connector);
	}

	public boolean unregisterPhysicsConnector(PhysicsConnector connector) {
		return connectors.remove(connector);
	}

	public List<PhysicsConnector> getPhysicsConnectors() {
		return connectors;
	}

	public Body createBody(BodyDef definition) {
		return world.createBody(definition);
	}

	public void destroyBody(Body body) {
		world.destroyBody(body);
	}

	public Vector2 getGravity() {
		return world.getGravity();
	}

	public void setGravity(Vector2 gravity) {
		world.setGravity(gravity);
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		world.step(secondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		for (PhysicsConnector connector : new ArrayList<PhysicsConnector>(connectors)) {
			connector.onUpdate();
		}
	}

	@Override
	public void reset() {
	}
}
