package org.andengine.entity.scene.menu.item;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's menu item that shows a text.
 */
public class TextMenuItem extends Text implements IMenuItem {
	private final int id;

	public TextMenuItem(int id, Font font, CharSequence text, VertexBufferObjectManager vbom) {
		super(0, 0, font, text, vbom);
		this.id = id;
	}

	@Override
	public int getID() {
		return id;
	}

	@Override
	public void onSelected() {
	}

	@Override
	public void onUnselected() {
	}

	/**
	 * Nothing is drawn here, so there is nothing to blend.
	 */
	@Override
	public void setBlendFunction(int sourceBlendFunction, int destinationBlendFunction) {
	}
}
