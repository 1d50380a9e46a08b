package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's scene graph node: position, rotation, scale, colour, visibility and
 * z-index, with children and update handlers. Nothing is drawn.
 */
public class Entity implements IEntity {
	protected float mX, mY;
	private float rotation, scale = 1;
	private boolean visible = true, ignoreUpdate;
	private int zIndex;
	private Color color = Color.WHITE;
	private Entity parent;
	private final List<IEntity> children = new ArrayList<IEntity>();
	private final List<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();

	public Entity(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(float x) {
		mX = x;
	}

	public void setY(float y) {
		mY = y;
	}

	public void setPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public Color getColor() {
		return color;
	}

	@Override
	public void setColor(Color color) {
		// Keeps the given Color object itself, unlike AndEngine, which copies its components, so
		// later changes to that object show here.
		this.color = color;
	}

	public boolean isIgnoreUpdate() {
		return ignoreUpdate;
	}

	public void setIgnoreUpdate(boolean ignoreUpdate) {
		this.ignoreUpdate = ignoreUpdate;
	}

	@Override
	public void setParent(Entity parent) {
		this.parent = parent;
	}

	/**
	 * Attaches a child that already has a parent without complaint, unlike AndEngine, which throws
	 * IllegalStateException.
	 */
	public void attachChild(IEntity child) {
		synchronized (children) {
			child.setParent(this);
			children.add(child);
		}
	}

	public boolean detachChild(IEntity child) {
		synchronized (children) {
			if (!children.remove(child)) {
				return false;
			}
			child.setParent(null);
			return true;
		}
	}

	public boolean detachSelf() {
		Entity p = parent;
		return p != null && p.detachChild(this);
	}

	/**
	 * Orders the children by z-index; children with equal z-indexes keep their order.
	 */
	public void sortChildren() {
		synchronized (children) {
			children.sort(Comparator.comparingInt(IEntity::getZIndex));
		}
	}

	public List<IEntity> getChildren() {
		synchronized (children) {
			return new ArrayList<IEntity>(children);
		}
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		synchronized (updateHandlers) {
			updateHandlers.add(handler);
		}
	}

	/**
	 * One frame: nothing while updates are ignored, else the update handlers, then the children.
	 */
	public void onUpdate(float secondsElapsed) {
		if (!ignoreUpdate) {
			onManagedUpdate(secondsElapsed);
		}
	}

	protected void onManagedUpdate(float secondsElapsed) {
		List<IUpdateHandler> handlers;
		synchronized (updateHandlers) {
			handlers = new ArrayList<IUpdateHandler>(updateHandlers);
		}
		for (IUpdateHandler handler : handlers) {
			handler.onUpdate(secondsElapsed);
		}
		for (IEntity child : getChildren()) {
			child.onUpdate(secondsElapsed);
		}
	}

	/**
	 * Shows the entity again, lets it update again and resets its update handlers.
	 */
	public void reset() {
		visible = true;
		ignoreUpdate = false;
		synchronized (updateHandlers) {
			for (IUpdateHandler handler : updateHandlers) {
				handler.reset();
			}
		}
	}
}
