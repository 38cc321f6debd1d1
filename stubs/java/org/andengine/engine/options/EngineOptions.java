/* Stand-in for AndEngine (GLES2 branch), which no registry serves: only what this app calls, no OpenGL, no drawing. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	final Camera mCamera;
	final AudioOptions mAudioOptions = new AudioOptions();
	final TouchOptions mTouchOptions = new TouchOptions();
	final RenderOptions mRenderOptions = new RenderOptions();

	/**
	 * Only the camera is kept here. AndEngine's EngineOptions also stores the full-screen flag,
	 * orientation and resolution policy.
	 */
	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
			RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public AudioOptions getAudioOptions() {
		return mAudioOptions;
	}

	public TouchOptions getTouchOptions() {
		return mTouchOptions;
	}

	public RenderOptions getRenderOptions() {
		return mRenderOptions;
	}

	/** No sound in the stand-in. */
	public static class AudioOptions {
		public AudioOptions setNeedsSound(boolean pNeedsSound) {
			return this;
		}

		public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
			return this;
		}
	}

	public static class TouchOptions {
		boolean mNeedsMultiTouch;

		public TouchOptions setNeedsMultiTouch(boolean pNeedsMultiTouch) {
			mNeedsMultiTouch = pNeedsMultiTouch;
			return this;
		}

		public boolean needsMultiTouch() {
			return mNeedsMultiTouch;
		}
	}

	/** No rendering in the stand-in. */
	public static class RenderOptions {
		public RenderOptions setDithering(boolean pDithering) {
			return this;
		}

		public RenderOptions setMultiSampling(boolean pMultiSampling) {
			return this;
		}
	}
}
