/*
 * Couples a model instance with a Bullet rigid body built from a box of given half extents and a
 * mass. A positive mass gets inertia from the shape; zero mass keeps inertia at zero. With
 * withMotionState, a TransformMotionState receives this instance's transform matrix and is
 * attached to the body. dispose releases body, shape, construction info and motion state.
 */
package net.fentelix.hitnrun.settings;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.btBoxShape;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

import net.fentelix.hitnrun.convert.TransformMotionState;

public class RigidBodyObject extends PhysicalObject {

	private btBoxShape shape;
    
	private Vector3 inertia;
    private btRigidBody.btRigidBodyConstructionInfo constructionInfo;
    
    public btRigidBody body;
    private TransformMotionState motionState;
    
	/**
	 * Uses the model-only parent constructor, so the body is placed by its motion state or later
	 * calls.
	 */
	public RigidBodyObject(Model model, boolean withMotionState, float mass, float halfX, float halfY, float halfZ) {
		super(model);
		// each body has to have a shape
		shape = new btBoxShape(new Vector3(halfX, halfY, halfZ));
		inertia = new Vector3();
		if (mass > 0f)
			shape.calculateLocalInertia(mass, inertia);
		else
			inertia.set(0, 0, 0);
		// The motion state is left null here and attached afterwards when requested.
		constructionInfo = new btRigidBody.btRigidBodyConstructionInfo(mass, null, shape, inertia);
		body = new btRigidBody(constructionInfo);
		if (withMotionState) {
			motionState = new TransformMotionState();
			motionState.transform = transform;
			body.setMotionState(motionState);
		}
	}
	
public RigidBodyObject(Model model, boolean withMotionState, float mass, float halfX, float halfY, float halfZ, float px, float py, float pz) {
		// The full size is twice the half extents, so halfX 1.5 gives width 3. The 7-argument
		// constructor builds no collisionObject, and the body is separate.
		super(model, halfX * 2.0f, halfY * 2.0f, halfZ * 2.0f, px, py, pz);
		// each body has to have a shape
		shape = new btBoxShape(new Vector3(halfX, halfY, halfZ));
		inertia = new Vector3();
		if (mass > 0f)
			shape.calculateLocalInertia(mass, inertia);
		else
			inertia.set(0, 0, 0);
		constructionInfo = new btRigidBody.btRigidBodyConstructionInfo(mass, null, shape, inertia);
		body = new btRigidBody(constructionInfo);
		// Places the body where the parent constructor put the model, with z already negated.
		body.setWorldTransform(transform);
		if (withMotionState) {
			motionState = new TransformMotionState();
			motionState.transform = transform;
			body.setMotionState(motionState);
		}
	}

	
	
	
	@Override
	public void dispose() {
		// Neither constructor gives the parent a collision object or box shape, so these releases
		// cover what this class creates.
		if (body != null) {
			System.out.println("Disposing body.\n");
			body.dispose();
		}
		if (shape != null) {
			System.out.println("Disposing cshape.\n");
			shape.dispose();
		}
		if (constructionInfo != null) {
			System.out.println("Disposing cInfo.\n");
			constructionInfo.dispose();
		}
		if (motionState != null)
			motionState.dispose();
	}

}
