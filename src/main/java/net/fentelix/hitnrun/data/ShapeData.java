package net.fentelix.hitnrun.data;

import com.badlogic.gdx.math.Vector3;

/**
 * Data class for one shape.
 * Contains name of the shape, its shape vector and the dimension of the bounding box of the shape.
 */
public class ShapeData {
	/**
	 * The name of the shape.
	 */
	public String name;
	
	/**
	 * Filled from the float "shape" x/y/z values in LevelLoader.loadShapes().
	 */
	public Vector3 shape;
	/**
	 * The 3d dimension of the bounding box of the shape
	 */
	public Vector3 dimension;

	/**
	 * Constructor that assigns a new shape with the given name, shape and dimension.
	 * @param name Name of the new shape
	 * @param shape The shape vector of the shape
	 * @param dimension The 3d dimension of the bounding box of the shape
	 */
	public ShapeData(String name, Vector3 shape, Vector3 dimension) {
		super();
		this.name = name;
		// Both vectors are stored as passed, not copied.
		this.shape = shape;
		this.dimension = dimension;
	}
	
	@Override
	public String toString() {
		// Requires shape and dimension to be non-null.
		return "Name: " + name
				+ "\n Shape: (" + shape.x + ", " + shape.y + ", " + shape.z + ")"
				+ "\nDimension: (" + dimension.x + ", " + dimension.y + ", " + dimension.z
				+  "\n)";
	}
}
