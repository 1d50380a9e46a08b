package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's shape with an area: what the physics and the scene read and move.
 */
public interface IAreaShape extends IEntity {
	float getWidth();

	float getHeight();

	boolean contains(float x, float y);
}
