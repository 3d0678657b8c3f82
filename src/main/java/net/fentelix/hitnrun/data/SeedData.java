package net.fentelix.hitnrun.data;

import com.badlogic.gdx.math.Vector2;

/**
 * Class to wrap the Seed data that are read from the Seeds section of any .level file into distinct data fields.
 * 
 * @see LevelLoader#loadSeeds()
 */
public class SeedData {
	/**
	 * The name of the seed.
	 */
	public String name;
	
	/**
	 * The 2-d position of the seed.
	 */
	public Vector2 position;

	/**
	 * Convenience constructor that wraps a Vector2 position based on X and Y.
	 * @param name name of the adopted seed
	 * @param x X coordinate for the position
	 * @param y Y coordinate for the position
	 */
	public SeedData(String name, float x, float y, int face, int batch) {
		this.name = name;
		// A new vector is built from x and y as given, with no mirroring of y.
		this.position = new Vector2(x, y);
		this.face = face;
		this.batch = batch;
	}
	
	/**
	 * Constructor that assigns the new seed with the given name, position, face and batch.
	 * @param name name of the adopted seed
	 * @param position position of the seed
	 */
	public SeedData(String name, Vector2 position, int face, int batch) {
		this.name = name;
		// This constructor keeps the passed vector itself, so later changes to it move the seed.
		this.position = position;
		this.face = face;
		this.batch = batch;
	}
	
	@Override
	public String toString() {
		return name + " | " + face + " | " + batch + "\n";
	}

	/** The face value read from the level file. */
	public int face;
	
	public int batch;
}
