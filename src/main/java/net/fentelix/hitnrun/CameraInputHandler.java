/*
 * Extends the orthographic drag handler with keyboard state: held left Control and Shift, a grab
 * flag tied to G, and a one-letter action label. Every event still reaches the parent, so dragging
 * and zooming keep working, and mouse movement also keeps touchPoint on the world point under the
 * cursor.
 */
package net.fentelix.hitnrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;

public class CameraInputHandler extends OrthoCameraDragHandler {
    public String actionLabel;
    public boolean grabbing;

    private boolean controlHeld;
    private boolean shiftHeld;

    public CameraInputHandler(OrthographicCamera camera) {
        super(camera);
    }

    public boolean keyDown(int keycode) {

        switch (keycode) {
            case Input.Keys.CONTROL_LEFT: controlHeld = true; break;
            case Input.Keys.SHIFT_LEFT: shiftHeld = true; break;
            case Input.Keys.G: grabbing = true; actionLabel = "G"; break;
            case Input.Keys.D: actionLabel = "D"; break;
        }

        return super.keyDown(keycode);
    }

    public boolean keyUp(int keycode) {

        switch (keycode) {
            case Input.Keys.SHIFT_LEFT: shiftHeld = false; break;
            case Input.Keys.CONTROL_LEFT: controlHeld = false; break;
            case Input.Keys.G: grabbing = false; break;
        }

        // Any key release clears the label, so releasing Shift while G is held drops "G" although
        // grabbing stays true.
        actionLabel = null;

        return super.keyUp(keycode);
    }

    public boolean mouseMoved(int x, int y) {

        touchPoint.set(x, y, 0);

        // Unprojects against the full window, turning screen pixels into world coordinates for the
        // current position and zoom.
        touchPoint.set(camera.unproject(touchPoint, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

        return super.mouseMoved(x, y);
    }
}
