package best.photo.collage.photocollage2015;

import android.graphics.Bitmap;
import android.view.View;

import best.photo.collage.photocollage2015.myinterface.ISaveCrop;

public class FragmentCropImage_MyPhoto extends FragmentCropImage {
	MyPhoto mMyPhoto;

	public FragmentCropImage_MyPhoto() {
		super();
	}

	public FragmentCropImage_MyPhoto(MyPhoto mMyPhoto, Bitmap mBitmap, boolean isSave, ISaveCrop mISaveCrop) {
		super(mBitmap, isSave, mISaveCrop);
		this.mMyPhoto = mMyPhoto;
		mMyPhoto.setTextTitleTopLayerMain("Crop");
	}

	@Override
	protected void hideTopLayer() {
		mMyPhoto.setVisiableTopLayerMain(View.GONE);
	}
}
