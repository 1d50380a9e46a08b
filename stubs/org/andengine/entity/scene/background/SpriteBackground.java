package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/**
 * Stand-in for AndEngine's background that shows a sprite behind the scene. Nothing is drawn.
 */
public class SpriteBackground {
	public SpriteBackground(Sprite sprite) {
	}
}
