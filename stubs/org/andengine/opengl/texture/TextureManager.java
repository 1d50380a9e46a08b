package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture manager. Nothing is drawn here, so there is nothing to load
 * onto a graphics card.
 */
public class TextureManager {
	public void loadTexture(ITexture texture) {
	}
}
