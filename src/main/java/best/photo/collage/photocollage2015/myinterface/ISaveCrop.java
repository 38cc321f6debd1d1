/*
 * Callback that receives a cropped bitmap together with a file path.
 */
package best.photo.collage.photocollage2015.myinterface;

import android.graphics.Bitmap;

public interface ISaveCrop {
	void onSave(Bitmap mBitmap, String filePath);
}
