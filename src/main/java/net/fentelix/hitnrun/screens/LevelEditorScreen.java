/*
 * A libGDX Screen for placing and editing the seeds of a ShapeCatalog on a 2D grid. show builds
 * the camera, renderers, input handler, empty widget maps and a LevelLoader, then calls createUi.
 * On its first call, refreshUi fills those maps and binds the sibling listener classes, which
 * reach back through the package-visible fields level, levelFile, selectBoxes, textFields,
 * selectedIndex and game. Each render draws the grid and seeds with the ShapeRenderer, applies
 * drag and key actions, draws labels and flag markers with the SpriteBatch, then advances the
 * toast and the stage. Input reaches the stage first and then the camera input handler.
 */
package net.fentelix.hitnrun.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.io.IOException;

import net.fentelix.hitnrun.convert.LevelConverter;
import net.fentelix.hitnrun.CameraInputHandler;
import net.fentelix.hitnrun.data.LevelLoader;
import net.fentelix.hitnrun.data.SeedData;
import net.fentelix.hitnrun.data.ShapeCatalog;
import net.fentelix.hitnrun.data.ShapeData;

/**
 * selectedIndex indexes level.seeds, and render and handleInput read the seed there, so it has to
 * stay below the list size whenever seeds exist.
 */
public class LevelEditorScreen implements Screen {
    private Label toastLabel;
    private boolean toastVisible;
    /**
     * Face and batch of the selected seed, copied in by selectPoint, shown in their fields and
     * stamped on shift+D copies.
     */
    private int faceValue;
    int batchValue;
    private Texture primaryObjTexture;
    private Texture checkPointTexture;
    private OrthographicCamera camera;
    private SpriteBatch spriteBatch;
    private BitmapFont font;
    private Stage stage;
    private ShapeRenderer shapeRenderer;
    private CameraInputHandler inputHandler;
    private String pointType;
    /**
     * Holds the selected seed's own Vector2, assigned by reference in selectPoint, so refreshUi
     * shows that seed's current position.
     */
    private Vector2 pointPosition;
    int selectedIndex;
    /**
     * Only read when refreshUi first builds the shape fields, as the zero vectors from show;
     * updateShapeFields then overwrites those fields from the catalog.
     */
    private Vector3 shapePosition;
    private Vector3 shapeDimension;
    private Array<Label> infoLabels;
    ArrayMap<String, TextField> textFields;
    private ArrayMap<String, Button> buttons;
    /**
     * Uses the same keys as buttons so bindListeners can pair them; createFileTable also looks up
     * newfile, importfile and export here.
     */
    private ArrayMap<String, EventListener> listeners;
    ArrayMap<String, SelectBox<String>> selectBoxes;

    Json json;
    LevelLoader levelFile;
    private Skin skin;
    private float toastTimer;
    private String toastText;
    /**
     * Half the count of grid lines per axis: drawGrid loops i from -gridSize to gridSize - 1, so
     * 40 lines each way.
     */
    private int gridSize = 20;

    /**
     * Multiplies a shape's size when drawPointBounds draws its footprint.
     */
    private float pointScale = 2;
    private int pointRadius = 5;
    private float fieldWidth = 50.0f;
    private int pendingIndex = 0;

    HitAndRunGame game;
    ShapeCatalog level;



    /**
     * Only stores references; camera, stage, renderers and widgets stay null until show runs.
     */
    public LevelEditorScreen(HitAndRunGame game, ShapeCatalog level) {
        this.game = game;
        this.level = level;
    }


    /**
     * Draws the seed's footprint as a translucent rectangle centred on its position, with each
     * side scaled by pointScale. When the absolute face exceeds 1, the shape's z size spans screen
     * x and its x size spans screen y; otherwise they are the other way round. Example: size x 10,
     * z 4, face 0, position (100, 50) gives a rectangle from (90, 46) that is 20 wide and 8 high.
     */
    private void drawPointBounds(int index) {
        this.shapeRenderer.setColor(0.8f, 0.8f, 0.8f, 0.4f);
        if (Math.abs(level.seeds.get(index).face) > 1) {
            this.shapeRenderer.rect(this.level.seeds.get(index).position.x - ((this.level.getShapeSize(this.level.seeds.get(index).name).z * this.pointScale) / 2.0f), this.level.seeds.get(index).position.y - ((this.level.getShapeSize(this.level.seeds.get(index).name).x * this.pointScale) / 2.0f), this.pointScale * this.level.getShapeSize(this.level.seeds.get(index).name).z, this.level.getShapeSize(this.level.seeds.get(index).name).x * this.pointScale);
        } else {
            this.shapeRenderer.rect(this.level.seeds.get(index).position.x - ((this.level.getShapeSize(this.level.seeds.get(index).name).x * this.pointScale) / 2.0f), this.level.seeds.get(index).position.y - ((this.level.getShapeSize(this.level.seeds.get(index).name).z * this.pointScale) / 2.0f), this.pointScale * this.level.getShapeSize(this.level.seeds.get(index).name).x, this.level.getShapeSize(this.level.seeds.get(index).name).z * this.pointScale);
        }
    }


    /**
     * Draws 2 * gridSize lines each way, spaced offset apart, each as long as zoomedNumber *
     * gridSize, so the lines lengthen as zoom grows. Red and green axis lines then cross the
     * origin, 500 units each way. With number 100, zoom 1 and gridSize 20, the lines run from
     * -1000 to 1000 at positions -400 to 380 in steps of 20.
     */
    private void drawGrid(int number, float offset) {
        this.shapeRenderer.setColor(Color.GRAY);
        // The product is truncated to an int: at zoom 0.555 this gives 55.
        int zoomedNumber = (int) (number * this.camera.zoom);
        for (int i = -this.gridSize; i < this.gridSize; i++) {
            this.shapeRenderer.line(-zoomedNumber * 0.5f * this.gridSize, i * offset, 0.5f * zoomedNumber * this.gridSize, i * offset);
        }
        for (int i = -this.gridSize; i < this.gridSize; i++) {
            this.shapeRenderer.line(i * offset, -zoomedNumber * 0.5f * this.gridSize, i * offset, 0.5f * zoomedNumber * this.gridSize);
        }
        this.shapeRenderer.setColor(Color.RED);
        this.shapeRenderer.line(-500.0f, 0.0f, 500.0f, 0.0f);
        this.shapeRenderer.setColor(Color.GREEN);
        this.shapeRenderer.line(0.0f, -500.0f, 0.0f, 500.0f);
    }

    /**
     * A square test, not a circle, using only the x and y of position2. The result is true only
     * when each axis lies strictly within tolerance, so with tolerance 10 a point exactly 10 away
     * on either axis fails.
     */
    private boolean isWithin(Vector2 position1, Vector3 position2, int tolerance) {
        if (position1.x < position2.x + tolerance && position1.x > position2.x - tolerance && position1.y > position2.y - tolerance && position1.y < position2.y + tolerance) {
            return true;
        }
        return false;
    }

    /**
     * Runs inside render while the ShapeRenderer batch is still open. On every frame actionLabel
     * is G, the selected seed follows the touch point. Both actions index seeds at selectedIndex,
     * so they need a non-empty list.
     */
    private void handleInput() {
        if (this.inputHandler.actionLabel != null) {
            switch (this.inputHandler.actionLabel) {
                case "G":
                    this.level.seeds.get(this.selectedIndex).position.set(this.inputHandler.touchPoint.x, this.inputHandler.touchPoint.y);
                    break;
                default:
                    break;
            }
        }

        // Left Shift held plus D pressed this frame appends a copy of the selected seed at the
        // cursor with the current face and batch. Appending keeps existing indices valid.
        if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT) && Gdx.input.isKeyJustPressed(Input.Keys.D)) {
            this.inputHandler.grabbing = true;
            this.level.seeds.add(new SeedData(level.seeds.get(this.selectedIndex).name, this.inputHandler.touchPoint.x, this.inputHandler.touchPoint.y, this.faceValue, this.batchValue));
        }
    }

    /**
     * Only seeds named EngagePoint get a circle, whose radius is twice pointRadius: 10 units.
     */
    private void drawEngagePoint(int index) {
        if (this.level.seeds.get(index).name.equals("EngagePoint")) {
            this.shapeRenderer.setColor(Color.CHARTREUSE);
            this.shapeRenderer.circle(this.level.seeds.get(index).position.x, this.level.seeds.get(index).position.y, this.pointRadius * 2.0f);
        }

    }

    /**
     * Must run between spriteBatch begin and end. PrimaryObjPoint and CheckPoint seeds get their
     * flag texture with its lower-left corner at the seed position; other names get nothing.
     */
    private void drawMarkers() {
        for (SeedData tp : this.level.seeds) {
            if (tp.name.equals("PrimaryObjPoint")) {
                this.spriteBatch.draw(this.primaryObjTexture, tp.position.x, tp.position.y);
            } else if (tp.name.equals("CheckPoint")) {
                this.spriteBatch.draw(this.checkPointTexture, tp.position.x, tp.position.y);
            }
        }
    }

    /**
     * Copies the seed's name, face and batch and takes its position by reference, then pushes them
     * into the widgets through refreshUi.
     */
    private void selectPoint(int index) {
        this.selectedIndex = index;
        this.pointType = level.seeds.get(index).name;
        this.pointPosition = level.seeds.get(index).position;
        this.faceValue = this.level.seeds.get(index).face;
        this.batchValue = this.level.seeds.get(index).batch;
        // Every branch makes both fields visible.
        if (this.pointType.equals("PakArmy")) {
            this.textFields.get("batch").setVisible(true);
            this.textFields.get("face").setVisible(true);
        } else if (this.pointType.equals("EngagePoint")) {
            this.textFields.get("batch").setVisible(true);
            this.textFields.get("face").setVisible(true);
        } else {
            this.textFields.get("face").setVisible(true);
            this.textFields.get("batch").setVisible(true);
        }
        // Drops focus from any text field, so typed keys stop going into it.
        this.stage.setKeyboardFocus(null);
        refreshUi();
    }


    /**
     * The meta panel fills the stage. The file and property tables sit across the top, with the 3D
     * button at bottom left and the shape table at bottom right.
     */
    private void createUi() {
        this.skin = new Skin(Gdx.files.internal("devfiles/expee-ui.json"));
        this.stage = new Stage(new ExtendViewport(this.game.screenWidth, this.game.screenHeight));
        // Must precede the table builders: the first call creates every button, field and select
        // box and binds the listeners they look up, and without it those ArrayMap lookups return
        // null.
        refreshUi();
        Table metaPanel = new Table();
        metaPanel.add(createFileTable()).left().top().expandX();
        metaPanel.add(createPropertyTable()).left().top();
        metaPanel.setDebug(false);
        metaPanel.setFillParent(true);
        metaPanel.right().top();
        metaPanel.row();
        TextButton threeDButton = new TextButton("GO 3D", this.skin);
        threeDButton.addListener(new ThreeDButtonListener(this));
        metaPanel.add(threeDButton).expandY().left().bottom();
        metaPanel.add(createShapeTable()).right().bottom();
        this.stage.addActor(metaPanel);

        // Placed once from the initial text's size; later texts keep this position. Shown by
        // updateToast after toast sets the flag.
        toastLabel = new Label("amar shonar bangla", this.skin, "white");
        toastLabel.setPosition(this.game.screenWidth / 2 - toastLabel.getWidth() / 2.0f, this.game.screenHeight * 3 / 4 - toastLabel.getHeight() / 2.0f);
        toastLabel.setVisible(false);
        this.stage.addActor(toastLabel);
    }

    /**
     * Row one holds the shape list across four columns, row two the shape's x, y, z fields and a
     * submit button, and row three the dimension fields and their submit button.
     */
    private Table createShapeTable() {
        Table shapeTable = new Table(this.skin);
        shapeTable.setBackground("black");
        shapeTable.add(this.selectBoxes.get("shapelist")).colspan(4);
        shapeTable.row();
        shapeTable.add(this.textFields.get("shapeX")).width(this.fieldWidth);
        shapeTable.add(this.textFields.get("shapeY")).width(this.fieldWidth);
        shapeTable.add(this.textFields.get("shapeZ")).width(this.fieldWidth);
        shapeTable.add(this.buttons.get("submitshape"));
        shapeTable.row();
        shapeTable.add(this.textFields.get("dimensionX")).width(this.fieldWidth);
        shapeTable.add(this.textFields.get("dimensionY")).width(this.fieldWidth);
        shapeTable.add(this.textFields.get("dimensionZ")).width(this.fieldWidth);
        shapeTable.add(this.buttons.get("submitdimension"));
        return shapeTable;
    }

    /**
     * Each button takes its listener from the listeners map by key; the button labelled importfile
     * triggers ImportFileListener.
     */
    private Table createFileTable() {
        Table fileTable = new Table(this.skin);
        fileTable.setBackground("black");
        fileTable.add(this.selectBoxes.get("filelist"));
        TextButton createButton = new TextButton("New File", this.skin);
        createButton.addListener(this.listeners.get("newfile"));
        fileTable.add(createButton);
        fileTable.row();
        TextButton saveButton = new TextButton("importfile", this.skin);
        saveButton.addListener(this.listeners.get("importfile"));
        fileTable.add(saveButton);
        TextButton exportLevelButton = new TextButton("Export", this.skin);
        exportLevelButton.addListener(this.listeners.get("export"));
        fileTable.add(exportLevelButton);
        return fileTable;
    }

    /**
     * Six columns: the type field spans all of them. The next row pairs each position field with
     * its minus and plus buttons, and the last row holds face, batch and two-column Remove and Add
     * buttons.
     */
    private Table createPropertyTable() {
        Table propertyTable = new Table(this.skin);
        propertyTable.add(this.textFields.get("type")).center().colspan(6);
        propertyTable.row();
        propertyTable.add(this.buttons.get("positionXminus"));
        propertyTable.add(this.textFields.get("positionX")).width(this.fieldWidth);
        propertyTable.add(this.buttons.get("positionXplus"));
        propertyTable.add(this.buttons.get("positionYminus"));
        propertyTable.add(this.textFields.get("positionY")).width(this.fieldWidth);
        propertyTable.add(this.buttons.get("positionYplus"));
        propertyTable.row();
        propertyTable.add(this.textFields.get("face")).width(40.0f).colspan(1);
        propertyTable.add(this.textFields.get("batch")).width(40.0f).colspan(1);
        propertyTable.add(this.buttons.get("removeSeed")).colspan(2);
        propertyTable.add(this.buttons.get("addSeed")).colspan(2);
        propertyTable.setBackground("black");
        propertyTable.setDebug(true);
        return propertyTable;
    }

    /**
     * An empty infoLabels marks the first call, which builds every widget from the current values
     * and binds listeners. Later calls only write the selected index, position, type, face and
     * batch into the existing widgets, so widgets are never rebuilt and listeners are never bound
     * twice.
     */
    private void refreshUi() {
        if (this.infoLabels.size == 0) {
            this.infoLabels.add(new Label(String.valueOf(this.selectedIndex), this.skin));
            this.infoLabels.add(new Label("Position: ", this.skin));
            this.infoLabels.add(new Label("Shape: ", this.skin));
            this.infoLabels.add(new Label("Dimensions: ", this.skin));
            this.buttons.put("positionXminus", new Button(this.skin, "scroll-left"));
            this.buttons.put("positionXplus", new Button(this.skin, "scroll-right"));
            this.buttons.put("positionYminus", new Button(this.skin, "scroll-left"));
            this.buttons.put("positionYplus", new Button(this.skin, "scroll-right"));
            this.buttons.put("submitshape", new Button(this.skin, "scroll-right"));
            this.buttons.put("submitdimension", new Button(this.skin, "scroll-right"));
            this.buttons.put("removeSeed", new TextButton("Remove", this.skin));
            this.buttons.put("addSeed", new TextButton("Add", this.skin));
            this.textFields.put("positionX", new TextField(String.valueOf(this.pointPosition.x), this.skin));
            this.textFields.put("positionY", new TextField(String.valueOf(this.pointPosition.y), this.skin));
            this.textFields.put("type", new TextField("Type", this.skin));
            this.textFields.put("shapeX", new TextField(String.valueOf(this.shapePosition.x), this.skin));
            this.textFields.put("shapeY", new TextField(String.valueOf(this.shapePosition.y), this.skin));
            this.textFields.put("shapeZ", new TextField(String.valueOf(this.shapePosition.z), this.skin));
            this.textFields.put("dimensionX", new TextField(String.valueOf(this.shapeDimension.x), this.skin));
            this.textFields.put("dimensionY", new TextField(String.valueOf(this.shapeDimension.y), this.skin));
            this.textFields.put("dimensionZ", new TextField(String.valueOf(this.shapeDimension.z), this.skin));
            this.textFields.put("face", new TextField(String.valueOf(this.faceValue), this.skin));
            this.textFields.put("batch", new TextField(String.valueOf(this.batchValue), this.skin));
            SelectBox<String> fileBox = new SelectBox<>(this.skin);
            fileBox.setItems(listLevelFiles());
            this.selectBoxes.put("filelist", fileBox);
            SelectBox<String> shapeBox = new SelectBox<>(this.skin);
            // levelFile must already exist here; show creates it before createUi.
            shapeBox.setItems(this.levelFile.getShapeNames());
            this.selectBoxes.put("shapelist", shapeBox);
            updateShapeFields();
            bindListeners();
        } else {
            this.infoLabels.get(0).setText(String.valueOf(this.selectedIndex));
            // Rounded to whole numbers here, so 12.6 shows as 13, while the first build shows the
            // raw float text.
            this.textFields.get("positionX").setText(String.valueOf(Math.round(this.pointPosition.x)));
            this.textFields.get("positionY").setText(String.valueOf(Math.round(this.pointPosition.y)));
            this.textFields.get("type").setText(this.pointType);
            this.textFields.get("face").setText(String.valueOf(this.faceValue));
            this.textFields.get("batch").setText(String.valueOf(this.batchValue));
            updateShapeFields();
        }
    }

    /**
     * Reads level.shapes, not levelFile, at the shape list's selected index, so the catalog needs
     * a shape at that index. Position fields show raw floats and dimension fields are rounded: 2.5
     * shows as 3.
     */
    final void updateShapeFields() {
        ShapeData shape = level.shapes.get(this.selectBoxes.get("shapelist").getSelectedIndex());
        this.textFields.get("shapeX").setText(String.valueOf(shape.shape.x));
        this.textFields.get("shapeY").setText(String.valueOf(shape.shape.y));
        this.textFields.get("shapeZ").setText(String.valueOf(shape.shape.z));
        this.textFields.get("dimensionX").setText(String.valueOf(Math.round(shape.dimension.x)));
        this.textFields.get("dimensionY").setText(String.valueOf(Math.round(shape.dimension.y)));
        this.textFields.get("dimensionZ").setText(String.valueOf(Math.round(shape.dimension.z)));
    }

    /**
     * Gives one name per entry in the external level directory. A missing path or a non-directory
     * is created and returns an empty list. An existing empty directory yields the single entry
     * "No File", and no external storage returns an empty list.
     */
    private Array<String> listLevelFiles() {
        Array<String> fileList = new Array<>();
        if (Gdx.files.isExternalStorageAvailable()) {
            if (!Gdx.files.external(this.game.levelPath).exists() || !Gdx.files.external(this.game.levelPath).isDirectory()) {
                Gdx.files.external(this.game.levelPath).mkdirs();
            } else if (Gdx.files.external(this.game.levelPath).list().length > 0) {
                for (FileHandle file : Gdx.files.external(this.game.levelPath).list()) {
                    fileList.add(file.name());
                }
            } else {
                System.out.print(Gdx.files.getExternalStoragePath() + "ExampleStudio Folder is empty.");
                fileList.add("No File");
            }
        } else {
            System.out.print("External Storage is not available.");
        }
        return fileList;
    }


    /**
     * Stores listeners under the buttons' keys and attaches them, then sets one TextFieldListener
     * per field. The shape list's RefreshListener is attached directly and not kept in the map.
     */
    private void bindListeners() {
        this.listeners.put("positionXminus", new DecreaseXListener(this));
        this.listeners.put("positionXplus", new IncreaseXListener(this));
        this.listeners.put("positionYplus", new IncreaseYListener(this));
        this.listeners.put("positionYminus", new DecreaseYListener(this));
        this.selectBoxes.get("shapelist").addListener(new RefreshListener(this));
        this.listeners.put("submitshape", new ApplyShapeListener(this));
        this.listeners.put("submitdimension", new ApplyDimensionListener(this));
        this.listeners.put("export", new ExportListener(this));
        this.listeners.put("newfile", new NewFileListener(this));
        this.listeners.put("importfile", new ImportFileListener(this));
        this.listeners.put("removeSeed", new RemoveSeedListener(this));
        this.listeners.put("addSeed", new BananaButtonListener(this));
        this.buttons.get("positionXplus").addListener(this.listeners.get("positionXplus"));
        this.buttons.get("positionYplus").addListener(this.listeners.get("positionYplus"));
        this.buttons.get("positionXminus").addListener(this.listeners.get("positionXminus"));
        this.buttons.get("positionYminus").addListener(this.listeners.get("positionYminus"));
        this.buttons.get("submitshape").addListener(this.listeners.get("submitshape"));
        this.buttons.get("submitdimension").addListener(this.listeners.get("submitdimension"));
        this.buttons.get("removeSeed").addListener(this.listeners.get("removeSeed"));
        this.buttons.get("addSeed").addListener(this.listeners.get("addSeed"));
        this.textFields.get("positionX").setTextFieldListener(new PositionXFieldListener(this));
        this.textFields.get("positionY").setTextFieldListener(new ScaleFieldListener(this));
        this.textFields.get("type").setTextFieldListener(new NameFieldListener(this));
        this.textFields.get("face").setTextFieldListener(new FaceFieldListener(this));
        this.textFields.get("batch").setTextFieldListener(new SeedFieldListener(this));
        this.textFields.get("shapeX").setTextFieldListener(new NoOpFieldListener(this));
        this.textFields.get("shapeY").setTextFieldListener(new SeedShapeYFieldListener(this));
        this.textFields.get("shapeZ").setTextFieldListener(new SeedShapeZFieldListener(this));
        this.textFields.get("dimensionX").setTextFieldListener(new SeedDimensionXFieldListener(this));
        this.textFields.get("dimensionY").setTextFieldListener(new SeedDimensionYFieldListener(this));
        this.textFields.get("dimensionZ").setTextFieldListener(new SeedDimensionZFieldListener(this));
    }

    /**
     * Call once per frame. On the first frame after toast it starts the timer and shows the
     * label. The timer then grows by frame time, and once past 1 second the label hides and the
     * toast state resets.
     */
    private void updateToast() {
        // The first frame adds the delta here and again in the next branch, so the timer runs one
        // frame ahead of the count of frames shown.
        if (this.toastVisible && this.toastTimer == 0.0f) {
            this.toastTimer += Gdx.graphics.getDeltaTime();
            this.toastLabel.setVisible(true);
        }
        if (this.toastTimer > 0.0f && this.toastTimer < 1.0f) {
            this.toastTimer += Gdx.graphics.getDeltaTime();
            toastText = toastText + ": " + toastTimer;
        }
        if (this.toastTimer > 1.0f) {
            this.toastTimer = 0.0f;
            this.toastLabel.setVisible(false);
            this.toastVisible = false;
            this.toastText = "";
        }
    }

    /**
     * Counts every entry in the level directory and adds one: 3 entries give Level4.json, and an
     * empty directory gives Level1.json.
     */
    protected String nextLevelFileName() {
        if (Gdx.files.external(this.game.levelPath).list().length == 0) {
            return "Level1.json";
        }
        return "Level" + (Gdx.files.external(this.game.levelPath).list().length + 1) + ".json";
    }

    /**
     * Accepts an optional minus sign, digits, and an optional fraction with at least one digit.
     * "-12.5" and "7" pass; "+3", ".5", "5." and "1e3" fail.
     */
    public boolean isNumeric(String value) {
        return value.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Only sets the flag and text, and updateToast shows and times the label over later frames. A
     * toast during an active one therefore changes the text without restarting the timer.
     */
    public void toast(String text) {
        this.toastVisible = true;
        this.toastLabel.setText(text);
        System.err.print(text + "toast(String text)");
    }


    /**
     * Frees what show and createUi made; the batch, font, renderer, stage, skin and textures hold
     * GPU resources that garbage collection does not free.
     */
    @Override
    public void dispose() {
        this.spriteBatch.dispose();
        this.font.dispose();
        this.shapeRenderer.dispose();
        this.stage.dispose();
        this.skin.dispose();
        this.primaryObjTexture.dispose();
        this.checkPointTexture.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    /**
     * Order matters: the grid and seeds are drawn, then input is handled, then text and markers,
     * and finally the toast and stage, so the UI is drawn over the world.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1.0f);
        Gdx.gl.glClear(16384);
        Gdx.gl.glLineWidth(1.0f);
        this.camera.update();
        this.shapeRenderer.begin(ShapeType.Line);
        // Auto shape type lets set switch from Line to Filled without ending the batch.
        this.shapeRenderer.setAutoShapeType(true);
        this.shapeRenderer.setProjectionMatrix(this.camera.combined);
        drawGrid(100, 20.0f);
        this.shapeRenderer.set(ShapeType.Filled);
        System.err.print("Camera Zoomed Amount: " + this.camera.zoom + "\n");
        for (int index = 0; index < level.seeds.size; index++) {
            // A seed within the 10-unit box of the touch point gets a red square, and it becomes
            // selected while the handler reports dragging. If several are in reach, the last in
            // list order wins because each later one reselects.
            if (isWithin(level.seeds.get(index).position, this.inputHandler.touchPoint, 10)) {
                this.shapeRenderer.setColor(Color.RED);
                this.shapeRenderer.rect(this.level.seeds.get(index).position.x - this.pointRadius, this.level.seeds.get(index).position.y - this.pointRadius, this.pointRadius * 2 * this.camera.zoom, this.pointRadius * 2 * this.camera.zoom);
                if (this.inputHandler.dragging) {
                    selectPoint(index);
                }
            } else {
                this.shapeRenderer.setColor(Color.GREEN);
            }
            // The cross size is pointRadius * zoom + 2, so at zoom 2 it is 12.
            this.shapeRenderer.x(this.level.seeds.get(index).position.x, this.level.seeds.get(index).position.y, this.pointRadius * this.camera.zoom + 2.0f);
            drawPointBounds(index);
            drawEngagePoint(index);
        }
        // Runs after the hover loop, so a selection made by dragging this frame is the seed that G
        // or shift+D acts on.
        handleInput();
        this.shapeRenderer.end();
        this.spriteBatch.begin();
        this.spriteBatch.setProjectionMatrix(this.camera.combined);
        // Skipped for an empty list. Names ending in CheckPoint also show the selected index:
        // batch 2 at index 5 reads CheckPoint(2 - 5).
        if (level.seeds != null && level.seeds.size > 0) {
            if (!this.level.seeds.get(this.selectedIndex).name.endsWith("CheckPoint")) {
                this.font.draw(this.spriteBatch, this.pointType + "(" + this.level.seeds.get(this.selectedIndex).batch + ")", this.level.seeds.get(this.selectedIndex).position.x, this.level.seeds.get(this.selectedIndex).position.y);
            } else {
                this.font.draw(this.spriteBatch, this.pointType + "(" + this.level.seeds.get(this.selectedIndex).batch + " - " + this.selectedIndex + ")", this.level.seeds.get(this.selectedIndex).position.x, this.level.seeds.get(this.selectedIndex).position.y);
            }
        }
        drawMarkers();
        this.spriteBatch.end();
        updateToast();
        this.stage.act();
        this.stage.draw();
        // Q converts every file in the level directory through LevelConverter; an IOException is
        // logged and the editor keeps running.
        if (Gdx.input.isKeyJustPressed(Input.Keys.Q)) {
            try {
                LevelConverter.convertAll(Gdx.files.external(this.game.levelPath), true);
            } catch (IOException e) {
                System.err.print("Cannot convert file.\n");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
    }

    /**
     * Creation follows dependencies: the camera comes before the input handler that moves it, and
     * the maps and loader before createUi reads them. The stage, made in createUi, exists before
     * it goes into the multiplexer.
     */
    @Override
    public void show() {
        this.camera = new OrthographicCamera(this.game.screenWidth, this.game.screenHeight);
        this.spriteBatch = new SpriteBatch();
        this.font = new BitmapFont();
        this.shapeRenderer = new ShapeRenderer();
        this.inputHandler = new CameraInputHandler(this.camera);
        this.shapeDimension = new Vector3();
        this.selectedIndex = 0;
        this.pointPosition = new Vector2();
        this.shapePosition = new Vector3();
        this.pointType = "";
        this.buttons = new ArrayMap<>();
        this.textFields = new ArrayMap<>();
        this.infoLabels = new Array<>();
        this.selectBoxes = new ArrayMap<>();
        this.listeners = new ArrayMap<>();
        this.json = new Json();
        // The loader starts on Level1.json, and an import later reloads it in place with the
        // chosen file.
        this.levelFile = new LevelLoader(Gdx.files.external(this.game.levelPath + "Level1.json"));
        this.toastText = "";
        this.primaryObjTexture = new Texture(Gdx.files.internal("flag-icon0.png"));
        this.checkPointTexture = new Texture(Gdx.files.internal("flag-icon1.png"));
        createUi();
        Gdx.input.setInputProcessor(new InputMultiplexer(this.stage, this.inputHandler));
    }
}
