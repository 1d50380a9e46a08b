package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for AndEngine's texture manager. Nothing is drawn here, so loading only records the
 * texture as loaded.
 */
public class TextureManager {
	private final Set<ITexture> loaded = new HashSet<ITexture>();

	public synchronized void loadTexture(ITexture texture) {
		loaded.add(texture);
	}

	public synchronized boolean isLoaded(ITexture texture) {
		return loaded.contains(texture);
	}
}
