package best.photo.collage.photocollage2015.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import best.photo.collage.photocollage2015.MyPhoto;
import best.photo.collage.photocollage2015.R;

import com.baselib.myconfig.ConfigScreen;

import java.util.ArrayList;

public class AdapterMyPhoto extends BaseAdapter {
	MyPhoto mMyPhoto;
	ArrayList<String> mListFile;
	ArrayList<String> mListFileDelete = new ArrayList<String>();

	public AdapterMyPhoto(MyPhoto mMyPhoto, ArrayList<String> mListFile) {
		this.mMyPhoto = mMyPhoto;
		this.mListFile = mListFile;
	}

	@Override
	public int getCount() {
		return mListFile.size();
	}

	@Override
	public String getItem(int position) {
		return mListFile.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		int size = ConfigScreen.SCREENWIDTH / 3;
		if (v == null) {
			v = LayoutInflater.from(mMyPhoto).inflate(R.layout.item_myphoto, parent, false);
			v.getLayoutParams().width = size;
			v.getLayoutParams().height = size;
		}
		final String path = getItem(position);
		ImageView imgPhoto = (ImageView) v.findViewById(R.id.imgPhoto);
		imgPhoto.setImageBitmap(decodeThumbnail(path, size));
		final View imgSelect = v.findViewById(R.id.imgSelect);
		imgSelect.setVisibility(mListFileDelete.contains(path) ? View.VISIBLE : View.GONE);
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMyPhoto.showFragmentShare(path);
			}
		});
		v.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (mListFileDelete.remove(path)) {
					imgSelect.setVisibility(View.GONE);
				} else {
					mListFileDelete.add(path);
					imgSelect.setVisibility(View.VISIBLE);
				}
				mMyPhoto.setVisiableTrash(mListFileDelete.isEmpty() ? View.GONE : View.VISIBLE);
				return true;
			}
		});
		return v;
	}

	/** Decodes the file reduced by a power of two, keeping its short side at least size. */
	static Bitmap decodeThumbnail(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int min = Math.min(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		while (min / (options.inSampleSize * 2) > size) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public ArrayList<String> getListFileDelete() {
		return mListFileDelete;
	}
}
