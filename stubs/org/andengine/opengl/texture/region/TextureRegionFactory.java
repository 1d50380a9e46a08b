package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's factory of regions.
 */
public class TextureRegionFactory {
	public static ITextureRegion extractFromTexture(ITexture texture) {
		return new TextureRegion(texture, texture.getWidth(), texture.getHeight());
	}
}
