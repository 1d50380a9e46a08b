package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's line from (x1, y1) to (x2, y2).
 */
public class Line extends Entity {
	private final float x2, y2, lineWidth;

	public Line(float x1, float y1, float x2, float y2, float lineWidth, VertexBufferObjectManager vbom) {
		super(x1, y1);
		this.x2 = x2;
		this.y2 = y2;
		this.lineWidth = lineWidth;
	}
}
