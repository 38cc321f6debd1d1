/*
 * Lets the user pick a collage frame, listing frames through FragmentSelectFrame. Without an
 * "action" extra, a pick opens MainGame with the frame position and clip count. With an "action"
 * extra, it returns them to the calling activity and finishes. Back finishes directly when there
 * is no network; otherwise it hands off to the full-banner ad that finishes the activity. A
 * delayed full banner is also shown at random on creation.
 */
package best.photo.collage.photocollage2015;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baselib.myconfig.ConfigScreen;

import gioi.developer.mylib.MyLibAppFragment;
import gioi.developer.util.UtilActivity;
import gioi.developer.util.UtilLib;

public class SelectFrame extends MyLibAppFragment {
	/**
	 * Stays empty when the intent carries no extras, which selects the MainGame path in
	 * nextMainGame.
	 */
	String action = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setMobilecore(true);
		setAdmob(false);
		setStartapp(true);
		super.onCreate(savedInstanceState);
		UtilActivity.requestWindowFeature(this);
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			action = mBundle.getString("action");
		}
		ConfigScreen.ini(this);
		setContentView(R.layout.activity_selectframe);
		iniStartapp(Config.keyStartapp);
		addBanner3DStartapp(R.id.layoutAdmob);

		ImageView btnClose = (ImageView) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelectFrame.this.onBackPressed();
			}
		});

		FragmentSelectFrame mFragmentSelectFrame = new FragmentSelectFrame(this);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, mFragmentSelectFrame).commit();
		}
		showStickeeHandler(5000);
		// The delayed full banner appears only when the random index comes out as 0.
		if(UtilLib.getRandomIndex(0, 2) == 0){
			showFullBannerStartappDelay(1000);
		}
	}

	@Override
	public void onBackPressed() {
		if (!UtilLib.haveNetworkConnection(this)) {
			finish();
		} else {
			showFullBannerStartappFinishActivity();
		}
	}

	public void nextMainGame(int position) {
		// without an action, open the editor; otherwise return the choice to the caller
		if (action.length() == 0) {
			Intent mIntent = new Intent(this, MainGame.class);
			mIntent.putExtra("position", position);
			mIntent.putExtra("numberClip", getNumberClip(position));
			startActivity(mIntent);
		} else {
			Intent mIntent = new Intent();
			mIntent.putExtra("position", position);
			mIntent.putExtra("numberClip", getNumberClip(position));
			setResult(RESULT_OK, mIntent);
			this.finish();
		}

	}

	/**
	 * Gives the number of photo slots for a frame position. For example, positions 1 through 106,
	 * such as 50, give 3, while 0 or 107 give 0.
	 */
	public static int getNumberClip(int position) {
		if (1 <= position && position <= 106) {
			return 3;
		}
		return 0;
	}

}
