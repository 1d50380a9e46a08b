package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's font: a typeface at a size, which measures the texts that use it.
 */
public class Font {
	private final FontManager fontManager;
	private final Paint paint = new Paint();

	/**
	 * Ignores texture and colour; AndEngine's Font renders its glyphs onto that texture in that
	 * colour.
	 */
	public Font(FontManager fontManager, ITexture texture, Typeface typeface, float size, boolean antiAlias, Color color) {
		this.fontManager = fontManager;
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setAntiAlias(antiAlias);
	}

	public synchronized float measureText(String text) {
		return paint.measureText(text);
	}

	public synchronized float getLineHeight() {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	public void load() {
		fontManager.loadFont(this);
	}
}
