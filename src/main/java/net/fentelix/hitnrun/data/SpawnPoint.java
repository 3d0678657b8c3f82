/*
 * Holds a spawn position with used and flagged markers and an index, and starts unused.
 */
package net.fentelix.hitnrun.data;

import com.badlogic.gdx.math.Vector2;

public class SpawnPoint {
	public boolean used;
	public Vector2 position;
	public boolean flagged;
	public int index;
	
	/**
	 * The y of pos is negated, so (3, 4) is stored as (3, -4), and only a requestHold of 1 sets
	 * flagged.
	 */
	public SpawnPoint(final Vector2 pos, int requestHold, int index) {
		used = false;
		if(position == null) {
			position = new Vector2(pos.x, -pos.y);
		} else
			position.set(pos.x, -pos.y);
		this.flagged = requestHold == 1;
		this.index = index;
	}
	
	public SpawnPoint() {
		used = false;
		position = new Vector2();
	}
}
