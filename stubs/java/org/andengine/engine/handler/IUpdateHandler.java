/* Stand-in for AndEngine (GLES2 branch), which no registry serves: only what this app calls, no OpenGL, no drawing. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	/**
	 * This stub has no reset(), which AndEngine's IUpdateHandler declares, so implementations here
	 * need none.
	 */
	void onUpdate(float pSecondsElapsed);
}
