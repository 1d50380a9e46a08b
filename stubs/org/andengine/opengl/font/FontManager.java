package org.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for AndEngine's font manager. Nothing is drawn here, so loading only records the font
 * as loaded.
 */
public class FontManager {
	private final Set<Font> loaded = new HashSet<Font>();

	public synchronized void loadFont(Font font) {
		loaded.add(font);
	}

	public synchronized boolean isLoaded(Font font) {
		return loaded.contains(font);
	}
}
