package best.photo.collage.photocollage2015;

import android.graphics.Bitmap;

public class ItemLayerListView {
	private final Bitmap mBitmap;
	private final String mId;

	// type is accepted for the caller's signature; the row shows only the thumbnail
	public ItemLayerListView(Bitmap bitmap, String type, String id) {
		mBitmap = bitmap;
		mId = id;
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public String getId() {
		return mId;
	}
}
