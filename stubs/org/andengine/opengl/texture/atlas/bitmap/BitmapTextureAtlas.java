package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Stand-in for AndEngine's texture atlas: a texture of a fixed size that regions are cut from.
 */
public class BitmapTextureAtlas implements ITexture {
	private final TextureManager textureManager;
	private final int width, height;

	public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
		this.textureManager = textureManager;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void load() {
		textureManager.loadTexture(this);
	}
}
