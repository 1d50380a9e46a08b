package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's font manager. Nothing is drawn here, so there is nothing to load onto
 * a graphics card.
 */
public class FontManager {
	public void loadFont(Font font) {
	}
}
