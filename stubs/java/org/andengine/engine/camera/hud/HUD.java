/* Stand-in for AndEngine (GLES2 branch), which no registry serves: only what this app calls, no OpenGL, no drawing. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * Extends Scene here rather than CameraScene as in AndEngine, so this HUD has no camera of its
 * own.
 */
public class HUD extends Scene {
}
