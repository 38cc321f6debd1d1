/*
 * Asks the user to confirm leaving the editor: Yes finishes the MainGame activity, and No only
 * closes the dialog.
 */
package best.photo.collage.photocollage2015.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import best.photo.collage.photocollage2015.MainGame;

public class DialogConfirm extends AlertDialog {
	public DialogConfirm(final MainGame mainGame) {
		super(mainGame);
		setTitle("Exit");
		setMessage("Leave the editor? What is not saved is lost.");
		setButton(BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mainGame.finish();
			}
		});
		// A null listener still lets the button close the dialog, because an AlertDialog dismisses
		// itself on any button press.
		setButton(BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
	}
}
