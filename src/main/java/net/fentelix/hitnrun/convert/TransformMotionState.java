package net.fentelix.hitnrun.convert;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.bullet.linearmath.btMotionState;

/** A {@link btMotionState} that keeps the world transform of a physics object in sync with {@link #transform}. */
public class TransformMotionState extends btMotionState
{
	/**
	 * Must be assigned before the body uses this state, since both callbacks dereference it.
	 */
	public Matrix4 transform;

	@Override
	public void getWorldTransform(Matrix4 worldTrans) {
		// Values are copied, so the caller's matrix never aliases transform.
		worldTrans.set(transform);
	}

	@Override
	public void setWorldTransform(Matrix4 worldTrans) {
		this.transform.set(worldTrans);
	}
}
