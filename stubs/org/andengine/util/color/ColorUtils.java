package org.andengine.util.color;

/**
 * Stand-in for AndEngine's colour helpers.
 */
public class ColorUtils {
	public static Color convertARGBPackedIntToColor(int argb) {
		return new Color(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f,
				((argb >>> 24) & 0xFF) / 255f);
	}
}
