/*
 * Exit confirmation shown over MyMenu. Yes and No call OnYesClick or OnNoClieck on the
 * IDialogDelete passed in, and both then close the dialog; what exiting does is left to that
 * callback.
 */
package best.photo.collage.photocollage2015.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import best.photo.collage.photocollage2015.MyMenu;
import best.photo.collage.photocollage2015.R;
import best.photo.collage.photocollage2015.myinterface.IDialogDelete;

public class DialogExit extends Dialog implements OnClickListener{
	MyMenu mMenu;
	IDialogDelete mIDialogDelete;
	public DialogExit(MyMenu menu, IDialogDelete dialogDelete) {
		super(menu);
		mMenu = menu;
		mIDialogDelete = dialogDelete;
		// The title bar is removed before the content view is set, the order Android requires for
		// requestFeature.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_exit);
		Button btnYes = (Button) findViewById(R.id.btnYes);
		btnYes.setOnClickListener(this);
		Button btnNo = (Button) findViewById(R.id.btnNo);
		btnNo.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnYes:
			mIDialogDelete.OnYesClick();
			dismiss();
			break;
		case R.id.btnNo:
			mIDialogDelete.OnNoClieck();
			dismiss();
			break;

		default:
			break;
		}
	}
}
