/*
 * A pickup with a randomly chosen type code, a physics box from PhysicalObject and a slot number
 * passed to Bullet as the collision object's user value. activate turns on transparency and the
 * custom material callback flag, while placeAt and resetTransform move both the model and the
 * collision object together. lastZ keeps the largest z seen across all power-ups.
 */
package net.fentelix.hitnrun.settings;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;

public class PowerUp extends PhysicalObject{


	
	private int type;
	public static float lastZ;
	private int slot;
	
	public PowerUp(Model model, Vector3 shapeExtents, Vector3 size, float x, float y, float z) {
		super(model, shapeExtents, size, x, y, z);
		
		// lastZ is shared, so each new power-up is expected further along z than the last.
		if(z > lastZ)
			lastZ = z;
		else
			System.err.print("Object created before lastZ\n");
		
		type = randomType();

	}
	
	private void setType(int t){
		type = t;
	}
	
	private int randomType(){
		
		int random = -5;
		float f = MathUtils.random();
	
		// Odds: 1 at 65%, 2 at 13%, 10 at 12%, -2 at 5%, -4 at 2% and -3 at 3%.
		if(f < 0.65f) random = 1;
			else if(f < 0.78f) random = 2;
			else if(f < 0.90f) random = 10;
			else if(f < 0.95f) random = -2;
			else if(f < 0.97f) random = -4;
			else random = -3;

		
	
		
		return random;
	}
	
	
	public void applyUserValue(){
		// Offsetting by 100 means slot 3 gives user value 103.
		collisionObject.setUserValue(slot + 100);
	}
	
	public void placeAt(float x, float z){
		// z is negated as in the PhysicalObject constructors; the model goes to height 20 while
		// position records 10.
		this.position.set(x,10.0f, -z);
		this.center.set(this.position.x, this.position.y + this.size.y / 2.0f, this.position.z);
		transform.setTranslation(x, 20.0f, -z);
		collisionObject.setWorldTransform(transform);
	}
	
	public void activate(int startZ){
		
		// Alpha blending with face culling off, so both sides of the model are drawn.
		materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA), new IntAttribute(IntAttribute.CullFace, GL20.GL_NONE));
		slot = startZ;
		applyUserValue();
		
		// Adds the flag to the existing ones so Bullet's contact callbacks see this object.
		collisionObject.setCollisionFlags(collisionObject.getCollisionFlags() | btCollisionObject.CollisionFlags.CF_CUSTOM_MATERIAL_CALLBACK);
		
	}
	
	public void resetTransform(){
		// Only the translation is cleared; any rotation stays.
		this.transform.setTranslation(0.0f, 0.0f, 0.0f);
		this.collisionObject.setWorldTransform(transform);
	}
	
	public void rerollType(){
		setType(randomType());
	}
	
	public int getType(){
		return type;
	}
	
	@Override
	public void dispose(){
		super.dispose();
		
	}
	
	public String getTypeName(){
		    String fName = "";
		    
			// Type 1, the most common, has no case, so it returns an empty string and logs a
			// message.
			switch(type){
			case -2:
		    fName = "Bomb";
		    break;
			case 2:
		    fName = "Multiplier";
		    break;
			case 10:
			fName = "Weapon";
			break;
			case -3:
			fName = "SpeedLimiter";
			break;
			case -4:
			fName = "ScoreStealer";
			break;
		    default:
		    System.err.print("Unknown file name generated: " + type + "\n");
		    break;
		    }
		    
		    return fName;
	}
	
}
