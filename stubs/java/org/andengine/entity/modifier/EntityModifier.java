/* Stand-in for AndEngine (GLES2 branch), which no registry serves: only what this app calls, no OpenGL, no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Changes an entity over its duration as the update loop runs, then calls {@link #onModifierFinished(IEntity)}. */
public abstract class EntityModifier {
	final float mDuration;
	float mSecondsElapsed;
	boolean mFinished;

	public EntityModifier(float pDuration) {
		mDuration = pDuration;
	}

	/** Runs the modifier for up to the given seconds and returns the seconds it used. */
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		onManagedUpdate(mDuration == 0 ? 1 : mSecondsElapsed / mDuration, pItem);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			// AndEngine also notifies registered modifier listeners here; this stub has none.
			onModifierFinished(pItem);
		}
		return used;
	}

	protected void onManagedUpdate(float pPercentageDone, IEntity pItem) {
	}

	protected void onModifierFinished(IEntity pItem) {
	}

	public boolean isFinished() {
		return mFinished;
	}

	public void reset() {
		mSecondsElapsed = 0;
		mFinished = false;
	}
}
