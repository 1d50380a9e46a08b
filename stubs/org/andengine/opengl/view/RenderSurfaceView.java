package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AndEngine's surface that the scene is drawn on. Nothing is drawn here; the view
 * only takes the touches, which LayoutGameActivity hands to the engine.
 */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
