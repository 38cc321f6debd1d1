/*
 * Prepares a dialog for its own layout with no title bar and a transparent window background; it
 * must be called before the content is set.
 */
package gioi.developer.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class UtilDialog {
	public static void setBackGroundTras(Dialog mDialog) {
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
