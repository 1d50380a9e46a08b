package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's line from (x1, y1) to (x2, y2), placed at its start. Nothing is drawn.
 */
public class Line extends Entity {
	public Line(float x1, float y1, float x2, float y2, float lineWidth, VertexBufferObjectManager vbom) {
		super(x1, y1);
	}
}
