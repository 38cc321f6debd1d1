/*
 * Hides an activity's title bar; it must be called before setContentView.
 */
package gioi.developer.util;

import android.app.Activity;
import android.view.Window;

public class UtilActivity {
	public static void requestWindowFeature(Activity mActivity) {
		mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
