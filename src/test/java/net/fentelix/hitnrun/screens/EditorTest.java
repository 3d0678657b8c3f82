/*
 * Exercises the 2D level editor and the seed-planting screen in a Robolectric-run app at 1280x720,
 * with Level1.json placed in the editor's external folder before each test. Tests open the editor
 * with the Q key from the menu, then tap screen points or labelled widgets. They check the edits
 * in the editor's level model, or by loading the written files back through LevelLoader. Seeds are
 * picked by tapping where they are drawn, and several tests rely on (640, 280) picking seed 1 of
 * Level1, a PakArmy soldier.
 */
package net.fentelix.hitnrun.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;

import net.fentelix.hitnrun.Device;
import net.fentelix.hitnrun.data.LevelLoader;
import net.fentelix.hitnrun.data.SeedData;
import net.fentelix.hitnrun.data.ShapeCatalog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class EditorTest {
    /**
     * The path is relative to external storage; the setup, saveAmbush and the LevelLoader checks
     * all read and write level files here.
     */
    private static final String FOLDER = "SwopnoGames/Levels/";
    private Device device;
    private LevelEditorScreen editor;

    @Before
    public void launchWithLevelOneInTheEditorsFolder() throws Exception {
        device = new Device();
        // The editor's file list is built from this folder, which is why Level1.json is the first
        // name it shows.
        device.push("examples/Level1.json", FOLDER + "Level1.json");
        assertTrue(device.until("MenuScreen", 300));
    }

    private void openTheEditor() {
        // Q on the menu opens the editor, and one frame runs before tests read its fields or tap
        // its widgets.
        device.key("Q");
        editor = (LevelEditorScreen) device.game.getScreen();
        device.frame();
    }

    /** A level of the user's own beside Level1.json: one soldier, a fence and a small tree. */
    private static void saveAmbush() {
        // The false argument overwrites rather than appends, so each call leaves the same
        // three-object file.
        Gdx.files.external(FOLDER + "Ambush.json").writeString("{seeds: [{name: PakArmy, position: {x: 10, y: 20}, face: 0, batch: 0}],"
                + " shapes: [{name: fenceTin, shape: {x: 1, y: 13, z: 20}, dimension: {x: 20, y: 15, z: 20}},"
                + " {name: small-tree, shape: {x: 1, y: 17, z: 1}, dimension: {x: 82, y: 62, z: 62}}]}", false);
    }

    private SeedData selected() {
        // Reads from the level model at the editor's selected index, so asserts see what the edits
        // stored, not what a field shows.
        return editor.level.seeds.get(editor.selectedIndex);
    }

    /** Taps the end of a text field, clears it and types the text. */
    private void retype(String field, String text) {
        com.badlogic.gdx.math.Vector2 at = device.point(editor.textFields.get(field));
        // Half the width past the field's point, less two pixels, lands at the field's end, so the
        // cursor sits after the text and one Delete per character clears it.
        device.tap(at.x + editor.textFields.get(field).getWidth() / 2 - 2, at.y);
        for (int i = editor.textFields.get(field).getText().length(); i > 0; i--) device.key("Delete");
        device.type(text);
    }

    @Test
    public void listsTheFilesAndSelectsTheSeedUnderThePointer() {
        openTheEditor();
        assertEquals("Level1.json", Device.text(device.widgets(com.badlogic.gdx.scenes.scene2d.ui.SelectBox.class).get(0)));
        assertEquals(14, editor.level.seeds.size);
        // Seeds are drawn one pixel per unit around the screen centre with y up: 360 - 280 = 80,
        // so this tap picks seed 1, the soldier at (0, 80).
        device.tap(640, 280);
        assertEquals(1, editor.selectedIndex);
        assertEquals("PakArmy", editor.textFields.get("type").getText());
        assertEquals("80", editor.textFields.get("positionY").getText());
    }

    @Test
    public void buttonsFieldsAndKeysEditTheSeeds() {
        openTheEditor();
        device.tap(640, 280);
        retype("positionX", "25");
        assertEquals(25, selected().position.x, 0);
        device.type("q");
        assertEquals("non-numbers are ignored", 25, selected().position.x, 0);
        retype("positionY", "-7");
        assertEquals(-7, selected().position.y, 0);
        retype("face", "2");
        retype("batch", "1");
        assertEquals(2, selected().face);
        assertEquals(1, selected().batch);
        retype("type", "Tin");
        assertEquals("Tin", selected().name);

        // (665, 367) is where the seed now at (25, -7) is drawn, so this tap keeps it selected;
        // with G held, the next tap at x 300 moves it to 300 - 640 = -340.
        device.tap(640 + 25, 360 + 7);
        device.keyDown("G");
        device.tap(300, 600);
        device.keyUp("G");
        assertEquals("G moves the seed to the pointer", -340, selected().position.x, 1);
        device.keyDown("L-Ctrl");
        device.tap(200, 650);
        device.keyUp("L-Ctrl");
        assertEquals("Control alone moves nothing", -340, selected().position.x, 1);
        // Shift+D copies the selected seed to the end of the list: 14 seeds become 15, and the
        // last one is the Tin.
        device.keyDown("L-Shift");
        device.key("D");
        device.keyUp("L-Shift");
        assertEquals(15, editor.level.seeds.size);
        assertEquals("Tin", editor.level.seeds.peek().name);
        device.tap("Add");
        assertEquals("banana", editor.level.seeds.peek().name);
        int seeds = editor.level.seeds.size;
        device.tap("Remove");
        assertEquals(seeds - 1, editor.level.seeds.size);
    }

    @Test
    public void theBatchFieldShowsTheSeedsBatchAndAddKeepsIt() {
        openTheEditor();
        // 360 - 130 = 230 picks the PrimaryObjPoint seed, whose batch is -1; Add gives the new
        // banana that same batch rather than a default.
        device.tap(640, 130);
        assertEquals("PrimaryObjPoint", selected().name);
        assertEquals("-1", editor.textFields.get("batch").getText());
        device.tap("Add");
        assertEquals("banana", editor.level.seeds.peek().name);
        assertEquals(-1, editor.level.seeds.peek().batch);
    }

    @Test
    public void arrowsMoveTheSelectedSeedByOne() {
        openTheEditor();
        device.tap(640, 280);
        java.util.List<com.badlogic.gdx.scenes.scene2d.ui.Button> arrows = device.widgets(com.badlogic.gdx.scenes.scene2d.ui.Button.class);
        // Seed 1 starts at y 80; one tap on the second button and two on the third leave it at (1,
        // 78), one unit per tap.
        device.tap(arrows.get(1));
        device.tap(arrows.get(2));
        device.tap(arrows.get(2));
        assertEquals(1, selected().position.x, 0);
        assertEquals(78, selected().position.y, 0);
    }

    @Test
    public void shapeFieldsChangeTheChosenShape() {
        openTheEditor();
        // Tapping the current shape name opens the choice, and the frames let big-tree reach the
        // shape fields, where shapeY reads 15.0.
        device.tap("Tin");
        device.tap("big-tree");
        device.frames(15);
        assertEquals("15.0", editor.textFields.get("shapeY").getText());
        retype("shapeX", "7");
        java.util.List<com.badlogic.gdx.scenes.scene2d.ui.Button> arrows = device.widgets(com.badlogic.gdx.scenes.scene2d.ui.Button.class);
        // The second-to-last button stores the shape fields and the last stores the dimension
        // fields; big-tree is entry 1 of the shapes, so its x becomes 7 while the letter a leaves
        // dimension z at 62.
        device.tap(arrows.get(arrows.size() - 2));
        assertEquals(7, editor.level.shapes.get(1).shape.x, 0);
        retype("dimensionZ", "a");
        device.tap(arrows.get(arrows.size() - 1));
        assertEquals("a bad number changes nothing", 62, editor.level.shapes.get(1).dimension.z, 0);
    }

    @Test
    public void anImportedFileListsItsOwnShapes() {
        saveAmbush();
        openTheEditor();
        // Tapping the file box opens the list; importfile then loads Ambush.json, whose shapes are
        // fenceTin and small-tree, and small-tree's y of 17 from saveAmbush shows in shapeY.
        device.tap("Level1.json");
        device.tap("Ambush.json");
        device.frames(15);
        device.tap("importfile");
        device.tap("fenceTin");
        device.tap("small-tree");
        device.frames(15);
        assertEquals("the imported small tree's height", "17.0", editor.textFields.get("shapeY").getText());
    }

    @Test
    public void newFileToastsTheFileItMade() {
        saveAmbush();
        openTheEditor();
        device.tap("New File");
        // With Level1.json and Ambush.json in the folder, the new file is Level3.json; with
        // Level1.json alone, as in the next test, it is Level2.json.
        assertNotNull(device.find("New file created : Level3.json"));
    }

    @Test
    public void aNewFileIsExportedImportedConvertedAndLoadedBack() {
        openTheEditor();
        device.tap(640, 280);
        // 2.6 is typed into seed 1 of Level1. After New File and choosing Level2.json, the editor
        // still holds these seeds, and Export rounds 2.6 to 3 both in memory and in the written
        // file.
        retype("positionX", "2.6");
        device.tap("New File");
        device.tap("Level1.json");
        device.tap("Level2.json");
        device.frames(15);
        device.tap("Export");
        assertEquals("positions are rounded", 3, selected().position.x, 0);
        ShapeCatalog exported = new LevelLoader(Gdx.files.external(FOLDER + "Level2.json")).buildCatalog(true);
        assertEquals(14, exported.seeds.size);
        assertEquals(3, exported.seeds.get(1).position.x, 0);

        device.tap("importfile");
        assertEquals(14, editor.level.seeds.size);
        // Leaving the editor with Q writes a .level file for both json files, and LevelLoader
        // reads Level2's back with the same 14 seeds and 3 shapes.
        device.key("Q");
        ShapeCatalog converted = new LevelLoader(Gdx.files.external(FOLDER + "Level2.level")).buildCatalog(true);
        assertEquals(14, converted.seeds.size);
        assertEquals("PakArmy", converted.seeds.get(1).name);
        assertEquals(3, converted.shapes.size);
        assertTrue(Gdx.files.external(FOLDER + "Level1.level").exists());
    }

    @Test
    public void draggingPansScrollingZoomsAndGo3dLoadsTheLevel() throws InterruptedException {
        openTheEditor();
        device.tap(640, 280);
        retype("face", "2");
        OrthographicCamera camera = ReflectionHelpers.getField(editor, "camera");
        device.drag(400, 500, 300, 450);
        assertEquals(100, camera.position.x, 1);
        device.scroll(2);
        assertEquals(1.25f, camera.zoom, 0.001f);
        device.tap("GO 3D");
        assertEquals("LoadingScreen", device.screen());
        assertTrue(device.until("Tap to start playing!", 3000));
        device.tap(640, 360);
        assertEquals("ShadowGameScreen", device.screen());
        net.fentelix.hitnrun.gameplay.GameplayScreen game = (net.fentelix.hitnrun.gameplay.GameplayScreen) device.game.getScreen();
        // The 3D game plays the very level object the editor changed, not a copy loaded from disk.
        assertSame("the seeds as edited", editor.level, game.settings);
        com.badlogic.gdx.math.Quaternion turn = ((Array<net.fentelix.hitnrun.data.EngageController>) ReflectionHelpers.getField(game, "enemyGroups")).get(0).targets.first().collisionObject.getWorldTransform().getRotation(new com.badlogic.gdx.math.Quaternion());
        assertEquals("face 2 turns the soldier a quarter left", 90, turn.getYaw(), 1);
    }

    @Test
    public void seedScreenPlantsAtTheCameraAndOpensTheEditor() throws InterruptedException {
        device.playLevel(1, "EASY");
        device.frames(30);
        device.tap(640, 360);
        assertEquals("SeedScreen", device.screen());
        SeedScreen seeds = (SeedScreen) device.game.getScreen();
        assertEquals(0, seeds.settings.seeds.size);
        device.tap("banana");
        device.tap("Tin");
        device.frames(15);
        device.tap("Plant SEED");
        device.tap("Tin");
        device.tap("big-tree");
        device.frames(15);
        device.tap("Plant SEED");
        Array<SeedData> planted = seeds.settings.seeds;
        assertEquals(2, planted.size);
        assertEquals("Tin", planted.first().name);
        assertEquals("big-tree", planted.peek().name);
        // Planting takes the seed's y from the camera's z with the sign flipped; a camera at z
        // -40, for example, plants at y 40.
        assertEquals(-seeds.camera.position.z, planted.first().position.y, 0.01);
        device.tap("Open 2D");
        assertEquals("LevelEditorScreen", device.screen());
        // Open 2D hands the planted seeds to the editor, whose seed list compares equal to them.
        assertEquals(planted, ((LevelEditorScreen) device.game.getScreen()).level.seeds);
    }
}
