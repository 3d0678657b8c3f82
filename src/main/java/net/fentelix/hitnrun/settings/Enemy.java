/*
 * An enemy soldier that stands facing one of four directions, watches the player position kept in
 * the shared targetPosition, and once engaged walks to its own target and fires bursts at the
 * player. updateEnemy is meant to run every frame: it copies the physics transform back to the
 * model, engages on damage, startAlerted or enough frames of sight, signals GameplayScreen once,
 * moves, and runs the stun and death timers. attack runs separately and does nothing until the
 * enemy is both engaged and arrived. kill starts a 7.5 second dying phase, after which alive turns
 * false.
 */
package net.fentelix.hitnrun.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.btBoxShape;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.utils.Disposable;

import net.fentelix.hitnrun.PlayerController;
import net.fentelix.hitnrun.gameplay.GameplayScreen;

public class Enemy extends PhysicalObject implements Disposable{

	
	/**
	 * Burst sizes after a reload come from MathUtils.random(burstSize, burstSize + 4) with both
	 * ends included, so 6 gives 6 to 10 shots.
	 */
	public static int burstSize = 6;
	/**
	 * Damage per hit is drawn from damageMin to damageMax inclusive and is halved and rounded up
	 * unless the player sprints; with 0 and 1, both paths give 0 or 1, while a maximum of 4 would
	 * give up to 2 when the player is not sprinting.
	 */
	public static int damageMax = 1;
	public static int damageMin = 0;
	public static float reloadMin = 0.7f;
	public static float reloadMax = 1.0f;
	/**
	 * Shared by every enemy: x holds the player's x and y holds the player's world z.
	 */
	public static Vector2 targetPosition = new Vector2();
	public static int count = 0;
	
	private AnimationController animator;
	public btCollisionObject hitbox;

	public int lane;
	private int facing;
	private float facingAngle;
	private float facingRad;
	private Vector2 aimDirection;
	/**
	 * Shots left in the current burst; the first burst has 8, later ones are rerolled in attack.
	 */
	private int shots = 8;
	
	public boolean crouching;
	public boolean canCrouch;
	
	private boolean stunned = false;
	private float stunTimer = 0.2f;
	private float shotCooldown = 0.4f;
	private boolean dead;

	public boolean engaged;

	public Vector2 target;
	
	private Vector2 moveDirection = new Vector2();

	private boolean hasFired = false;
	private boolean arrived = false;
	
	public boolean startAlerted;
	public boolean alive = true;
	
	private float deathTimer = 7.5f;
	protected boolean dying;
	public int health = 100;
	private boolean alerted;
	private static float missChance = 0.5f;
	/**
	 * Drops by one per updateEnemy call while the player is in view and is not restored when sight
	 * is lost, so 65 such calls plus one more engage the enemy.
	 */
	private int sightTimer = 65;
	public boolean visible;
	
    public Enemy(Model model, float x, float z) {
        // Half extents (2.7, 9.8, 1.2) shape the body box, and y = 0 puts the enemy on the ground.
        this(model, new Vector3(2.7f, 9.8f, 1.2f), new Vector3(3f, 10f, 2f), x, 0.0f, z);
		
        target = new Vector2(this.position.x, this.position.z);
		
		animator = new AnimationController(this);
		
		// A separate box with half extents (1, 2.2, 1), raised shapeExtents.y + 2 above the body
		// centre, which is 11.8 for the standard 9.8.
		hitbox = new btCollisionObject();
		hitbox.setCollisionShape(new btBoxShape(new Vector3(1.0f, 2.2f, 1.0f)));
		hitbox.setWorldTransform(this.collisionObject.getWorldTransform().translate(0.0f, shapeExtents.y + 2, 0.0f));
		
    }
    
    public Enemy(Model model, float x, float z, int face, int batch) {
    	this(model, x, z);
    	facing = face;
    	lane = batch;
    	facingRad = 0.0f;
    	// face -1 faces PI, -2 faces -PI/2, 2 faces PI/2, and any other value faces 0.
    	if(face == -1)
    		facingRad = MathUtils.PI;
    	else if(face == -2)
    		facingRad = -MathUtils.PI / 2.0f;
    	else if(face == 2)
    		facingRad = MathUtils.PI / 2.0f;
    	
    	aimDirection = new Vector2();

		// Turns the body by facingRad about the vertical axis, then copies it into the model
		// transform, which syncHitbox lowers back to the ground.
		collisionObject.setWorldTransform(transform.setFromEulerAnglesRad(facingRad, 0.0f, 0.0f).setTranslation(position).translate(
				0.0f, shapeExtents.y, 0.0f));
		transform.set(collisionObject.getWorldTransform());
		syncHitbox();

    }
	
	
	public Enemy(Model model, Vector3 ext, Vector3 size, float x, float y, float z) {
        super(model,ext, size, x, y, z);

    }
	
	// Signed angle between the two vectors; also stored as the current facing angle
	private float angleBetween(float px, float py, float dx, float dy){
		float a = 0.0f;
	     float divisor = (float)Math.sqrt(px*px+py*py)*(float)Math.sqrt(dx*dx+dy*dy);
	     float cosAngle = (dx*px+dy*py) / divisor;
	     
		// acos only returns 0 to PI, so the sign comes from dx: a positive dx gives a negative
		// angle.
		double angle = Math.acos(cosAngle);
	if(dx > 0)
		a = facingAngle = -(float)angle;
	else
		a = facingAngle = (float)angle;
	return a;
	}
	
	private void playShot(Sound s){
		s.play(0.35f);
	}
	
	
	public void setVisible(boolean vis){
		visible = vis;
	}
	
	private float facingAngleTo(float newx, float newy){
		// With the reference close to (0, -1), facingAngleTo(0, 1) gives PI and facingAngleTo(1,
		// 0) gives about -PI/2.
		return angleBetween(-0.0001f, -1.0f, newx, newy);
	}
	
	private void alert(){
		// An enemy with startAlerted already has alerted set before this runs, so it never posts
		// this signal.
		if(!alerted){
			GameplayScreen.pendingAction = true;
			GameplayScreen.pendingIndex = lane;
			alerted = true;
		}
	}
	
	
	private void walkToTarget(){
		
		// Once arrived, an enemy stays arrived until setTarget(Vector2) gives it a new target.
		// Coming within 1 unit counts as arrival, with target.y compared against position.z.
		if(arrived || target.epsilonEquals(this.position.x, this.position.z, 1.0f)){
			arrived = true;
		}
			else{
		// target.y is compared against position.z, as target keeps world z in its y.
		moveDirection.set(target.x - position.x, target.y - position.z).nor();

		// 30 units per second; at 60 frames per second that is 0.5 units per frame.
		moveDirection.scl(30.0f * Gdx.graphics.getDeltaTime());
		this.position.add(moveDirection.x, 0.0f, moveDirection.y);

		// Here and in faceTarget the angle is taken from the vector pointing from the goal back to
		// the enemy, so both turn the model the same way.
		collisionObject.setWorldTransform(transform.setFromEulerAnglesRad(facingAngleTo(-moveDirection.x, -moveDirection.y), 0.0f, 0.0f).setTranslation(position).translate(
				0.0f, shapeExtents.y, 0.0f));
		
		hitbox.setWorldTransform(this.collisionObject.getWorldTransform().translate(0.0f, shapeExtents.y + 2, 0.0f));
		
		playWalk();

			}
	}
	
	private void playWalk(){
		animator.setAnimation("MaleArm|Walk", -1, 2.0f, null);
	}
	
	private void crouch(){
		animator.setAnimation("MaleArm|Crouch", 1, 1.0f, null);
		// The crouched hitbox sits shapeExtents.y * 0.4 + 2 up, 5.92 for the standard extents
		// instead of 11.8.
		hitbox.setWorldTransform(this.collisionObject.getWorldTransform().translate(0.0f, shapeExtents.y * 0.4f + 2, 0.0f));
		crouching = true;
	}
	
private void standUp(){
	// Plays the crouch clip once backwards.
	animator.setAnimation("MaleArm|Crouch", 1, -1.0f, null);
	hitbox.setWorldTransform(this.collisionObject.getWorldTransform().translate(0.0f, shapeExtents.y + 2, 0.0f));
	crouching = false;
	}
	
	private void syncHitbox(){
		// The model transform was just copied from the body, whose centre is shapeExtents.y above
		// the ground, so this lowers the model back onto its feet.
		transform.translate(0.0f, -shapeExtents.y, 0.0f);
		this.center.set(this.position.x, this.position.y + size.y / 2.0f, this.position.z);
	}
	
	private void dealDamage(){
		// A hit needs the random value to pass missChance, so about half the shots miss.
		if(MathUtils.random() > missChance){
			if(PlayerController.sprinting)
				PlayerController.health -= MathUtils.random(damageMin, damageMax);
			else
				PlayerController.health -= (MathUtils.ceil(MathUtils.random(damageMin, damageMax) / 2f));
		}
	}
	
	private boolean canSeePlayer(){
		boolean see = false;
	
		if(!engaged){
		// facingRad is only set in the constructor, so the view cone stays on the starting
		// direction even after the enemy turns.
		aimDirection.set(-MathUtils.sin(facingRad), -MathUtils.cos(facingRad));
		moveDirection.set(this.position.x - targetPosition.x, this.position.z - targetPosition.y).nor();
		float angle = angleBetween(aimDirection.x, aimDirection.y, moveDirection.x, moveDirection.y);
		// The player counts as seen within 65 degrees either side of that direction.
		if(MathUtils.isZero(angle * MathUtils.radDeg, 65))
			{
			see = true;
			}
		}
		else
			System.err.print("There is no logic to check visibilty, enemy is already engaged.");
		return see;
	}
	
	public void faceTarget(){
		if(engaged){
		moveDirection.set(this.position.x - targetPosition.x, this.position.z - targetPosition.y);
		moveDirection.nor();
		collisionObject.setWorldTransform(transform.setFromEulerAnglesRad(facingAngleTo(moveDirection.x, moveDirection.y), 0.0f, 0.0f).setTranslation(position).translate(
				0.0f, shapeExtents.y, 0.0f));
		}
	}
	
	public void updateEnemy(float delta){
		
		// The body transform is raised by shapeExtents.y; syncHitbox at the end lowers the model
		// again.
		transform.set(collisionObject.getWorldTransform());
		
		// Any damage engages the enemy.
		if(health < 100)
			engaged = true;
		
		if(startAlerted) {
			engaged = true;
			alerted = true;
		}
		if(engaged){
			alert();
			// A dead enemy's body stays where it fell.
			if(!dead)
				walkToTarget();
		}
		
		if(!engaged && visible){
			if(canSeePlayer()){
				if(sightTimer > 0)
					sightTimer--;
				else
					engaged = true;
			}
		}
		
		if(stunned){
			// After the 0.19 s set by setShielded(true), the material returns to the opaque
			// blending state.
			stunTimer -= delta;
			
			if(stunTimer < 0.0f)
			setShielded(false);
		}
		
		if(dying){
			deathTimer -= delta;
			// alive turns false 7.5 s after kill.
			if(deathTimer < 0.0f){
				alive = false;
			}
		}
		
		
		updateAnimation(delta);
		syncHitbox();
	}
	
	public void setTarget(float x, float z){
		// Writes into the existing vector, which setTarget(Vector2) may share with its caller.
		if(target != null){
	target.set(x, z);
		}
		else
			target = new Vector2 (x, z);
	}
	
	public void attack(float delta, Sound s, boolean withSound){
		if(engaged && arrived){
			faceTarget();
				
		// Each call either waits out the cooldown or fires, never both.
		if(shotCooldown > 0.0f)
			shotCooldown -= delta;
		else {	
		
			if(shots > 0){
				if(canCrouch && crouching)
					standUp();
			aimGun();
			dealDamage();
			if(withSound)
				playShot(s);		
			
			setShielded(true);
			shots--;
			shotCooldown = MathUtils.random(0.2f, 0.25f);
			}
		// Checked in the same call as the last shot, so the reload starts right after it.
		if(shots <= 0){
		shots = MathUtils.random(burstSize, burstSize + 4);
		shotCooldown = 0.5f;
		// A crouching reload lasts 0.7 to 1.0 s instead of 0.5 s; the enemy stands up on the next
		// shot.
		if(canCrouch && !crouching){
			crouch();
			shotCooldown = MathUtils.random(reloadMin, reloadMax);
		}
			}
		}
	
		}
			
	}
	
	/**
	 * This keeps the caller's vector, so a later setTarget(x, z) writes into that shared instance.
	 * The enemy walks to the new target before it counts as arrived again.
	 */
	public void setTarget(Vector2 t){
		target = t;
		arrived = false;
	}
	
	public void setShielded(boolean s){
		if(s){
			stunned = true;
			stunTimer = 0.19f;
			// Switches the first material to alpha blending for the length of the stun.
			materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
		}else{
			stunned = false;
			materials.get(0).set(new BlendingAttribute(0.0f));
		}
	}
	
	
	public void aimGun(){
		if(engaged && arrived){
		animator.setAnimation("MaleArm|PointGun");
		}
	}
	
	public void updateAnimation(float delta){
		animator.update(delta);
	}
	
	public void lowerGun(){
		// Plays the aiming clip backwards once.
		animator.setAnimation("MaleArm|PointGun", 1, -1.0f, null);
				
	}

	public void kill(){
		System.err.print("An enemy standing at " + this.position + "is being killed.\n");
		dead = true;
		
		// faceTarget only turns the body while engaged.
		faceTarget();
		animator.setAnimation("MaleArm|Kill");
		dying = true;
	}
	@Override
	public void dispose(){
		super.dispose();
		// The hitbox owns its box shape, so the shape is disposed before the object.
		hitbox.getCollisionShape().dispose();
		this.hitbox.dispose();
	}
	public boolean isDead(){
		return dead;
	}
}
