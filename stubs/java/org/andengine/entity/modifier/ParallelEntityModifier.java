/* Stand-in for AndEngine (GLES2 branch), which no registry serves: only what this app calls, no OpenGL, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers together; finished when all are. */
public class ParallelEntityModifier extends EntityModifier {
	/**
	 * Reset leaves children finished here; AndEngine resets them too.
	 */
	final EntityModifier[] mModifiers;

	public ParallelEntityModifier(EntityModifier... pModifiers) {
		super(0);
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		boolean finished = true;
		for (EntityModifier mModifier : mModifiers) {
			used = Math.max(used, mModifier.onUpdate(pSecondsElapsed, pItem));
			finished &= mModifier.isFinished();
		}
		if (finished && !mFinished) {
			mFinished = true;
			onModifierFinished(pItem);
		}
		return used;
	}

}
