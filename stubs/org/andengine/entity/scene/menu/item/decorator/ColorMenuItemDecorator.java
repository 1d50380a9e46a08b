package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's decorator that colours a menu item by whether a finger is on it.
 */
public class ColorMenuItemDecorator implements IMenuItem {
	private final IMenuItem item;
	private final Color selectedColor, unselectedColor;

	public ColorMenuItemDecorator(IMenuItem item, Color selectedColor, Color unselectedColor) {
		this.item = item;
		this.selectedColor = selectedColor;
		this.unselectedColor = unselectedColor;
		item.setColor(unselectedColor);
	}

	@Override
	public void onSelected() {
		item.setColor(selectedColor);
		item.onSelected();
	}

	@Override
	public void onUnselected() {
		item.setColor(unselectedColor);
		item.onUnselected();
	}

	@Override
	public int getID() {
		return item.getID();
	}

	@Override
	public void setBlendFunction(int sourceBlendFunction, int destinationBlendFunction) {
		item.setBlendFunction(sourceBlendFunction, destinationBlendFunction);
	}

	@Override
	public float getX() {
		return item.getX();
	}

	@Override
	public float getY() {
		return item.getY();
	}

	@Override
	public float getWidth() {
		return item.getWidth();
	}

	@Override
	public float getHeight() {
		return item.getHeight();
	}

	@Override
	public void setPosition(float x, float y) {
		item.setPosition(x, y);
	}

	@Override
	public void setColor(Color color) {
		item.setColor(color);
	}

	@Override
	public boolean contains(float x, float y) {
		return item.contains(x, y);
	}
}
