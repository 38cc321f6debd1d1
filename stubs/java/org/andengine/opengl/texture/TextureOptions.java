/* Stand-in for AndEngine (GLES2 branch), which no registry serves: only what this app calls, no OpenGL, no drawing. */
package org.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * Holds no filter or wrap settings, unlike AndEngine's.
	 */
	public static final TextureOptions BILINEAR = new TextureOptions();
}
