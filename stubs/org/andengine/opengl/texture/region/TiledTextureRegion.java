package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's region cut into columns by rows of equal tiles.
 */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int tileCount;

	public TiledTextureRegion(ITexture texture, float width, float height, int columns, int rows) {
		super(texture, width, height);
		tileCount = columns * rows;
	}

	@Override
	public int getTileCount() {
		return tileCount;
	}
}
