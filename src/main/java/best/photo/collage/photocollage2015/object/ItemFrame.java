/*
 * A frame cell's rectangle, given by its top-left corner and its size. The constructor sets it
 * once, and the getters read it.
 */
package best.photo.collage.photocollage2015.object;

public class ItemFrame {
	float pXStart, pYStart, pWidth, pHeight;

	public ItemFrame(float pXStart, float pYStart, float pWidth, float pHeight) {
		this.pXStart = pXStart;
		this.pYStart = pYStart;
		this.pWidth = pWidth;
		this.pHeight = pHeight;
	}

	public float getpXStart() {
		return pXStart;
	}

	public float getpYStart() {
		return pYStart;
	}

	public float getpWidth() {
		return pWidth;
	}

	public float getpHeight() {
		return pHeight;
	}
}
