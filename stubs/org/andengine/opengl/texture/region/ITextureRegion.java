package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's part of a texture.
 */
public interface ITextureRegion {
	ITexture getTexture();

	float getWidth();

	float getHeight();
}
