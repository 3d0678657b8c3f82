package net.fentelix.hitnrun.data;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool.Poolable;

import net.fentelix.hitnrun.settings.Enemy;

/**
 * As a pooled object, reset() clears only targets and keeps slots, while clear() empties both.
 */
public class EngageController implements Poolable {
	public Array<Enemy> targets = new Array<Enemy>();
	public Array<SpawnPoint> slots;
	private int currentIndex;
	private boolean engaged;

	public EngageController(SpawnPoint singleSlot) {
		slots = new Array<SpawnPoint>();
		slots.add(singleSlot);
	}

	/** Tries a few random slots and takes the first unused one; returns null if none was found. */
	private Vector2 pickSlot() {
		if(slots != null && slots.size > 0) {
			// Up to six random draws (i = 0..5); draws may repeat, so a free slot can be missed.
			for(int i=0; i<=5; i++) {
				currentIndex = MathUtils.random(slots.size - 1);
				if(!slots.get(currentIndex).used) {
					slots.get(currentIndex).used = true;
					// Stores the slot's flag for the caller; it is only meaningful right after a
					// non-null return.
					engaged = slots.get(currentIndex).flagged;
					return slots.get(currentIndex).position;
				}
			}
		}
		return null;
	}

	public EngageController(Enemy ... e) {
		targets.addAll(e);
	}

	public void clear() {
		if(slots != null)
			slots.clear();
		targets.clear();
	}

	public void addTarget(Enemy e) {
		targets.add(e);
	}

	public void addSlot(SpawnPoint slot) {
		if(slots == null) {
			slots = new Array<>();
			slots.add(slot);
		} else
			slots.add(slot);
	}

	public void engageAll() {
		for(Enemy e : targets) {
			e.startAlerted = true;
			System.err.print("Sending engage request." + "\n");
			// Only living enemies whose target is within 1 unit of their own x/z position get a new
			// slot.
			if(!e.isDead() && e.target.epsilonEquals(e.position.x, e.position.z, 1.0f)) {
				e.setTarget(pickSlot());
				if(e.target == null) {
					// With no free slot, the enemy targets the spot where it already stands.
					e.setTarget(e.position.x, e.position.z);
				} else
					e.canCrouch = engaged;
			}
		}
	}

	@Override
	public void reset() {
		targets.clear();
	}
}
