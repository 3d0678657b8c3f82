/*
 * A model instance tied to a Bullet box collision object, with its position, size, centre point
 * and box half extents. The model is placed at (px, py, -pz), so callers give z with the opposite
 * sign. The box constructors raise the collision object by ext.y so the box sits on the ground,
 * then lower the model transform again. The facing constructor turns the object by quarter or half
 * turns and swaps the size's x and z for quarter turns.
 */
package net.fentelix.hitnrun.settings;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.btBoxShape;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.collision.btCollisionShape;
import com.badlogic.gdx.utils.Disposable;

public class PhysicalObject extends ModelInstance implements Disposable {

	public btCollisionObject collisionObject;
    private btBoxShape boxShape;
	public Vector3 size = new Vector3();
	
	public Vector3 position = new Vector3();
	public Vector3 center = new Vector3();
	public Vector3 shapeExtents = new Vector3();
	
	public void setCollisionShape(btCollisionShape shape){
		// The collision object is made on first use; later calls only swap its shape.
		if (this.collisionObject == null){
			collisionObject = new btCollisionObject();
		collisionObject.setCollisionShape(shape);
		}
		else
			collisionObject.setCollisionShape(shape);
	}
	
	public PhysicalObject(Model model) {
		super(model);
	}
	
public PhysicalObject(Model model, float x, float y, float z, float px, float py, float pz) {
		super(model, px, py, -pz);
		size.set(x, y, z);
		// position picks up the negated z from the transform.
		this.transform.getTranslation(position);
		this.center.set(position.x, position.y + size.y * 0.5f, position.z);
	}

	public PhysicalObject(Model model, Vector3 ext, Vector3 size, float px, float py, float pz) {
		super(model, px, py, -pz);
		
		shapeExtents.set(ext);
		
		this.transform.getTranslation(position);
		
		this.size.set(size);
		boxShape = new btBoxShape(ext);
		setCollisionShape(boxShape);
		// the collision box is centred on its extents, the model stands on the ground
		this.collisionObject.setWorldTransform(transform.translate(0.0f, ext.y, 0.0f));
		
		// Undoes the raise on the model transform only, so the model stands at its origin while
		// the box keeps its centre.
		this.transform.translate(0.0f, -ext.y, 0.0f);
		this.center.set(this.position.x, this.position.y + size.y / 2.0f, this.position.z);
	}
	
	public PhysicalObject(Model model, Vector3 ext, Vector3 size, float px, float py, float pz, int facing) {
		this(model, ext, size, px, py, pz);
		float facingAngle = 0.0f;
    	if(facing == -1)
    		facingAngle = MathUtils.PI;
    	else if(facing == 2){
    		// A quarter turn swaps width and depth, so size (3, 10, 2) becomes (2, 10, 3).
    		this.size.set(size.z, size.y, size.x);
    		facingAngle = -MathUtils.PI / 2.0f;
    	}
    	else if(facing == -2){
    		this.size.set(size.z, size.y, size.x);
    		facingAngle = MathUtils.PI / 2.0f;
    	}
		
		// Rebuilds rotation and translation from scratch, replacing what the chained constructor
		// set.
		this.transform.setFromEulerAnglesRad(facingAngle, 0.0f, 0.0f);
		this.transform.setTranslation(position);
		collisionObject.setWorldTransform(transform.translate(0.0f, ext.y, 0.0f));
		
		this.transform.translate(0.0f, -ext.y, 0.0f);
	}

	@Override
	public void dispose() {
		// The position-only constructor may leave no collision object.
		if(collisionObject != null)
			collisionObject.dispose();
		if(boxShape != null)
			boxShape.dispose();
	}

}
