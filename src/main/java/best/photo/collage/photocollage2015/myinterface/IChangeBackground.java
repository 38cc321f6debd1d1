/*
 * Callback for a background choice: either an image link or a colour.
 */
package best.photo.collage.photocollage2015.myinterface;

public interface IChangeBackground {
	void onImageClick(String linkIamge);

	void onColorClick(int color);
}
