/*
 * Holds one player's row, keyed by a Chord node id. ChordView changes its score, time, status and
 * rank in place and sorts players through compareTo. Status stays 0 until a peer reports 1 or -1.
 */
package m6world.samsung.chord.factory;

public class User implements Comparable<User>{
	public String node;
	public String name;
	public double score;
	public double time;
	public int status=0;
	/**
	 * Rewritten by ChordView.getUserList on every sort, so it reflects only the most recent
	 * ranking.
	 */
	public int rank;

	public User(String node){
		this.node=node;
	}
	
	public User(String node,String name) {
		this.node = node;
		this.name = name;
	}

	public User(String node,String name, double score) {
		this.node = node;
		this.name = name;
		this.score = score;
	}

	@Override
	public String toString() {
		return node+", "+name;
	
	}

	@Override
	public int compareTo(User another) {
		int i=0;
		try{
			// Returns 1 when this score is lower and 0 when equal, so Collections.sort orders descending.
			i=Double.compare(another.score, this.score);
		}catch(Exception e){}
		return i;
	}
}
