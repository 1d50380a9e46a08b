package org.andengine.entity.scene.menu.item;

import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's menu item: an area with an id that is told when a finger is on it.
 */
public interface IMenuItem {
	int getID();

	void onSelected();

	void onUnselected();

	void setBlendFunction(int sourceBlendFunction, int destinationBlendFunction);

	float getX();

	float getY();

	float getWidth();

	float getHeight();

	void setPosition(float x, float y);

	void setColor(Color color);

	boolean contains(float x, float y);
}
