package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's sprite that shows one tile of a tiled region at a time.
 */
public class TiledSprite extends Sprite {
	public TiledSprite(float x, float y, float width, float height, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
		super(x, y, width, height, region, vbom);
	}

	/**
	 * Nothing is drawn here, so which tile shows changes nothing.
	 */
	public void setCurrentTileIndex(int index) {
	}
}
