package best.photo.collage.photocollage2015;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import best.photo.collage.photocollage2015.adapter.AdapterMyPhoto;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class FragmentMyPhoto extends Fragment {
	MyPhoto mMyPhoto;
	AdapterMyPhoto mAdapterMyPhoto;

	public FragmentMyPhoto(MyPhoto mMyPhoto) {
		this.mMyPhoto = mMyPhoto;
	}

	public FragmentMyPhoto() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMyPhoto = (MyPhoto) getActivity();
		View v = inflater.inflate(R.layout.fragment_myphoto, container, false);
		mAdapterMyPhoto = new AdapterMyPhoto(mMyPhoto, getListPhoto());
		GridView gridView = (GridView) v.findViewById(R.id.gridViewMyPhoto);
		gridView.setAdapter(mAdapterMyPhoto);
		return v;
	}

	/** Paths of the PNG files directly in Config.PATH_FILE_ROOT, newest first. */
	public static ArrayList<String> getListPhoto() {
		ArrayList<String> mListFile = new ArrayList<String>();
		File[] files = new File(Config.PATH_FILE_ROOT).listFiles(new FileFilter() {

			@Override
			public boolean accept(File f) {
				return f.isFile() && f.getName().toLowerCase().endsWith(".png");
			}
		});
		if (files == null) {
			return mListFile;
		}
		Arrays.sort(files, new Comparator<File>() {

			@Override
			public int compare(File a, File b) {
				return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
			}
		});
		for (File f : files) {
			mListFile.add(f.getAbsolutePath());
		}
		return mListFile;
	}

	public AdapterMyPhoto getmAdapterMyPhoto() {
		return mAdapterMyPhoto;
	}
}
