/* Stand-in for AndEngine (GLES2 branch), which no registry serves: only what this app calls, no OpenGL, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifier again each time it finishes, without end. */
public class LoopEntityModifier extends EntityModifier {
	final EntityModifier mModifier;

	public LoopEntityModifier(EntityModifier pModifier) {
		super(0);
		mModifier = pModifier;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		while (used < pSecondsElapsed) {
			float step = mModifier.onUpdate(pSecondsElapsed - used, pItem);
			used += step;
			if (mModifier.isFinished()) {
				mModifier.reset();
			} else if (step == 0) {
				break;
			}
		}
		return used;
	}
}
