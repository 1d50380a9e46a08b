package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.shape.IAreaShape;

/**
 * Stand-in for AndEngine's body factory: bodies that cover a shape's bounds, placed at its centre.
 */
public class PhysicsFactory {
	public static FixtureDef createFixtureDef(float density, float elasticity, float friction) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = density;
		fixtureDef.restitution = elasticity;
		fixtureDef.friction = friction;
		return fixtureDef;
	}

	public static Body createBoxBody(PhysicsWorld world, IAreaShape shape, BodyDef.BodyType type, FixtureDef fixtureDef) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(toMeters(shape.getWidth() / 2), toMeters(shape.getHeight() / 2));
		return createBody(world, shape, type, fixtureDef, box);
	}

	public static Body createCircleBody(PhysicsWorld world, IAreaShape shape, BodyDef.BodyType type, FixtureDef fixtureDef) {
		CircleShape circle = new CircleShape();
		circle.setRadius(toMeters(shape.getWidth() / 2));
		return createBody(world, shape, type, fixtureDef, circle);
	}

	private static Body createBody(PhysicsWorld world, IAreaShape shape, BodyDef.BodyType type, FixtureDef fixtureDef, Shape bodyShape) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		// Uses the shape's own position and ignores any parent offset, unlike AndEngine, which
		// takes the shape's centre in scene coordinates.
		bodyDef.position.set(toMeters(shape.getX() + shape.getWidth() / 2), toMeters(shape.getY() + shape.getHeight() / 2));
		bodyDef.angle = (float) Math.toRadians(shape.getRotation());
		Body body = world.createBody(bodyDef);
		fixtureDef.shape = bodyShape;
		body.createFixture(fixtureDef);
		bodyShape.dispose();
		return body;
	}

	private static float toMeters(float pixels) {
		return pixels / PhysicsWorld.PIXEL_TO_METER_RATIO;
	}
}
