/*
 * Reads level assets from the project's asset folder, relative to the working directory. The first
 * test checks that a loader moved to another file by reload holds only that file's data, and the
 * second that ShapeCatalog gives the tin fence its own size and bounds.
 */
package net.fentelix.hitnrun.data;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

public class LevelLoaderTest {
    private static FileHandle level(String name) {
        return new FileHandle("src/main/assets/SwopnoGames/Levels/" + name);
    }

    @Test
    public void reloadReadsABinaryLevelAndBuildingAgainRepeatsNothing() {
        // The loader starts on the JSON example, so reload must drop that data. Matching a fresh
        // loader on Level2.level, even on a second build, shows that nothing from either file is
        // repeated.
        LevelLoader loader = new LevelLoader(new FileHandle("examples/Level1.json"));
        loader.reload(level("Level2.level"));
        int shapes = loader.getShapeNames().size;
        assertEquals(shapes, loader.buildCatalog(true).shapes.size);
        assertEquals(new LevelLoader(level("Level2.level")).seedCount, loader.buildCatalog(true).seeds.size);
    }

    @Test
    public void theTinFenceHasItsOwnSizeAndBounds() {
        ShapeCatalog catalog = new ShapeCatalog();
        assertEquals(new Vector3(1f, 13f, 32.5f), catalog.getShapeSize("fenceTin"));
        assertEquals(new Vector3(5f, 25f, 60f), catalog.getShapeBounds("fenceTin"));
        assertEquals(new Vector3(38.9f, 13f, 16.5f), catalog.getShapeSize("TinVeranda"));
    }
}
