package net.fentelix.hitnrun.data;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

/**
 * Data class that has list of seeds and shapes for any scene, in order to instantiate those shapes as objects.
 * 
 */
public class ShapeCatalog {
	/**
	 * List of seeds for one scene.
	 * To read data of a distinct seed, take it from the LevelLoader class.
	 */
	public Array<SeedData> seeds;
	
	/**
	 * List of shapes for one scene.
	 * To read data of a distinct shape, take it from the LevelLoader class.
	 */
	public Array<ShapeData> shapes;
	
	/**
	 * Standard constructor that assigns empty Seeds and Shapes
	 */
	public ShapeCatalog() {
		// The default catalog starts with empty, non-null arrays.
		seeds = new Array<SeedData>();
		shapes = new Array<ShapeData>();
	}
	
	/**
	 * Standard constructor that assigns the given Seeds and Shapes.
	 * @param seeds List of all the seeds for a scene
	 * @param shapes List of all the shapes for a scene
	 */
	public ShapeCatalog(Array<SeedData> seeds, Array<ShapeData> shapes) {
		// Arrays are stored as passed, not copied, so later changes by the caller show here.
		this.seeds = seeds;
		this.shapes = shapes;
	}
	
	/**
	 * Identifies the bounding box size of an object, by using the name of the specific object.
	 * @param objectName Name of the shape as obtained from the ShapeCatalog
	 * @return A 3-d vector on the size of the bounding box of the object. 
	 */
	public Vector3 getShapeSize(String objectName) {
		Vector3 data = new Vector3();
		
		// This case-sensitive substring test runs before the switch; "fenceTin" has its own case.
		if(objectName.contains("Tin") && !objectName.equals("fenceTin"))
			return new Vector3(38.9f, 13.0f, 16.5f);
			
		// Unknown names and "building4" return (0, 0, 0); each call returns a fresh vector the
		// caller may change.
		switch(objectName) {
		case "boundaryFenceKhap":
			data.set(1f, 13.0f, 140f);
			break;
		case "old-damaged-wall1":
			data.set(154f, 17f, 2.6f);
			break;
		case "old-damaged-wall2":
			data.set(154f, 17f, 2.6f);
			break;
		case "fenceTin":
			data.set(1f, 13.0f, 32.5f);
			break;
		case "building0":
			data.set(31.5f, 13.0f, 31.5f);
			break;
		case "building1":
			data.set(52.2f, 13.0f, 55.0f);
			break;
		case "building2":
			data.set(35f, 13.0f, 35f);
			break;
		case "building3":
			data.set(86f, 13.0f, 40f);
			break;
		case "building4":
			break;
		case "KhorerGada":
			data.set(22f, 13.0f, 22f);
			break;
		case "NarikelTree":
		case "KhejurTree":
		case "big-tree":
			data.set(4f, 13.0f, 4f);
			break;
		case "crates":
			data.set(6f, 5.0f, 27.5f);
			break;
		case "barrel-big":
			data.set(4.5f, 8.0f, 24.5f);
			break;
		case "barrel-small":
			data.set(4.5f, 5.0f, 24.5f);
			break;
		case "fenceKhap":
			data.set(1f, 13.0f, 32.5f);
			break;
		case "broken-wall1":
			data.set(41f, 13.0f, 2.55f);
			break;
		case "broken-wall2":
			data.set(41f, 13.0f, 2.55f);
			break;
		case "old-damaged-wall":
			data.set(154f, 17f, 2.6f);
			break;
		default:
			break;
		}
		return data;
	}
	
	/**
	 * Identifies the bounding box of an object, by using the name of the specific object.
	 * @param objectName Name of the shape as obtained from the ShapeCatalog
	 * @return A 3-d vector on the size of the bounding box of the object. 
	 */
	public Vector3 getShapeBounds(String objectName) {
		Vector3 data = new Vector3();
		
		// Default Tin size for name references with Tin, but for "fenceTin", which has its own case
		if(objectName.contains("Tin") && !objectName.equals("fenceTin"))
			data.set(80f, 50f, 40f);
		else
			switch(objectName) {
			case "boundaryFenceKhap":
				data.set(20f, 25f, 300f);
				break;
			case "old-damaged-wall1":
				data.set(400f, 40f, 9f);
				break;
			case "old-damaged-wall2":
				data.set(400f, 40f, 9f);
				break;
			case "old-damaged-wall":
				data.set(400f, 40f, 9f);
				break;
			case "fenceTin":
				data.set(5f, 25f, 60f);
				break;
			case "building0":
				data.set(64f, 80f, 6f);
				break;
			case "building1":
				data.set(120f, 80f, 130f);
				break;
			case "building2":
				data.set(100f, 80f, 80f);
				break;
			case "building3":
				data.set(200f, 80f, 100f);
				break;
			// "building4" returns (0, 0, 0), unlike unknown names, which take the default below.
			case "building4":
				break;
			case "KhorerGada":
				data.set(46f, 80f, 46f);
				break;
			case "NarikelTree":
			case "KhejurTree":
			case "big-tree":
				data.set(82f, 62f, 62f);
				break;
			case "crates":
				data.set(12f, 15f, 60f);
				break;
			case "barrel-big":
				data.set(12f, 15f, 60f);
				break;
			case "barrel-small":
				data.set(12f, 15f, 60f);
				break;
			case "fenceKhap":
				data.set(5f, 25f, 60f);
				break;
			case "broken-wall1":
				data.set(110f, 30f, 9f);
				break;
			case "broken-wall2":
				data.set(110f, 30f, 9f);
				break;
			// Unknown names get the tree bounds, (82, 62, 62).
			default:
				data.set(82f, 62f, 62f);
				break;
			}
		return data;
	}
	
	/**
	 * Clear the seeds and shapes.
	 */
	public void clear() {
		// shapes may be null through the two-argument constructor; seeds is expected to be
		// non-null.
		seeds.clear();
		if(shapes != null)
			shapes.clear();
	}
	
	@Override
	public String toString() {
		// Both arrays must be non-null here.
		return "Number of seeds: " + seeds.size + "\n"
				+ "Number of shapes: " + shapes.size + "\n";
	}
}
