package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's texture region: a rectangle of a texture.
 */
public class TextureRegion implements ITextureRegion {
	private final float width, height;

	public TextureRegion(ITexture texture, float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}
}
