/*
 * Title-less dialog asking where a photo comes from. The file button calls MainGame.pickFile and
 * the camera button calls MainGame.pickCamera, each with its own MainGame request code, and cancel
 * only closes. Each choice dismisses the dialog right after starting the pick.
 */
package best.photo.collage.photocollage2015.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import best.photo.collage.photocollage2015.MainGame;
import best.photo.collage.photocollage2015.R;

public class DialogChoosePhoto extends Dialog implements OnClickListener {
	MainGame mMainGame;

	public DialogChoosePhoto(MainGame mainGame) {
		super(mainGame);
		mMainGame = mainGame;
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_chooseimage);
		RelativeLayout btnCamera = (RelativeLayout) findViewById(R.id.btnCamera);
		btnCamera.setOnClickListener(this);
		RelativeLayout btnFile = (RelativeLayout) findViewById(R.id.btnFile);
		btnFile.setOnClickListener(this);
		RelativeLayout btnCancel = (RelativeLayout) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			dismiss();
			break;
		case R.id.btnFile:
			// The request code is passed through unchanged, and MainGame defines a different one
			// for the camera.
			mMainGame.pickFile(MainGame.requestCodeChooseFile);
			dismiss();
			break;
		case R.id.btnCamera:
			mMainGame.pickCamera(MainGame.requestCodeChooseCamera);
			dismiss();
			break;

		default:
			break;
		}
	}
}
