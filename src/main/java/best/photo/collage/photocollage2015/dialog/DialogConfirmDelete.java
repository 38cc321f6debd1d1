/*
 * Yes/No confirmation dialog whose buttons call OnYesClick or OnNoClieck on the IDialogDelete
 * given to the constructor and then close. The title and message are set afterwards through
 * setTitleAndMessage.
 */
package best.photo.collage.photocollage2015.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import best.photo.collage.photocollage2015.R;
import best.photo.collage.photocollage2015.myinterface.IDialogDelete;

public class DialogConfirmDelete extends Dialog implements OnClickListener{
	IDialogDelete mIDialogDelete;
	public DialogConfirmDelete(Context context,IDialogDelete dialogDelete) {
		super(context);
		mIDialogDelete = dialogDelete;
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_confirm_delete);
		Button btnYes = (Button) findViewById(R.id.btnYes);
		btnYes.setOnClickListener(this);
		Button btnNo = (Button) findViewById(R.id.btnNo);
		btnNo.setOnClickListener(this);
	}
	/**
	 * Works only after the constructor's setContentView, because the text views are looked up in
	 * the inflated layout on each call.
	 */
	public void setTitleAndMessage(String title,String message){
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(title);
		TextView txtMessage = (TextView) findViewById(R.id.txtMessage);
		txtMessage.setText(message);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnYes:
			// The callback runs before dismiss, so the dialog is still showing while it runs.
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
