/*
 * Builds the playing board: init loads five packed colors from the app's resources into colors,
 * createItems lays out a square grid of Item sprites sized to a given width and keeps the cell
 * size and radius that createItem reuses, and createNum draws the random tile value that picks
 * both an item's tile and its color.
 */
package m6world.connect.dots.saga;

import java.util.Random;

import org.andengine.util.color.Color;
import org.andengine.util.color.ColorUtils;

public class GameFactory {

	static Random rand = new Random();
	/**
	 * Board rows and columns; CC copies RC at class load, so a later change to RC does not change
	 * CC.
	 */
	public static float RC = 5, CC = RC;
	public static int COLOR_COUNT = 5;

	static int black, blue, violet, white, red, green, yellow;
	public static Color []colors;
	static{
		colors = new Color[6];
	}
	public static void init(GameActivity game) {
		black = game.getApplicationContext().getResources().getColor(R.color.black);
		blue = game.getApplicationContext().getResources().getColor(R.color.skyblue);
		violet = game.getApplicationContext().getResources().getColor(R.color.purple);
		red = game.getApplicationContext().getResources().getColor(R.color.red);
		white = game.getApplicationContext().getResources().getColor(R.color.white);
		green = game.getApplicationContext().getResources().getColor(R.color.green);
		yellow = game.getApplicationContext().getResources().getColor(R.color.yellow);

		
		// This order fixes which color goes with each value 0..4 from createNum, and GameLogic
		// indexes colors by that value, so init must run before any chain line is drawn.
		int cols[] = new int[]{red, green, blue, yellow, white};
		colors = new Color[cols.length];
		for(int i =0;i<cols.length;i++)
			colors[i] = ColorUtils.convertARGBPackedIntToColor(cols[i]);
	}

	public static int getRC() {
		return (int) RC;
	}

	public static int getCC() {
		return (int) CC;
	}

	static float cellSize;
	static float radius;

	public static Item createItem(GameActivity game,int r,int c) {
		float x = cellSize * c ;
		float y = cellSize * -r + radius / 4 ;
		int num = createNum();
		return new Item(game,num, x, y, radius);
	}
	public static Item[][] createItems(GameActivity game,float w) {
		Item[][] items = new Item[getRC()][getCC()];
		// Example: w = 720 with CC = 5 gives cellSize 144 and radius 72, so the item at r = 1, c =
		// 2 sits at x = 288, y = 144 + 18 = 162.
		cellSize = w / CC;
		radius = cellSize / 2;
		for (int r = 0; r < RC; r++) {
			for (int c = 0; c < CC; c++) {
				float x = cellSize * c ;
				float y = cellSize * r + radius / 4 ;
				int num = createNum();
				Item it =  new Item(game,num, x, y, radius);
				items[r][c] = it;
			}
		}
		return items;
	}

	public static int createNum() {
		return rand.nextInt(COLOR_COUNT);
	}

}
