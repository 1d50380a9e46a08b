package org.andengine.entity;

import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's scene graph node as its parent and the physics see it.
 */
public interface IEntity {
	float getX();

	float getY();

	void setPosition(float x, float y);

	float getRotation();

	void setRotation(float rotation);

	void setColor(Color color);

	int getZIndex();

	void setParent(Entity parent);

	void onUpdate(float secondsElapsed);
}
