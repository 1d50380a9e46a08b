package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/**
 * Stand-in for AndEngine's pool of libgdx vectors.
 */
public class Vector2Pool {
	private static final Pool<Vector2> POOL = new Pool<Vector2>() {
		@Override
		protected Vector2 newObject() {
			return new Vector2();
		}
	};

	public static synchronized Vector2 obtain(float x, float y) {
		return POOL.obtain().set(x, y);
	}

	public static synchronized void recycle(Vector2 vector) {
		POOL.free(vector);
	}
}
