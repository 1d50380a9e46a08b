package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.color.Color;
import org.andengine.util.color.ColorUtils;

/**
 * Stand-in for AndEngine's font factory.
 */
public class FontFactory {
	public static Font create(FontManager fontManager, TextureManager textureManager, int textureWidth, int textureHeight,
			Typeface typeface, float size) {
		return new Font(fontManager, new BitmapTextureAtlas(textureManager, textureWidth, textureHeight, TextureOptions.BILINEAR),
				typeface, size, true, Color.BLACK);
	}

	/**
	 * Opens the font file from the assets; a missing file throws.
	 */
	public static Font createFromAsset(FontManager fontManager, ITexture texture, AssetManager assets, String assetPath,
			float size, boolean antiAlias, int color) {
		return new Font(fontManager, texture, Typeface.createFromAsset(assets, assetPath), size, antiAlias,
				ColorUtils.convertARGBPackedIntToColor(color));
	}
}
