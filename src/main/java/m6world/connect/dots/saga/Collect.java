/*
 * Sprite tied to a dynamic Box2D body, round or box-shaped depending on type, that follows the
 * body's position and rotation. It starts moving at 10 along y and uses bullet collision. getXC
 * and getYC return its centre from half sizes cached in the constructor.
 */
package m6world.connect.dots.saga;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Collect extends Sprite {
	public static final int TCIRCLE = 0;
	public static final int TSQUARE = 1;
	/**
	 * Arguments are density 1, elasticity 0.4 and friction 0.5.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.4f, 0.5f);
	public PhysicsConnector physicsConnector;
	public Body body;
	public boolean isDead, isInside;
	GameActivity game;
	float hw, hh;
	public Collect(GameActivity game, int type, float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, game.getVertexBufferObjectManager());
		this.game = game;
		// Any type other than TCIRCLE gets a box body.
		if (type == TCIRCLE)
			body = PhysicsFactory.createCircleBody(game.mPhysicsWorld, this, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		else
			body = PhysicsFactory.createBoxBody(game.mPhysicsWorld, this, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		if (body != null) {
			body.setLinearVelocity(0, 10);
			body.setBullet(true);
			game.mPhysicsWorld.registerPhysicsConnector(physicsConnector = new PhysicsConnector(this, body, true, true));
		}
		hw = getWidth() / 2;
		hh = getHeight() / 2;
	}

	public float getXC() {
		return getX() + hw;
	}

	public float getYC() {
		return getY() + hh;
	}

	static Random rand = new Random();
	float pv;

	// true if the speed changed noticeably since the last call
	public boolean isMoving() {
		float v = Math.abs(body.getLinearVelocity().y) + Math.abs(body.getLinearVelocity().x);
		// Speed is the sum of the absolute x and y velocities. For example, previous 4 and current
		// 5.5 differ by 1.5, which gives true. pv starts at 0.
		boolean changed = Math.abs(pv - v) > 1;
		pv = v;
		return changed;
	}

}
