/*
 * An OK-only instruction dialog that tells the user how to swap a frame cell's photo.
 */
package best.photo.collage.photocollage2015.dialog;

import best.photo.collage.photocollage2015.MainGame;

public class DialogDoubleClick extends DialogIntruction {
	public DialogDoubleClick(MainGame mainGame) {
		super(mainGame, "Change photo", "Double click on a photo in the frame to change it.");
	}
}
