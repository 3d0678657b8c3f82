/*
 * A model instance that a libGDX Pool can hold; copy returns a PooledInstance through the copy
 * constructor, and reset and dispose do nothing, so reused instances keep their last state.
 */
package net.fentelix.hitnrun.settings;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;

public class PooledInstance extends ModelInstance implements Disposable, Pool.Poolable {
	
	public PooledInstance(Model model) {
		super(model);
	}
		
	public PooledInstance(PooledInstance copyFrom){
		super(copyFrom);
	}
	
	public PooledInstance duplicate(){
		return new PooledInstance(this);
	}
	
	@Override
	public ModelInstance copy(){
		return duplicate();
	}

	@Override
	public void dispose() {

	}
	@Override
	public void reset() {
		
	}

}
