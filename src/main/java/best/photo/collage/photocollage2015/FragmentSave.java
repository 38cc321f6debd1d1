package best.photo.collage.photocollage2015;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import gioi.developer.util.UtilLib;

public class FragmentSave extends Fragment implements View.OnClickListener {
	Activity mHost;
	String mPath;
	Bitmap mBitmap;

	/** Only for the framework, which restores the panel after its host is re-created: it removes itself. */
	public FragmentSave() {
		super();
	}

	public FragmentSave(MainGame host, String path, String title) {
		this(host, path);
		host.setTextTitleTopLayerMain(title);
	}

	public FragmentSave(MyPhoto host, String path, String title) {
		this(host, path);
		host.setTextTitleTopLayerMain(title);
	}

	private FragmentSave(Activity mHost, String mPath) {
		super();
		this.mHost = mHost;
		this.mPath = mPath;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mHost == null) {
			getFragmentManager().beginTransaction().remove(this).commit();
			return null;
		}
		View v = inflater.inflate(R.layout.fragment_save, container, false);
		mBitmap = BitmapFactory.decodeFile(mPath);
		((ImageView) v.findViewById(R.id.imageView)).setImageBitmap(mBitmap);
		v.findViewById(R.id.btnShare).setOnClickListener(this);
		v.findViewById(R.id.btnCrop).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShare:
			UtilLib.shareImageAndText(mHost, mPath, mHost.getPackageName(),
					"Photo create by https://play.google.com/store/apps/details?id=" + mHost.getPackageName());
			break;
		case R.id.btnCrop:
			if (mHost instanceof MainGame) {
				((MainGame) mHost).showCropImageSave(mBitmap);
			} else {
				((MyPhoto) mHost).showCropImageSave(mBitmap);
			}
			break;
		}
	}
}
