/*
 * Shows a title-less About dialog and routes its four buttons. Feedback opens a chooser for an
 * email draft whose subject holds the package name, Like and Update both open this app's detail
 * page through UtilLib.showDetailApp, and More opens the developer's store listing.
 */
package best.photo.collage.photocollage2015.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import best.photo.collage.photocollage2015.R;

import gioi.developer.util.UtilLib;

public class DialogAbout extends Dialog implements OnClickListener {
	Context mContext;

	public DialogAbout(Context context) {
		super(context);
		mContext = context;
		// requestFeature must come before setContentView, or Android throws.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_about);
		RelativeLayout btnFeedback = (RelativeLayout) findViewById(R.id.btnFeedback);
		btnFeedback.setOnClickListener(this);
		RelativeLayout btnUpdate = (RelativeLayout) findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(this);
		RelativeLayout btnMore = (RelativeLayout) findViewById(R.id.btnMore);
		btnMore.setOnClickListener(this);
		RelativeLayout btnLike = (RelativeLayout) findViewById(R.id.btnLike);
		btnLike.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFeedback: {
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback " + mContext.getPackageName());
			mContext.startActivity(Intent.createChooser(emailIntent, "Chooser App"));
			break;
		}

		case R.id.btnLike:
			UtilLib.showDetailApp(mContext, mContext.getPackageName());
			break;
		case R.id.btnUpdate:
			UtilLib.showDetailApp(mContext, mContext.getPackageName());
			break;
		case R.id.btnMore:
			nextApplicationOther();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the listing with ACTION_VIEW; any exception, such as no activity able to handle the
	 * link, is swallowed and the tap does nothing.
	 */
	public void nextApplicationOther() {
		try {
			String url = "https://play.google.com/store/apps/developer?id=ExampleStudio";
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			mContext.startActivity(marketIntent);
		} catch (Exception e) {
		}
	}
}
