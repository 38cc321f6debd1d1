package best.photo.collage.photocollage2015.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import best.photo.collage.photocollage2015.Config;
import best.photo.collage.photocollage2015.SelectImage;

import com.baselib.myconfig.ConfigScreen;

import gioi.developer.util.UtilLibImageLoader;

import org.json.JSONArray;

public class AdapterImage extends BaseAdapter {
	SelectImage mSelectImage;
	String type;
	String folder;
	JSONArray mJsonArray;

	public AdapterImage(SelectImage mSelectImage, String type, String folder, JSONArray mJsonArray) {
		this.mSelectImage = mSelectImage;
		this.type = type;
		this.folder = folder;
		this.mJsonArray = mJsonArray;
	}

	@Override
	public int getCount() {
		return mJsonArray.length();
	}

	/** The image's URL on the content server. */
	@Override
	public String getItem(int position) {
		return Config.LINK_SERVER_IMAGE + "/API/Android/" + type + "/" + folder + "/" + mJsonArray.optString(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String linkImage = getItem(position);
		ImageView imageView = getCell(mSelectImage, convertView, linkImage);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("linkImage", linkImage);
				data.putExtra("type", type);
				mSelectImage.setResult(Activity.RESULT_OK, data);
				mSelectImage.finish();
			}
		});
		return imageView;
	}

	/** A square grid cell, a third of the screen wide, showing the image at the link. */
	public static ImageView getCell(Context mContext, View convertView, String link) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			int size = ConfigScreen.SCREENWIDTH / 3;
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(4, 4, 4, 4);
		}
		UtilLibImageLoader.getImageLoader(mContext).displayImage(link, imageView);
		return imageView;
	}
}
