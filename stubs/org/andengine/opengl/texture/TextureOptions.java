package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture filtering options. Nothing is drawn here, so they are only
 * names.
 */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
