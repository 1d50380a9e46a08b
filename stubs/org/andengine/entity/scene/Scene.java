package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's scene: the root entity that the engine updates and hands touches to.
 * A child scene, such as a menu, sits over it; a modal one stops the scene's own updates or takes
 * its touches.
 */
public class Scene extends Entity {
	private IOnSceneTouchListener onSceneTouchListener;
	private Scene childScene;
	private boolean childSceneModalUpdate, childSceneModalTouch;

	public Scene() {
		super(0, 0);
	}

	/**
	 * Nothing is drawn here, so the background changes nothing.
	 */
	public void setBackground(SpriteBackground background) {
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
		onSceneTouchListener = listener;
	}

	public Scene getChildScene() {
		return childScene;
	}

	public void setChildScene(Scene child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
		childSceneModalUpdate = modalUpdate;
		childSceneModalTouch = modalTouch;
		childScene = child;
	}

	public void clearChildScene() {
		childScene = null;
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		Scene child = childScene;
		if (child == null || !childSceneModalUpdate) {
			super.onManagedUpdate(secondsElapsed);
		}
		if (child != null) {
			child.onUpdate(secondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(TouchEvent event) {
		Scene child = childScene;
		if (child != null && (child.onSceneTouchEvent(event) || childSceneModalTouch)) {
			return true;
		}
		return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, event);
	}

	@Override
	public void reset() {
		super.reset();
		clearChildScene();
	}
}
