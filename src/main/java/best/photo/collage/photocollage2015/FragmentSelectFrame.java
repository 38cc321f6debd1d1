package best.photo.collage.photocollage2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import best.photo.collage.photocollage2015.adapter.AdapterImage;

public class FragmentSelectFrame extends Fragment {
	static final int NUMBER_FRAME = 107;
	SelectFrame mSelectFrame;

	public FragmentSelectFrame(SelectFrame mSelectFrame) {
		this.mSelectFrame = mSelectFrame;
	}

	public FragmentSelectFrame() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mSelectFrame = (SelectFrame) getActivity();
		View v = inflater.inflate(R.layout.fragment_select_frame, container, false);
		GridView gridView = (GridView) v.findViewById(R.id.gridViewFrame);
		gridView.setAdapter(new AdapterFrame());
		return v;
	}

	public static String getLinkFrame(int position) {
		return Config.LINK_SERVER + "/API/Android/Frame/PhotoCollage2015_Best/" + position + ".png";
	}

	class AdapterFrame extends BaseAdapter {

		@Override
		public int getCount() {
			return NUMBER_FRAME;
		}

		@Override
		public Object getItem(int position) {
			return getLinkFrame(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageView imageView = AdapterImage.getCell(mSelectFrame, convertView, getLinkFrame(position));
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mSelectFrame.nextMainGame(position);
				}
			});
			return imageView;
		}
	}
}
