package org.andengine.entity.shape;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's rectangular shape: an entity with a size.
 */
public class RectangularShape extends Entity implements IAreaShape {
	protected float mWidth, mHeight;

	public RectangularShape(float x, float y, float width, float height) {
		super(x, y);
		mWidth = width;
		mHeight = height;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	/**
	 * Hit-tests the bounds as drawn: the size times the scale, around the centre.
	 */
	@Override
	public boolean contains(float x, float y) {
		float halfWidth = mWidth * getScale() / 2, halfHeight = mHeight * getScale() / 2;
		return Math.abs(x - (mX + mWidth / 2)) <= halfWidth && Math.abs(y - (mY + mHeight / 2)) <= halfHeight;
	}
}
