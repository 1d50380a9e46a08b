package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture: an image of a size that is loaded through the texture manager.
 */
public interface ITexture {
	int getWidth();

	int getHeight();

	void load();
}
