package net.fentelix.hitnrun.convert;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonValue.ValueType;
import com.badlogic.gdx.utils.UBJsonWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * This class provides the methods to convert a single/batch file(s) from JSON format to UBJson format.
 *
 */
public class LevelConverter {
	/**
	 * Converts one/all .json file(s) inside the provided directory to UBJSON format.
	 * @param destDir Directory that contains the files to be converted. If it's single file, it's name must be given
	 * @param overwrite If the operation will overwrite the destination file
	 * @throws IOException If the conversion, creation or copying is not possible
	 */
	public static void convertAll(final FileHandle destDir, boolean overwrite) throws IOException {
		// Files are gathered first and converted afterwards; a null handle, or a plain file not
		// ending in .json, leaves the list empty and nothing is written.
		ArrayList<FileHandle> toBeConverted = new ArrayList<FileHandle>();

		/**Check if the input is a single file or a directory **/
		if(destDir != null)	{
			/**Get a list of all files that ends with .json, exit this section if not a directory nor file**/
			if(destDir.isDirectory())
				for(FileHandle f : destDir.list()) 	{
					String rawFileName = f.name();
					// Lower-casing makes the extension test case-insensitive, so "Map.JSON" is
					// picked up too.
					String fileName = rawFileName.toLowerCase();
					if(fileName.endsWith(".json"))
						toBeConverted.add(f);
				}
			else if(destDir.name().toLowerCase().endsWith(".json")) {
				destDir.parent();
				toBeConverted.add(destDir);
			}
		}

		/**Convert each of the files, optionally over-writing the old file**/	
		for(FileHandle f : toBeConverted)
			convertFile(f, overwrite);		
	}

	/**
	 * A custom method that writes the data that are coming from the JsonReader, to UBJsonWriter to be written in the file
	 * @param value JsonValue stored data structure
	 * @param writer UBJsonWriter for UBJSON format
	 * @throws IOException If it is not possible to write
	 */
	public static void writeValue(JsonValue value, UBJsonWriter writer) throws IOException {
		/**First push the value inside the {}|[] pair**/
		if(value.type() == ValueType.array)
			if(value.name() != null)
				writer.array(value.name());
			else
				writer.array();
		else 
			if(value.name() != null)
				writer.object(value.name());
			else
				writer.object();

		/**
		 * For child of the given value
		 * Case loop of object/array types for nested objects/array 
		 * Switch of all simple types.**/
		JsonValue child = value.child();
		while(child != null) {			
			switch(child.type()) {
			case booleanValue:
				if(child.name() != null)
					writer.set(child.name(), child.asBoolean());
				else
					writer.value(child.asBoolean());
				break;	
			case doubleValue:
				if(child.name() != null)
					writer.set(child.name(), child.asDouble());
				else
					writer.value(child.asDouble());
				break;
			case longValue:
				if(child.name() != null)
					writer.set(child.name(), child.asLong());
				else
					writer.value(child.asLong());
				break;
			// A named null is written with its name, and an unnamed one as a null array element.
			case nullValue:
				if(child.name() != null)
					writer.set(child.name());
				else
					writer.value();
				break;
			case stringValue:
				if(child.name() != null)
					writer.set(child.name(), child.asString());
				else 
					writer.value(child.asString());
				break;
			// Nested containers recurse, and each call opens and pops its own scope, so the output
			// depth matches the JSON.
			case object:
			case array:
				writeValue(child, writer);
				break;
			}
			child = child.next();
		}
		// Closes the scope opened at the top, leaving the writer at the depth it had on entry.
		writer.pop();
	}

	/**
	 * Converts a single .json file to UBJSON format and writes it into
	 * .level extension file that has the same path and name of the original one.
	 * @param json File to be converted
	 * @param overwrite If the operation will overwrite the destination file
	 * @throws IOException If the conversion, creation or copying is not possible
	 */
	public static void convertFile(final FileHandle json, boolean overwrite) throws IOException 	{
		System.err.print("Converting " + json.file().getAbsolutePath() + ".\n");
		
		FileHandle level = json.sibling(json.nameWithoutExtension() + ".level");

		/**Prepare the level file**/
		int i = 0;
		// Without overwrite, a counter is appended until a free name is found: a.level, then
		// a(1).level, a(2).level and so on.
		while(!overwrite && level.exists()) {
			level = json.sibling(json.nameWithoutExtension() + "(" + ++i + ")" + ".level");
		}
		System.err.print("New FIle : " + level.file().getAbsolutePath() + "\n");
		/**Write the file in ubjson format**/
		OutputStream stream = level.write(false);
		// The .level file is opened before parsing, so a parse failure still leaves that file
		// created.
		UBJsonWriter writer = new UBJsonWriter(stream);
		JsonReader reader = new JsonReader();
		try
		{
			JsonValue root = reader.parse(json);
			writeValue(root, writer);		
		}
		finally
		{
			// Done in finally so the stream is released even when parsing or writing throws.
			writer.close();
		}
	}
}
