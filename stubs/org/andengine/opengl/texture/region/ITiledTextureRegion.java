package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's region cut into equal tiles.
 */
public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
