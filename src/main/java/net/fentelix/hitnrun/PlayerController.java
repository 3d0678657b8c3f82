/*
 * Turns keyboard and mouse input into first-person movement for a Bullet kinematic character and a
 * perspective camera. Key presses set a direction string, and move() reads it each frame to build
 * a horizontal walk vector from the camera's facing, scaled by speed and frame time, which goes to
 * the character controller. Pointer drags, or mouse moves while the mouse is locked, turn the
 * camera through rotateView. sprinting, health and fireRate are static, so all instances share
 * them.
 */
package net.fentelix.hitnrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btKinematicCharacterController;
import com.badlogic.gdx.utils.Disposable;

// Implements input-driven movement of player, uses Bullet physics via btKinematicCharacterController
// to prevent player from passing through level geometry. Also implements user input via mouse and keyboard.

public class PlayerController implements InputProcessor, Disposable {


    public static boolean sprinting;
    public static int health = 100;
    public static int fireRate = 10;

    public boolean airborne;
    private float currentSpeed;

    private int lastTouchX;
    private int lastTouchY;
    private int deltaX;
    private int deltaY;
    private float deltaTime;

    private float walkSpeed = 25.0f;
    private float runSpeed = 50.0f;

    public String moveDirection = "";
    public boolean anyKeyDown = false;
    public boolean inputActive = false;
    public boolean jumped = false;

    private Vector3 jumpImpulse = new Vector3(0, 30, 0);
    private boolean mouseLocked = false;
    private float sensitivity = 5.0f;

    private btKinematicCharacterController character;
    private PerspectiveCamera camera;

    public Vector3 walkVelocity;

    public Vector2 lookAngles;
    private Vector2 referenceDirection;

    public PlayerController(btKinematicCharacterController character, PerspectiveCamera camera, float sensitivity) {
        this.character = character;
        this.camera = camera;
        this.walkVelocity = new Vector3(0, 0, 0);
        this.lookAngles = new Vector2(0.0f, 0.0f);
        // Heading of almost exactly -Z in the XZ plane; signedAngle measures yaw against it.
        this.referenceDirection = new Vector2(-0.000001f, -1.0f);
        this.sensitivity = sensitivity;
        System.err.print("Sensitivity: " + this.sensitivity + "\n");
    }

    /**
     * acos of the normalized dot product gives the unsigned angle in [0, π] radians, and toX alone
     * sets the sign. Against the -Z reference, facing +X gives about π/2, negated to -π/2, while
     * facing -X gives about +π/2.
     */
    private double signedAngle(Vector2 fromVector, float toX, float toY) {
        double signedAngle = Math.acos(fromVector.dot(toX, toY) /
                (fromVector.len() * (float) Math.sqrt(toX * toX + toY * toY)));
        return (toX > 0) ? -signedAngle : signedAngle;
    }

    private void rotateView(int touchDeltaX, int touchDeltaY) {
        deltaTime = Gdx.graphics.getDeltaTime();
        // Deltas of one pixel or less are ignored. Yaw turns about world Y by -delta × frame time
        // × sensitivity degrees: 10 px at 0.016 s with sensitivity 5 turns 0.8 degrees.
        if (Math.abs(touchDeltaX) > 1) {
            camera.rotate(-touchDeltaX * deltaTime * sensitivity, 0.0f,1.0f, 0.0f);
            lookAngles.set((float) signedAngle(referenceDirection, camera.direction.x, camera.direction.z), 0.0f);
        }
        // Pitch turns about (dir.z, 0, -dir.x), the horizontal axis perpendicular to the view, so
        // it adds no roll; lookAngles is not updated here.
        if (Math.abs(touchDeltaY) > 1) { camera.rotate(touchDeltaY * deltaTime * sensitivity, camera.direction.z, 0.0f, -camera.direction.x); }
    }

    public void jump() { if (character.onGround()) character.applyImpulse(jumpImpulse); }

    public void move(float delta) {
        currentSpeed = sprinting ? runSpeed : walkSpeed;

        // An empty string matches no case, so walkVelocity keeps its last value, which is zero at
        // start.
        if (!moveDirection.endsWith("stop")) {
            switch (moveDirection) {
                case "forward":
                    // Only the horizontal part of the facing is used, unnormalized, so pitching
                    // the view shortens the step. Facing -Z at walk speed and 0.016 s gives (0, 0,
                    // -0.4).
                    walkVelocity.set(camera.direction.x, 0.0f, camera.direction.z).scl(currentSpeed * delta);
                    break;
                case "backward":
                    walkVelocity.set(camera.direction.x, 0.0f, camera.direction.z).scl(-currentSpeed * delta);
                    break;
                case "left":
                    // (dir.z, 0, -dir.x) is the facing turned 90 degrees left about Y: facing -Z
                    // gives -X. "right" negates it.
                    walkVelocity.set(camera.direction.z, 0.0f, -camera.direction.x).scl(currentSpeed * delta);
                    break;
                case "right":
                    walkVelocity.set(camera.direction.z, 0.0f, -camera.direction.x).scl(-currentSpeed * delta);
                    break;
            }
        } else walkVelocity.set(0.0f, 0.0f, 0.0f);
        character.setWalkDirection(walkVelocity);
    }

    public void toggleSprint() {
        // Reads the state before the flip, so fireRate ends as 5 while sprinting and 10 otherwise.
        if (sprinting) fireRate = 10;
        else fireRate = 5;
        sprinting = !sprinting;
    }

    public void startJump() {
        if (!airborne) {
            airborne = true; jumped = true;

            lookAngles.y -= 3.5f;
        }
    }

    @Override
    public void dispose() { character.dispose(); }

    @Override
    public boolean keyDown(int keycode) {
        anyKeyDown = true;
        inputActive = true;
        // Only the latest key counts: pressing D while W is held switches to strafing. Returning
        // false lets other processors see the press too.
        switch (keycode) {
            case Input.Keys.W: moveDirection = "forward"; break;
            case Input.Keys.S: moveDirection = "backward"; break;
            case Input.Keys.A: moveDirection = "left"; break;
            case Input.Keys.D: moveDirection = "right"; break;
            case Input.Keys.SPACE: jump(); break;
            case Input.Keys.C: toggleSprint(); break;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Any release stops movement, including keys that set no direction, such as C.
        anyKeyDown = false;
        moveDirection = "stop";
        inputActive = false;
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        if (mouseLocked) {
            // Both last coordinates at or below zero count as no earlier sample, so the first
            // event only records the position; a cursor at the top-left corner resets this.
            if (lastTouchX <= 0 && lastTouchY <= 0) {
                lastTouchX = screenX;
                lastTouchY = screenY;
            } else {
                // Calculate the distance the mouse cursor has traveled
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
        if (!mouseLocked) {
            lastTouchX = screenX;
            lastTouchY = screenY;
        } else startJump();
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!mouseLocked) {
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
