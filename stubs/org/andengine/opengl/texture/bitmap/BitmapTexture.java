package org.andengine.opengl.texture.bitmap;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Stand-in for AndEngine's texture of one image. It opens the image to read its size; a missing
 * or unreadable image throws.
 */
public class BitmapTexture implements ITexture {
	private final TextureManager textureManager;
	private final int width, height;

	public BitmapTexture(TextureManager textureManager, IInputStreamOpener opener) throws IOException {
		this.textureManager = textureManager;
		BitmapFactory.Options bounds = readBounds(opener.open());
		width = bounds.outWidth;
		height = bounds.outHeight;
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

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void load() {
		textureManager.loadTexture(this);
	}
}
