package org.andengine.opengl.texture.bitmap;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Stand-in for AndEngine's texture of one image. It opens the image to read its size; a missing
 * or unreadable image throws.
 */
public class BitmapTexture extends Texture {
	public BitmapTexture(TextureManager textureManager, IInputStreamOpener opener) throws IOException {
		this(textureManager, readBounds(opener.open()));
	}

	private BitmapTexture(TextureManager textureManager, BitmapFactory.Options bounds) {
		super(textureManager, bounds.outWidth, bounds.outHeight);
	}

	public static BitmapFactory.Options readBounds(InputStream in) throws IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeStream(in, null, bounds);
		} finally {
			in.close();
		}
		if (bounds.outWidth <= 0) {
			throw new IOException("not an image");
		}
		return bounds;
	}
}
