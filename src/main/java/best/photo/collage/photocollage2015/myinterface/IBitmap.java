/*
 * Callback that receives a finished bitmap.
 */
package best.photo.collage.photocollage2015.myinterface;

import android.graphics.Bitmap;

public interface IBitmap {
	void onCompleted(Bitmap mBitmap);
}
