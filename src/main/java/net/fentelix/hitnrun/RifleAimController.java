/*
 * Aims a camera from pointer drags or mouse moves, like the player's look code, but keeps yaw
 * within about 45 degrees either side of the -Z reference heading. Drags rotate while aimActive is
 * false; mouse moves rotate only while it is true. Sensitivity is fixed at 10.
 */
package net.fentelix.hitnrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;

public class RifleAimController implements InputProcessor {

    Camera camera;

    private boolean aimActive;

    private int lastTouchX;
    private int lastTouchY;
    private int deltaX;
    private int deltaY;
    private int sensitivity;
    private float deltaTime;

    private Vector2 referenceDirection;

    public RifleAimController(Camera camera) {
        this.camera = camera;
        this.referenceDirection = new Vector2(-0.000001f, -1.0f);
        this.sensitivity = 10;
    }

    private double signedAngle(Vector2 fromVector, float toX, float toY) {
        double signedAngle = Math.acos(fromVector.dot(toX, toY) /
                                       (fromVector.len() * (float) Math.sqrt(toX * toX + toY * toY)));
        return (toX > 0) ? -signedAngle : signedAngle;
    }

    private void rotateView(int touchDeltaX, int touchDeltaY) {

        deltaTime = Gdx.graphics.getDeltaTime();

        if (Math.abs(touchDeltaX) > 1) {
            System.out.println("Rifle Yaw: " + signedAngle(referenceDirection, camera.direction.x, camera.direction.z));
            // Restrict left and right aim
            if (signedAngle(referenceDirection, camera.direction.x, camera.direction.z) > 0.7854f && touchDeltaX < 0) {
                touchDeltaX = 0;
            } else if (signedAngle(referenceDirection, camera.direction.x, camera.direction.z) < -0.7854f && touchDeltaX > 0) {
                touchDeltaX = 0;
            }

            camera.rotate(-touchDeltaX * deltaTime * sensitivity, 0.0f,1.0f, 0.0f);
        }

        if (Math.abs(touchDeltaY) > 1) {
            // Pitch has no limit; it turns about the horizontal axis perpendicular to the view.
            camera.rotate(touchDeltaY * deltaTime * sensitivity, camera.direction.z, 0.0f, -camera.direction.x);
        }
    }

    private void resetAim() {
    }

    public void resetDirection() {
        // Points the camera back toward nearly -Z, the reference heading, tilted slightly upward.
        camera.direction.set(-0.000001f, 0.017f, -1.0f);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        if (aimActive) {
            // As in the player controller, the first event only records the position, and so does
            // any event after the cursor sits at the top-left corner.
            if (lastTouchX <= 0 && lastTouchY <= 0) {
                lastTouchX = screenX;
                lastTouchY = screenY;
            } else {
                deltaX = screenX - lastTouchX;
                deltaY = screenY - lastTouchY;
                lastTouchX = screenX;
                lastTouchY = screenY;
                rotateView(deltaX, deltaY);
            }
        }

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!aimActive) {
            lastTouchX = screenX;
            lastTouchY = screenY;
        } else resetAim();

        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!aimActive) {
            // lastTouchX/Y are seeded by touchDown, so the first drag delta is measured from the
            // touch point.
            deltaX = screenX - lastTouchX;
            deltaY = screenY - lastTouchY;
            lastTouchX = screenX;
            lastTouchY = screenY;
            rotateView(deltaX, deltaY);
        }

        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }
}
