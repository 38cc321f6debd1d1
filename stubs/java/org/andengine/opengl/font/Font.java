/* Stand-in for AndEngine (GLES2 branch), which no registry serves: only what this app calls, no OpenGL, no drawing. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	public Font(Typeface pTypeface, float pSize) {
	}

	/** Glyphs are never drawn, so there is nothing to load. */
	public void load() {
	}
}
