/*
 * Drives a Bullet raycast vehicle from held keys and keeps a chase camera behind it. Key events
 * only set four flags. updateVehicle, called with the frame time, ramps steering and engine force
 * from those flags and applies them to wheels 0 and 1. It stops updating engine force once speed
 * reaches maxSpeed, then places the camera.
 */
package net.fentelix.hitnrun;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.bullet.dynamics.btRaycastVehicle;
import com.badlogic.gdx.utils.Disposable;

public class VehicleController implements InputProcessor, Disposable {

    public boolean handbrakeHeld;
    public boolean steerLeftHeld;
    public boolean throttleHeld;
    public boolean reverseHeld;

    int speedKmh;

    float maxEngineForce = 1500.0f;
    float currentEngineForce = 0.0f;
    float engineForceRate = 600.0f;
    float maxSteerAngle = 75.0f;
    float currentSteer = 0.0f;
    float steerRate = 85.0f;
    public int maxSpeed = 350;

    public btRaycastVehicle vehicle;
    private PerspectiveCamera chaseCamera;

    public VehicleController(btRaycastVehicle vehicle, Camera camera) {
        this.vehicle = vehicle;
        this.chaseCamera = (PerspectiveCamera) camera;
    }

    public void updateVehicle (float delta) {

        float dSteer = currentSteer;

        if (handbrakeHeld) {
            // D steers toward negative angles down to -75 degrees, restarting from 0 if the wheels
            // were turned positive, and wins over A when both are held. At 85 degrees per second
            // and 0.016 s per frame, each frame adds 1.36 degrees, so full lock takes about 0.9 s.
            dSteer = MathUtils.clamp((dSteer > 0.0f ? 0.0f : dSteer) - (steerRate * delta), -maxSteerAngle, 0);
        } else if (steerLeftHeld) {
            dSteer = (currentSteer < 0 ? 0.0f : dSteer) + (steerRate * delta);
            dSteer = MathUtils.clamp(dSteer, 0, maxSteerAngle);
        } else {
            // With neither key held, the wheels snap straight in one frame.
            dSteer = 0;
        }

        // Wheels are set only when the angle changed, converted from degrees to the radians Bullet
        // takes.
        if (dSteer != currentSteer) {
            currentSteer = dSteer;
            vehicle.setSteeringValue(dSteer * MathUtils.degreesToRadians, 0);
            vehicle.setSteeringValue(dSteer * MathUtils.degreesToRadians, 1);
        }

        float dForce = currentEngineForce;

        if (throttleHeld) {
            // Throttle adds 600 per second up to 1500, so full force takes 2.5 s, restarting from
            // 0 after reverse. Reverse ramps at half that rate toward -1500.
            dForce = (currentEngineForce < 0.0f ? 0.0f : dForce) + engineForceRate * delta;
            dForce = MathUtils.clamp(dForce, 0.0f, maxEngineForce);
        } else if (reverseHeld) {
            dForce = (currentEngineForce > 0.0f ? 0.0f : dForce) - engineForceRate * delta * 0.5f;
            dForce = MathUtils.clamp(dForce, -maxEngineForce, 0.0f);
        } else {
            dForce = 0.0f;
        }

        // Truncated before the maxSpeed check, so 349.9 km/h still counts as below 350.
        speedKmh = (int)vehicle.getCurrentSpeedKmHour();

        // At or above maxSpeed, dForce is discarded and currentEngineForce keeps its last value.
        // Both wheels get 50 instead; equal forces keep the car in its lane.
        if (speedKmh < maxSpeed) {
            currentEngineForce = dForce;

            vehicle.applyEngineForce(dForce, 0);
            vehicle.applyEngineForce(dForce, 1);
        } else {
            vehicle.applyEngineForce(50f, 0);
            vehicle.applyEngineForce(50f, 1);
        }

        chaseCamera.direction.set(vehicle.getForwardVector());
        vehicle.getChassisWorldTransform().getTranslation(chaseCamera.position);
        // The camera sits 43 units behind the chassis along its forward vector and 18 units above,
        // looking along that vector with world Y as up.
        chaseCamera.position.sub(vehicle.getForwardVector().scl(43));
        chaseCamera.position.add(0, 18, 0);

        chaseCamera.up.set(0, 1.0f, 0);

        chaseCamera.update();
    }

    @Override
    public void dispose() {
        System.out.println("Disposing vehicle.");
        System.out.println("ThirdPersonCarController.dispose()");
        vehicle.dispose();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {

        switch (keycode) {

            case Input.Keys.A: steerLeftHeld = true; break;
            case Input.Keys.S: reverseHeld = true; break;
            case Input.Keys.W: throttleHeld = true; break;
            case Input.Keys.D: handbrakeHeld = true; break;

        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        switch (keycode) {

            case Input.Keys.A: steerLeftHeld = false; break;
            case Input.Keys.S: reverseHeld = false; break;
            case Input.Keys.W: throttleHeld = false;break;
            case Input.Keys.D: handbrakeHeld = false; break;

        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

}
