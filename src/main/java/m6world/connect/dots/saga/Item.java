/*
 * A tile sprite whose tile index is its value: setSelected enlarges it, move eases its Y toward a
 * target one step per call, setNew re-rolls the value and puts it at y = -r, and the row and
 * column from setRC feed manhattan.
 */
package m6world.connect.dots.saga;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class Item extends TiledSprite {

	protected boolean selected = false;
	public boolean exist = true;
	public float r;
	private int value;
	float x;
	float y;
	float movespeed;
	public int row, col;
	GameActivity game;

	/**
	 * Shared texture for every Item; it must be set before the first one is built.
	 */
	public static ITiledTextureRegion ittr;

	public float dr, drc;
	public float br;
	public int bri;

	public Item(GameActivity game, int n, float x, float y, float r) {

		super(x, y, 2.f * r, 2.f * r, ittr, game.getVertexBufferObjectManager());
		this.game = game;

		setX(x);
		setY(y);

		this.r = r;

		this.value = n;
		setCurrentTileIndex(this.value);

		this.movespeed = r / 6;
		dr = r / 1.7f;
		drc = r / 1.3f;
		br = r / 2.5f;
		bri = (int) (br);

		this.setScale(0.64f);
	}

	// row,column
	public void setRC(int i, int j) {
		row = i;
		col = j;
	}

	public int manhattan(Item i) {
		return Math.abs(i.row - row) + Math.abs(i.col - col);
	}

	public void setSelected(boolean b) {

		selected = b;
		this.setScale(selected ? 0.8f : 0.64f);
	}

	@Override
	public Item clone() {
		return new Item(game, this.value, getX(), getY(), r);
	}

	public void move(float y) {
		this.y = getY();
		// Each call closes 1/max(2, r/6) of the gap and snaps once within 0.1: with r = 72, a
		// 120-unit gap shrinks by 10.
		if (Math.abs(this.y - y) > 0.1)
			this.y += (y - this.y) / Math.max(2, movespeed);
		else
			this.y = y;

		setY(this.y);
	}

	public boolean isTouching(float x, float y) {
		return contains(x, y);
	}

	public void setNew() {
		value = GameFactory.createNum();
		setCurrentTileIndex(value);
		setY(-r);
	}

	public boolean isSelected() {
		return selected;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int v) {
		this.value = v;
		setCurrentTileIndex(v);
	}
}
