package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's sprite: a rectangle showing a texture region.
 */
public class Sprite extends RectangularShape {
	public Sprite(float x, float y, float width, float height, ITextureRegion textureRegion, VertexBufferObjectManager vbom) {
		super(x, y, width, height);
	}
}
