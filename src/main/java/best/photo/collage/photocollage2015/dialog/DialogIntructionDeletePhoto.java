/*
 * An OK-only instruction dialog on how to select and delete photos, shown over the MyPhoto screen.
 */
package best.photo.collage.photocollage2015.dialog;

import best.photo.collage.photocollage2015.MyPhoto;

public class DialogIntructionDeletePhoto extends DialogIntruction {
	public DialogIntructionDeletePhoto(MyPhoto myPhoto) {
		super(myPhoto, "Delete photos", "Long press photos to select them, then tap the trash to delete them.");
	}
}
