package org.andengine.entity.scene.menu;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's menu scene: items stacked in the middle of the camera; a touch released
 * on an item is a click on it.
 */
public class MenuScene extends Scene {
	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene menuScene, IMenuItem menuItem, float menuItemLocalX, float menuItemLocalY);
	}

	private final Camera camera;
	private final List<IMenuItem> items = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener listener;
	private IMenuItem selectedItem;

	public MenuScene(Camera camera) {
		this.camera = camera;
	}

	public void addMenuItem(IMenuItem item) {
		items.add(item);
	}

	public void setOnMenuItemClickListener(IOnMenuItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Nothing is drawn here, so the background changes nothing.
	 */
	public void setBackgroundEnabled(boolean enabled) {
	}

	/**
	 * Stacks the items one under the other, each centred, the whole stack in the middle of the
	 * camera.
	 */
	public void buildAnimations() {
		float height = 0;
		for (IMenuItem item : items) {
			height += item.getHeight();
		}
		float y = (camera.getHeight() - height) / 2;
		for (IMenuItem item : items) {
			item.setPosition((camera.getWidth() - item.getWidth()) / 2, y);
			y += item.getHeight();
		}
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent event) {
		IMenuItem hit = null;
		for (IMenuItem item : items) {
			if (item.contains(event.getX(), event.getY())) {
				hit = item;
			}
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				select(hit);
				return hit != null;
			case MotionEvent.ACTION_UP:
				select(null);
				return hit != null && listener != null
						&& listener.onMenuItemClicked(this, hit, event.getX() - hit.getX(), event.getY() - hit.getY());
			default:
				select(null);
				return false;
		}
	}

	private void select(IMenuItem item) {
		if (selectedItem != item) {
			if (selectedItem != null) {
				selectedItem.onUnselected();
			}
			if (item != null) {
				item.onSelected();
			}
			selectedItem = item;
		}
	}

	@Override
	public void reset() {
		super.reset();
		select(null);
	}
}
