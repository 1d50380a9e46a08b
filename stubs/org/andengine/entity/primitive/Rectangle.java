package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's plain rectangle.
 */
public class Rectangle extends RectangularShape {
	/**
	 * Ignores vbom; AndEngine draws with it.
	 */
	public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager vbom) {
		super(x, y, width, height);
	}
}
