/*
 * Converts level JSON files into the .level form and reads both forms back through LevelLoader to
 * compare them. Each test gets a fresh temporary folder holding two levels, one of them with an
 * upper-case .JSON extension, and a text file that must be skipped. The tests cover converting a
 * whole folder with overwrite on, the defaults and rounding that the .level form applies, and the
 * numbered name taken when overwrite is off.
 */
package net.fentelix.hitnrun.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;

import net.fentelix.hitnrun.data.LevelLoader;
import net.fentelix.hitnrun.data.SeedData;
import net.fentelix.hitnrun.data.ShapeCatalog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LevelConverterTest {
    /**
     * Written in libGDX's relaxed JSON with unquoted keys. The second seed leaves out face, and
     * the shape's dimension has a fraction, so any rounding shows.
     */
    private static final String LEVEL = "{seeds: [{name: PakArmy, position: {x: 1.5, y: -20}, face: -1, batch: 2},"
            + " {name: CheckPoint, position: {x: 0, y: 110}, batch: 0}],"
            + " shapes: [{name: Tin, shape: {x: 38.9, y: 13, z: 18.3}, dimension: {x: 82.7, y: 62, z: 62}}]}";

    /**
     * TemporaryFolder makes a new directory before each test and deletes it afterwards, so files
     * written by one test never reach the next.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private FileHandle folder;

    @Before
    public void folderWithLevels() {
        folder = new FileHandle(temp.getRoot());
        folder.child("Level1.json").writeString(LEVEL, false);
        folder.child("Map.JSON").writeString(LEVEL, false);
        folder.child("notes.txt").writeString("not a level", false);
    }

    @Test
    public void everyJsonInTheFolderIsConvertedAndReadBackAlike() throws Exception {
        LevelConverter.convertAll(folder, true);
        // The upper-case extension still counts as JSON, while the text file gets no .level twin.
        assertTrue(folder.child("Map.level").exists());
        assertFalse(folder.child("notes.level").exists());

        ShapeCatalog fromJson = new LevelLoader(folder.child("Level1.json")).buildCatalog(true);
        ShapeCatalog fromLevel = new LevelLoader(folder.child("Level1.level")).buildCatalog(true);
        // Equal toString output shows that both readers built the same catalog.
        assertEquals(fromJson.toString(), fromLevel.toString());
        SeedData soldier = fromLevel.seeds.get(0);
        assertEquals("PakArmy", soldier.name);
        assertEquals(1.5f, soldier.position.x, 0);
        assertEquals(-20, soldier.position.y, 0);
        assertEquals(-1, soldier.face);
        assertEquals(2, soldier.batch);
        assertEquals("a missing face reads 1", 1, fromLevel.seeds.get(1).face);
        assertEquals(38.9f, fromLevel.shapes.get(0).shape.x, 0.001f);
        // 82.7 comes back as 82, cut toward zero, while the shape's 38.9 above keeps its fraction.
        assertEquals("dimensions read as whole numbers", 82, fromLevel.shapes.get(0).dimension.x, 0);
    }

    @Test
    public void withoutOverwriteTheNextFreeNameIsTaken() throws Exception {
        LevelConverter.convertFile(folder.child("Level1.json"), false);
        // The second conversion finds Level1.level already there and, with overwrite false, writes
        // Level1(1).level instead.
        LevelConverter.convertFile(folder.child("Level1.json"), false);
        assertTrue(folder.child("Level1.level").exists());
        assertTrue(folder.child("Level1(1).level").exists());
        // A single file that is not JSON, passed straight to convertAll, produces nothing.
        LevelConverter.convertAll(folder.child("notes.txt"), false);
        assertFalse(folder.child("notes.level").exists());
    }
}
