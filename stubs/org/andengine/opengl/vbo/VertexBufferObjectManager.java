package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's manager of vertex buffers. Nothing is drawn here, so it holds none.
 */
public class VertexBufferObjectManager {
}
