/*
 * Helper behaviour shared by the activities that implement it: UI-thread dispatch, background
 * work, a single loading dialog and two flags. The dispatch, dialog and finishing methods assume
 * this is an Activity. All state lives in the MyLibState that getmMyLibState returns, so each
 * activity keeps its own.
 */
package gioi.developer.mylib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.baselib.myinterface.IDoBackGround;
import com.baselib.myinterface.IHandler;

// the ad calls do nothing (not rebuilt), except that the offerwall and the finishing full banner close the activity
public interface IMyLib {
	/**
	 * Interfaces can't hold instance fields, so the default methods keep their state in this
	 * object.
	 */
	class MyLibState {
		boolean mAdmob, mStartapp;
		ProgressDialog mProgressDialog;
	}

	MyLibState getmMyLibState();

	default void handlerDoWork(final IHandler mIHandler) {
		((Activity) this).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mIHandler.doWork();
			}
		});
	}

	/**
	 * onDoBackGround runs on a new thread, and onComplelted then runs on the UI thread after it
	 * returns; if it throws, completion never runs.
	 */
	default void doBackGround(final IDoBackGround mIDoBackGround) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mIDoBackGround.onDoBackGround(false);
				handlerDoWork(new IHandler() {
					@Override
					public void doWork() {
						mIDoBackGround.onComplelted();
					}
				});
			}
		}).start();
	}

	default void showLoading() {
		showLoading(null);
	}

	default void showLoading(final IOnBackLoading mIOnBackLoading) {
		// Dismisses any earlier dialog first, so only one is tracked at a time.
		hideLoading();
		ProgressDialog mProgressDialog = new ProgressDialog((Activity) this);
		mProgressDialog.setMessage("Loading...");
		// Back can cancel the dialog only when a callback is given, and that callback then runs on
		// cancel.
		mProgressDialog.setCancelable(mIOnBackLoading != null);
		if (mIOnBackLoading != null) {
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mIOnBackLoading.onBack();
				}
			});
		}
		mProgressDialog.show();
		getmMyLibState().mProgressDialog = mProgressDialog;
	}

	default void hideLoading() {
		// Does nothing when no dialog is showing.
		if (getmMyLibState().mProgressDialog != null) {
			getmMyLibState().mProgressDialog.dismiss();
			getmMyLibState().mProgressDialog = null;
		}
	}

	/**
	 * The two flags are only stored and read back.
	 */
	default void setAdmob(boolean isAdmob) {
		getmMyLibState().mAdmob = isAdmob;
	}

	default boolean isAdmob() {
		return getmMyLibState().mAdmob;
	}

	default void setStartapp(boolean isStartapp) {
		getmMyLibState().mStartapp = isStartapp;
	}

	default boolean isStartapp() {
		return getmMyLibState().mStartapp;
	}

	default void showOfferwall() {
		((Activity) this).finish();
	}

	default void showFullBannerStartappFinishActivity() {
		((Activity) this).finish();
	}

	default void setMobilecore(boolean isMobilecore) {
	}

	default void iniStartapp(String key) {
	}

	default void addBanner3DStartapp(int idLayout) {
	}

	default void addBanner3DStartapp(int idLayout, View mView) {
	}

	default void addBanner3DStarapp(String key) {
	}

	default void addAdmob(int idLayout, String key) {
	}

	default void showOfferwallNotFinish() {
	}

	default void showOfferwallNotFinish(int rate) {
	}

	default void showStickee() {
	}

	default void showStickeeHandler(int timeDelay) {
	}

	default void showFullBannerStartappDelay(int timeDelay) {
	}
}
