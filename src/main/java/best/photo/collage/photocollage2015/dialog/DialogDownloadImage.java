/*
 * Progress dialog that downloads an image by URL. The constructor shows the layout on a
 * transparent background and starts the work through MainGame.doBackGround, which calls
 * downloadImgByUrl. Universal Image Loader then reports progress as percentage text and secondary
 * progress. It finishes by handing the bitmap to IBitmap.onCompleted or by showing a failure
 * toast, and both outcomes close the dialog.
 */
package best.photo.collage.photocollage2015.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import best.photo.collage.photocollage2015.MainGame;
import best.photo.collage.photocollage2015.R;
import best.photo.collage.photocollage2015.myinterface.IBitmap;

import com.baselib.myconfig.ConfigScreen;
import com.baselib.myinterface.IDoBackGround;
import com.baselib.myinterface.IHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import gioi.developer.util.UtilDialog;
import gioi.developer.util.UtilLib;
import gioi.developer.util.UtilLibImageLoader;

public class DialogDownloadImage extends Dialog {
	MainGame mMainGame;
	IBitmap mDownloadImage;
	TextView txtPercent;
	ProgressBar progressBar;

	public DialogDownloadImage(MainGame mainGame, final String url, IBitmap downImage) {
		super(mainGame);
		UtilDialog.setBackGroundTras(this);
		mMainGame = mainGame;
		mDownloadImage = downImage;
		this.setContentView(R.layout.dialog_download);
		txtPercent = (TextView) findViewById(R.id.txtPercent);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Bar width is three quarters of the screen width in integer math; for example, 720 / 4 =
		// 180, times 3 = 540.
		progressBar.getLayoutParams().width = ConfigScreen.SCREENWIDTH / 4 * 3;
		mMainGame.doBackGround(new IDoBackGround() {
			@Override
			public void onDoBackGround(boolean isCancelled) {
				downloadImgByUrl(url);
			}

			@Override
			public void onComplelted() {
			}
		});
	}

	public void downloadImgByUrl(String url) {
		UtilLibImageLoader.getImageLoader(mMainGame).loadImage(url, null, null, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// The failure toast is routed through MainGame.handlerDoWork instead of being
				// shown straight from the loader callback.
				mMainGame.handlerDoWork(new IHandler() {
					@Override
					public void doWork() {
						UtilLib.showToast(mMainGame, "Download image not success!");
					}
				});
				dismiss();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
				mDownloadImage.onCompleted(loadedImage);
				dismiss();
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}

		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				// Float division avoids integer truncation: 512 of 2048 gives 0.25 * 100 = 25.
				// When total is 0, the float result is infinite or NaN, and the int cast yields
				// Integer.MAX_VALUE or 0.
				int percent = (int) ((float) current / total * 100);
				setPercent(txtPercent, percent);
			}
		});
	}

	public void setPercent(final TextView txtPercent, final int percent) {
		mMainGame.handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				txtPercent.post(new Runnable() {
					@Override
					public void run() {
						// Shows text such as "25/100%" and sets the secondary progress, not the
						// primary one, to the same value.
						txtPercent.setText(percent + "/100%");
						progressBar.setSecondaryProgress(percent);
					}
				});
			}
		});
	}
}
