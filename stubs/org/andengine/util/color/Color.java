/*
 * Unlike AndEngine's Color, this stub offers no channel getters or setters.
 */
package org.andengine.util.color;

/**
 * Stand-in for AndEngine's colour: red, green, blue and alpha from 0 to 1.
 */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color RED = new Color(1, 0, 0);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	private final float red, green, blue, alpha;

	public Color(float red, float green, float blue) {
		this(red, green, blue, 1);
	}

	public Color(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
