package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture of a fixed size, loaded through its texture manager.
 */
public abstract class Texture implements ITexture {
	private final TextureManager textureManager;
	private final int width, height;

	protected Texture(TextureManager textureManager, int width, int height) {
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
