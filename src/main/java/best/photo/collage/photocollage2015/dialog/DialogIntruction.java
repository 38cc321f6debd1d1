/*
 * A message dialog with one OK button that only closes it. The public constructor fills in the
 * app's step-by-step guide, and subclasses supply their own title and text.
 */
package best.photo.collage.photocollage2015.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogIntruction extends AlertDialog {
	public DialogIntruction(Context context) {
		this(context, "Instruction", "1. Start: choose a frame.\n"
				+ "2. Tap a cell of the frame to put a photo in it; double click a filled cell to change its photo.\n"
				+ "3. Sticker: add stickers, text and photos; drag, pinch and rotate the selected item, or use the tools below it.\n"
				+ "4. The layers list orders, selects and deletes the items.\n"
				+ "5. Save or share your collage.");
	}

	/**
	 * Used by subclasses, each of which passes a fixed title and message.
	 */
	protected DialogIntruction(Context context, String title, String message) {
		super(context);
		setTitle(title);
		setMessage(message);
		setButton(BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
	}
}
