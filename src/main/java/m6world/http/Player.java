/*
 * Leaderboard entry holding a player's id, alias and score, ordered so that higher scores sort
 * first.
 */
package m6world.http;

public class Player implements Comparable<Player> {
	public int id;
	public String alias;	
	public int score;
	
	Player(int id, String alias, int score) {
		this.id = id;
		this.alias = alias;
		this.score = score;
	}
	
	@Override
	public String toString() {
		return id+", "+alias+", "+score;
	}

	@Override
	public int compareTo(Player p) {
		// Returns p.score - score; comparing 50 with 80 gives 30, a positive value, so the 80
		// entry sorts ahead.
		return -score+p.score;
	}
}
