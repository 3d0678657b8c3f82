package net.fentelix.hitnrun.data;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * A 2-d point whose y axis is mirrored when it is built from a position.
 */
public class Point {
	/** 
	 * {@link Vector2 Vector2} data of this point.
	 * The values of this variable are dynamic and can be adjusted.
	 */
	public Vector2 position;
	
	/**
	 * Constructor that stores the given position with its y mirrored.
	 * @param pos Position of the point in space
	 */
	public Point(Vector2 pos) {
		this.position = new Vector2();
		// y is negated, so (4, 7) is stored as (4, -7); the given vector itself is not kept.
		this.position.set(pos.x, (-pos.y));
	}
	
	/** Default constructor that assigns an empty {@link #position}. */
	public Point() {
		this.position = new Vector2();
	}
	
	/** @return the point on the ground plane, with its y used as z */
	public Vector3 toVector3() {
		// The 2-d y becomes z at height 0, e.g. (4, -7) gives (4, 0, -7).
		return new Vector3(position.x, 0f, position.y);
	}
}
