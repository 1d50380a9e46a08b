package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;

import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for AndEngine's factory that places asset images on an atlas.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	/**
	 * Opens the asset to read its size; the region covers the whole image, cut into columns by rows.
	 */
	public static ITiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath,
			int textureX, int textureY, int columns, int rows) throws IOException {
		BitmapFactory.Options bounds = BitmapTexture.readBounds(context.getAssets().open(assetPath));
		if (textureX + bounds.outWidth > atlas.getWidth() || textureY + bounds.outHeight > atlas.getHeight()) {
			throw new IllegalArgumentException(assetPath + " does not fit on the atlas");
		}
		return new TiledTextureRegion(atlas, bounds.outWidth, bounds.outHeight, columns, rows);
	}
}
