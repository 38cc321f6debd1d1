/*
 * Dialog offering two ways to set the background: an image picked through MainGame.nextSelectImage
 * with the "Background" tag, or a colour. The colour path opens a ColorPickerDialog seeded with
 * the constructor's colour, and each chosen colour goes to IChangeBackground.onColorClick. Every
 * button closes this dialog.
 */
package best.photo.collage.photocollage2015.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import best.photo.collage.photocollage2015.MainGame;
import best.photo.collage.photocollage2015.R;
import best.photo.collage.photocollage2015.myinterface.IChangeBackground;

import net.margaritov.preference.colorpicker.ColorPickerDialog;
import net.margaritov.preference.colorpicker.ColorPickerDialog.OnColorChangedListener;

public class DialogChooseBackground extends Dialog implements OnClickListener {
	MainGame mMainGame;
	IChangeBackground mIChangeBackground;
	/**
	 * Starting colour for the picker, set once in the constructor.
	 */
	int color;

	public DialogChooseBackground(MainGame mainGame, IChangeBackground _mIChangeBackground,int _color) {
		super(mainGame);
		color = _color;
		mIChangeBackground = _mIChangeBackground;
		mMainGame = mainGame;
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_choosebackground);
		RelativeLayout btnIamge = (RelativeLayout) findViewById(R.id.btnIamge);
		btnIamge.setOnClickListener(this);
		RelativeLayout btnColor = (RelativeLayout) findViewById(R.id.btnColor);
		btnColor.setOnClickListener(this);
		RelativeLayout btnCancel = (RelativeLayout) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnIamge:
			mMainGame.nextSelectImage("Background");
			dismiss();
			break;
		case R.id.btnColor:
			showDialogSelectColor(mMainGame, mIChangeBackground,color);
			// Closing this dialog leaves the picker open, since the picker is a separate dialog
			// already shown.
			dismiss();
			break;
		case R.id.btnCancel:
			dismiss();
			break;

		default:
			break;
		}
	}

	public void showDialogSelectColor(Context mContext, final IChangeBackground mIChangeBackground,int color) {
		final ColorPickerDialog mColorPickerDialog = new ColorPickerDialog(mContext, color);
		// With the alpha slider visible, the chosen int can carry a translucent alpha channel as
		// well as the colour.
		mColorPickerDialog.setAlphaSliderVisible(true);

		mColorPickerDialog.setOnColorChangedListener(new OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {
				mIChangeBackground.onColorClick(color);
			}
		});

		mColorPickerDialog.show();
	}
}
