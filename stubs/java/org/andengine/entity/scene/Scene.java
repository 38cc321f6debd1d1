/* Stand-in for AndEngine (GLES2 branch), which no registry serves: only what this app calls, no OpenGL, no drawing. */
package org.andengine.entity.scene;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/**
 * The root entity. A touch goes to the registered touch areas whose bounds hold it, until one takes it;
 * with binding on, the area that took a pointer's down gets that pointer's moves and up wherever they are.
 */
public class Scene extends Entity {
	final ArrayList<Entity> mTouchAreas = new ArrayList<Entity>();
	final SparseArray<Entity> mBoundTouchAreas = new SparseArray<Entity>();
	boolean mTouchAreaBindingOnActionDown;
	boolean mFrontToBack;

	public void registerTouchArea(Entity pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(Entity pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
		mTouchAreaBindingOnActionDown = pEnabled;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		mFrontToBack = true;
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		int pointerID = pSceneTouchEvent.getPointerID();
		Entity mBound = mBoundTouchAreas.get(pointerID);
		if (mBound != null && !pSceneTouchEvent.isActionDown()) {
			if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
				mBoundTouchAreas.remove(pointerID);
			}
			float[] local = mBound.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			mBound.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
			return true;
		}
		ArrayList<Entity> mAreas = new ArrayList<Entity>(mTouchAreas);
		if (mFrontToBack) {
			Collections.reverse(mAreas);
		}
		for (Entity mArea : mAreas) {
			float[] local = mArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			if (mArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && mArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
				if (mTouchAreaBindingOnActionDown && pSceneTouchEvent.isActionDown()) {
					mBoundTouchAreas.put(pointerID, mArea);
				}
				return true;
			}
		}
		// Unhandled touches end here; AndEngine would also offer them to child scenes and the
		// scene touch listener.
		return false;
	}
}
