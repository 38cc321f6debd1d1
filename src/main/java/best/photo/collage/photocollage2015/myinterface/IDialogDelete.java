/*
 * Callback for the yes or no answer of a delete dialog.
 */
package best.photo.collage.photocollage2015.myinterface;

public interface IDialogDelete {
	void OnYesClick();

	void OnNoClieck();
}
