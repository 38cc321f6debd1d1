package best.photo.collage.photocollage2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentMenu extends Fragment implements View.OnClickListener {
	MyMenu mMyMenu;

	public FragmentMenu(MyMenu mMyMenu) {
		this.mMyMenu = mMyMenu;
	}

	public FragmentMenu() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMyMenu = (MyMenu) getActivity();
		View v = inflater.inflate(R.layout.fragment_menu, container, false);
		v.findViewById(R.id.btnStart).setOnClickListener(this);
		v.findViewById(R.id.btnMyPhoto).setOnClickListener(this);
		v.findViewById(R.id.btnMoreApp).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnStart:
			mMyMenu.nextSelectFrame();
			break;
		case R.id.btnMyPhoto:
			mMyMenu.nextMyPhoto();
			break;
		case R.id.btnMoreApp:
			mMyMenu.nextApplicationOther();
			break;
		default:
			break;
		}
	}
}
