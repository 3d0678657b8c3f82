package net.fentelix.hitnrun.data;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BaseJsonReader;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.UBJsonReader;

/**
 * A convenience loader class that reads a .level file and parses its content into the SeedData and ShapeData arrays.
 * 
 */
public class LevelLoader {
	private Array<SeedData> seeds;
	private Array<ShapeData> shapes;
	public int seedCount;

	private ShapeCatalog catalog;
	private BaseJsonReader reader;
	private JsonValue seedValues;
	private JsonValue shapeValues;
	private FileHandle file;
	
	/**
	 * Standard constructor that instantiates the list of available seeds and shapes for this scene.
	 * Does not instantly load the seeds and shapes, but rather delays it until the LevelLoader.buildCatalog() method is invoked.
	 * @param levelFile Handle of the .level or .json file to be read.
	 */
	public LevelLoader(FileHandle levelFile) {
		file = levelFile;
		// The reader is chosen by name suffix; any suffix other than "level" or "json" leaves
		// reader null.
		if(levelFile.name().endsWith("level")) {
			System.out.print("Using UBJsonReader");
			reader = new UBJsonReader();
		} else if(levelFile.name().endsWith("json")) {
			System.out.print("Using JsonReader");
			reader = new JsonReader();
		}
		seeds = new Array<>();
		// Sections are taken by position: the first child of the root holds the seeds and the
		// second the shapes. The file is parsed once per section.
		seedValues = reader.parse(file).get(0);
		shapeValues = reader.parse(file).get(1);
		seedCount = seedValues.size;
		shapes = new Array<>();
	}
	
	/**
	 * Causes this LevelLoader object to reload and load a new file.
	 * @param levelFile New level file to be loaded into memory
	 */
	public void reload(FileHandle levelFile) {
		file = levelFile;
		// A .level file is read as binary UBJSON, as in the constructor, and any other as text JSON.
		reader = levelFile.name().endsWith("level") ? new UBJsonReader() : new JsonReader();
		seeds = new Array<>();
		seedValues = reader.parse(file).get(0);
		shapeValues = reader.parse(file).get(1);
		seedCount = seedValues.size;
		shapes = new Array<>();
	}
	
	/**
	 * Reads and parses the almost-JSON file of the seeds to data that can be utilized.
	 * @return An array of all the seeds loaded.
	 */
	public Array<SeedData> loadSeeds() {
		// Each call reads the seeds into a new array, so a second call repeats no entry. A missing
		// "face" defaults to 1, while "batch" has no default.
		seeds = new Array<>();
		for(JsonValue seed : seedValues) {
			seeds.add(new SeedData(seed.getString("name"),
					seed.get("position").getFloat("x"),
					seed.get("position").getFloat("y"),
					seed.getInt("face", 1),
					seed.getInt("batch")
					));
		}
		return seeds;
	}
	
	/**
	 * Reads and parses the almost-JSON file of the shapes to data that can be utilized.
	 * @return An array of all the shapes loaded.
	 */
	public Array<ShapeData> loadShapes() {
		// Positions are read as floats but dimensions as ints, so a dimension of 2.5 becomes 2.
		// Each call reads the shapes into a new array.
		shapes = new Array<>();
		for(JsonValue shape : shapeValues) {
			shapes.add(new ShapeData(shape.getString("name"),
					new Vector3(shape.get("shape").getFloat("x"),
							shape.get("shape").getFloat("y"),
							shape.get("shape").getFloat("z")),
					new Vector3(shape.get("dimension").getInt("x"),
							shape.get("dimension").getInt("y"),
							shape.get("dimension").getInt("z"))
					));
		}
		return shapes;
	}
	
	/**
	 * Obtains the catalog of seeds and shapes for this scene.
	 * @param objects Not used; seeds and shapes are always loaded.
	 * @return An instance of the ShapeCatalog class with array 'seeds' and 'shapes' containing all the seeds and shapes for this scene
	 */
	@SuppressWarnings("unused")
	public ShapeCatalog buildCatalog(boolean objects) {
		catalog = new ShapeCatalog(loadSeeds(), loadShapes());
		return catalog;
	}
	
	public Array<String> getShapeNames() {
		Array<String> names = new Array<>();
		// This goes through loadShapes(), so it also replaces the stored shapes.
		for(ShapeData shape : loadShapes()) 
			names.add(shape.name);
		return names;
	}
}
