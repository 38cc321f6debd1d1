/*
 * Asks whether to exit the given activity: Yes finishes it, and No just closes the dialog.
 */
package gioi.developer.mylib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

// stand-in for the maker's exit dialog, which also advertised its other apps
public class ShowDialogApp {
	/**
	 * The activity to finish, held from construction.
	 */
	Activity mActivity;

	public ShowDialogApp(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void show() {
		// Builds and shows the dialog in one call, so it must run on the UI thread.
		new AlertDialog.Builder(mActivity).setTitle("Exit").setMessage("Do you want to exit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mActivity.finish();
					}
				}).setNegativeButton("No", null).show();
	}
}
