/*
 * Pans and zooms an orthographic camera from pointer input. touchDown records the start position
 * and its world point, each touchDragged moves the camera by the pixel change since the previous
 * event, and scrolling changes zoom. Keys and mouse moves are left unhandled for subclasses to
 * add.
 */
package net.fentelix.hitnrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class OrthoCameraDragHandler implements InputProcessor {
    public Vector3 touchPoint;

    public boolean dragging;
    public String statusText = "";

    protected OrthographicCamera camera;

    private float dragDeltaX;
    private float dragDeltaY;

    private int lastX;
    private int lastY;

    public OrthoCameraDragHandler(OrthographicCamera camera) {
        this.camera = camera;

        touchPoint = new Vector3();

    }

    private void flingCamera(float deltaX, float deltaY, int p) {

        // Screen y grows downward while world y grows upward, so only x is negated: dragging 10 px
        // right moves the camera 10 world units left, and the scene follows the pointer. The shift
        // is not scaled by zoom.
        camera.translate(-deltaX, deltaY);

        statusText = "Flinging" + camera.position.x + ", " + camera.position.y;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int p, int b) {
        lastX = x;
        lastY = y;

        touchPoint.set(x, y, 0);

        // touchPoint now holds the world position of the touch, not screen pixels.
        touchPoint.set(camera.unproject(touchPoint, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

        dragging = true;

        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int p, int b) {
        dragging = false;

        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int p) {
        // lastX/lastY are seeded by touchDown and then updated by each drag, so each delta covers
        // one event, not the whole drag.
        dragDeltaX = (x - lastX);
        dragDeltaY = (y - lastY);

        lastX = x;
        lastY = y;

        statusText = "Dragging";

        flingCamera(dragDeltaX, dragDeltaY, p);

        return true;
    }

    @Override
    public boolean mouseMoved(int x, int y) {

        return false;
    }


    @Override
    public boolean scrolled(float amountX, float amountY) {

        // Each scroll step changes zoom by 0.125, down to 0.125 at the least.
        camera.zoom = Math.max(0.125f, camera.zoom + amountY / 8.0f);

        return true;
    }
}
