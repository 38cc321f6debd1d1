/* Stand-in for AndEngine (GLES2 branch), which no registry serves: only what this app calls, no OpenGL, no drawing. */
package org.andengine.entity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

/**
 * A node of the scene graph: top-left position, size, colour, scale and rotation about its centre,
 * children, modifiers and update handlers run by {@link #onUpdate(float)}, and touch-area methods.
 */
public class Entity implements IEntity {
	float mX, mY, mWidth, mHeight;
	float mRotation;
	float mScaleX = 1, mScaleY = 1;
	final Color mColor = new Color(1, 1, 1);
	int mZIndex;
	Object mUserData;
	Entity mParent;
	// the app changes the scene graph from background threads too
	final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
	final List<EntityModifier> mEntityModifiers = new CopyOnWriteArrayList<EntityModifier>();
	final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	@Override
	public void setX(float pX) {
		mX = pX;
	}

	@Override
	public void setY(float pY) {
		mY = pY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(float pHeight) {
		mHeight = pHeight;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScaleX(float pScaleX) {
		mScaleX = pScaleX;
	}

	public void setScaleY(float pScaleY) {
		mScaleY = pScaleY;
	}

	@Override
	public void setScale(float pScale) {
		mScaleX = mScaleY = pScale;
	}

	public Color getColor() {
		return mColor;
	}

	public void setColor(Color pColor) {
		setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		setColor(pRed, pGreen, pBlue, mColor.getAlpha());
	}

	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
		mColor.set(pRed, pGreen, pBlue, pAlpha);
	}

	public float getAlpha() {
		return mColor.getAlpha();
	}

	@Override
	public void setAlpha(float pAlpha) {
		setColor(mColor.getRed(), mColor.getGreen(), mColor.getBlue(), pAlpha);
	}

	/**
	 * The flag is dropped here and nothing is hidden, whereas AndEngine's Entity keeps it and
	 * reports it through isVisible.
	 */
	public void setVisible(boolean pVisible) {
	}

	public void setZIndex(int pZIndex) {
		mZIndex = pZIndex;
	}

	public Object getUserData() {
		return mUserData;
	}

	public void setUserData(Object pUserData) {
		mUserData = pUserData;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	/**
	 * No check is made here that the child already has a parent, whereas AndEngine's attachChild
	 * throws IllegalStateException in that case.
	 */
	public void attachChild(Entity pEntity) {
		pEntity.mParent = this;
		mChildren.add(pEntity);
		pEntity.onAttached();
	}

	public boolean detachChild(Entity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		pEntity.onDetached();
		return true;
	}

	@Override
	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void onAttached() {
	}

	public void onDetached() {
	}

	/** Orders the children by zIndex, keeping the order of equal ones; the last child is in front. */
	public void sortChildren() {
		Collections.sort(mChildren, new Comparator<Entity>() {
			@Override
			public int compare(Entity a, Entity b) {
				return Integer.compare(a.mZIndex, b.mZIndex);
			}
		});
	}

	public void registerEntityModifier(EntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public int getEntityModifierCount() {
		return mEntityModifiers.size();
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void onUpdate(float pSecondsElapsed) {
		for (EntityModifier mModifier : mEntityModifiers) {
			mModifier.onUpdate(pSecondsElapsed, this);
			if (mModifier.isFinished()) {
				mEntityModifiers.remove(mModifier);
			}
		}
		for (IUpdateHandler mHandler : mUpdateHandlers) {
			mHandler.onUpdate(pSecondsElapsed);
		}
		for (Entity mChild : mChildren) {
			mChild.onUpdate(pSecondsElapsed);
		}
	}

	/** The scene point in this entity's own coordinates, undoing each parent's and its own move, rotation and scale. */
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		float centerX = mWidth / 2, centerY = mHeight / 2;
		double dx = p[0] - mX - centerX, dy = p[1] - mY - centerY;
		double angle = Math.toRadians(-mRotation);
		float x = (float) (dx * Math.cos(angle) - dy * Math.sin(angle)) / mScaleX;
		float y = (float) (dx * Math.sin(angle) + dy * Math.cos(angle)) / mScaleY;
		return new float[] { x + centerX, y + centerY };
	}

	/** Whether the scene point lies on this entity. */
	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[1] >= 0 && local[0] <= mWidth && local[1] <= mHeight;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
