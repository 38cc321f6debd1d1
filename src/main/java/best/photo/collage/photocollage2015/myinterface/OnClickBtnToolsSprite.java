/*
 * Callbacks for an item's tool buttons: zoom, rotation, flip, effects, crop and colour.
 */
package best.photo.collage.photocollage2015.myinterface;

public interface OnClickBtnToolsSprite {
	void OnZoomClick(float zoom, float zoomX, float zoomY);

	void OnRotationClick(float degrees);

	void OnFlipClick(boolean hFlip, boolean vFlip);

	void OnEffectsClick();

	void OnCropClick();

	void OnColorClick();
}
