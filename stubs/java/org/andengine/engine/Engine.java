/* Stand-in for AndEngine (GLES2 branch), which no registry serves: only what this app calls, no OpenGL, no drawing. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The update loop runs on the main looper, a tick every {@link #TICK_MILLIS} while started: first the
 * runnables queued for the update thread, then the scene. Touches on the surface view become scene touch events.
 */
public class Engine {
	public static final long TICK_MILLIS = 16;

	final EngineOptions mEngineOptions;
	final TextureManager mTextureManager = new TextureManager();
	final FontManager mFontManager = new FontManager();
	final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	final Handler mHandler = new Handler(Looper.getMainLooper());
	Scene mScene;
	boolean mRunning;
	long mLastTick;

	final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			if (mRunning) {
				mHandler.postDelayed(this, TICK_MILLIS);
			}
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/**
	 * Takes seconds here, whereas AndEngine's Engine.onUpdate takes the elapsed nanoseconds and
	 * converts them itself.
	 */
	public void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> mRunnables;
		synchronized (mUpdateThreadRunnables) {
			mRunnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
			mUpdateThreadRunnables.clear();
		}
		for (Runnable mRunnable : mRunnables) {
			mRunnable.run();
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public boolean onTouch(View pView, MotionEvent pEvent) {
		int action = pEvent.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = TouchEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			action = TouchEvent.ACTION_UP;
		}
		boolean allPointers = action == TouchEvent.ACTION_MOVE || action == TouchEvent.ACTION_CANCEL;
		for (int i = 0; i < pEvent.getPointerCount(); i++) {
			if ((allPointers || i == pEvent.getActionIndex())
					&& (pEvent.getPointerId(i) == 0 || mEngineOptions.getTouchOptions().needsMultiTouch())) {
				onSceneTouch(pView, pEvent, i, action);
			}
		}
		return true;
	}

	void onSceneTouch(View pView, MotionEvent pEvent, int pIndex, int pAction) {
		if (mScene == null) {
			return;
		}
		Camera mCamera = getCamera();
		float scaleX = pView.getWidth() == 0 ? 1 : mCamera.getWidth() / pView.getWidth();
		float scaleY = pView.getHeight() == 0 ? 1 : mCamera.getHeight() / pView.getHeight();
		mScene.onSceneTouchEvent(new TouchEvent(mCamera.getXMin() + pEvent.getX(pIndex) * scaleX,
				mCamera.getYMin() + pEvent.getY(pIndex) * scaleY, pAction, pEvent.getPointerId(pIndex)));
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}
}
