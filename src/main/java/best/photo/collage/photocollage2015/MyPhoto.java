/*
 * Shows the gallery of saved photos, with the list fragment in the main container and a top
 * overlay whose share area hosts either a save/share fragment or a crop fragment. A trash icon
 * starts hidden. Its confirm dialog deletes the paths collected by the list adapter on a
 * background job and then rebuilds the list fragment so it reloads from disk. Back closes the crop
 * view first, then the save view, and only then shows the offerwall. A one-time instruction dialog
 * is shown on the first launch, tracked in shared preferences.
 */
package best.photo.collage.photocollage2015;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.photo.collage.photocollage2015.dialog.DialogConfirmDelete;
import best.photo.collage.photocollage2015.dialog.DialogIntructionDeletePhoto;
import best.photo.collage.photocollage2015.myinterface.IDialogDelete;
import best.photo.collage.photocollage2015.myinterface.ISaveCrop;

import gioi.developer.mylib.IDoBackGround;
import gioi.developer.mylib.IHandler;
import gioi.developer.mylib.MyLibApp;
import gioi.developer.util.UtilActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles clicks on the overlay close button through its own onClick.
 */
public class MyPhoto extends MyLibApp implements View.OnClickListener {
	FragmentMyPhoto mFragmentMyPhoto;
	ImageView image_trash;
	RelativeLayout topLayerMain;
	ImageView btnCloseTopLayerMain;
	TextView txtTitleTopLayerMain;
	LinearLayout layoutListMenuLeft;
	/**
	 * Non-null only while the save view is open; onBackPressed uses this to decide what to close.
	 */
	FragmentSave mFragmentSave;
	/**
	 * Non-null only while the crop view is open, and takes priority over the save view on back.
	 */
	FragmentCropImage_MyPhoto mFragmentCropImage_MyPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setAdmob(false);
		setMobilecore(true);
		setStartapp(true);
		super.onCreate(savedInstanceState);
		UtilActivity.requestWindowFeature(this);
		setContentView(R.layout.activity_main_myphoto);
		iniStartapp(Config.keyStartapp);
		addBanner3DStartapp(R.id.layoutAdmob);
		topLayerMain = (RelativeLayout) findViewById(R.id.topLayerMain);
		// swallow clicks so they do not reach the views below the top layer
		topLayerMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		txtTitleTopLayerMain = (TextView) topLayerMain
				.findViewById(R.id.txtTitleTopLayerMain);
		btnCloseTopLayerMain = (ImageView) topLayerMain
				.findViewById(R.id.btnCloseTopLayerMain);
		btnCloseTopLayerMain.setOnClickListener(this);

		mFragmentMyPhoto = new FragmentMyPhoto(this);
		if (savedInstanceState == null) {
			// On recreation the restored fragment is looked up instead, so the trash handler reads
			// the adapter of the list actually on screen.
			getFragmentManager().beginTransaction()
					.add(R.id.container, mFragmentMyPhoto).commit();
		} else {
			mFragmentMyPhoto = (FragmentMyPhoto) getFragmentManager().findFragmentById(R.id.container);
		}

		image_trash = (ImageView) findViewById(R.id.image_trash);
		setVisiableTrash(View.GONE);
		image_trash.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogConfirmDelete mDialogConfirmDelete = new DialogConfirmDelete(
						MyPhoto.this, new IDialogDelete() {

							@Override
							public void OnYesClick() {
								// The list of files to delete is read when Yes is pressed, not
								// when the trash icon is tapped.
								deleteListFile(mFragmentMyPhoto
										.getmAdapterMyPhoto()
										.getListFileDelete());
							}

							@Override
							public void OnNoClieck() {

							}
						});
				mDialogConfirmDelete.setTitleAndMessage("Delete",
						"Delete items?");
				mDialogConfirmDelete.show();
			}
		});
		showStickeeHandler(15000);
		SharePref mSharePref = new SharePref(this);
		// A value of -1 means the key was never stored. It is set to 1 before the dialog opens, so
		// the instruction appears only on the first creation where the key is absent.
		int valueDialogIntructionDeletePhoto = mSharePref.getInt(
				"DialogIntructionDeletePhoto", -1);
		if (valueDialogIntructionDeletePhoto == -1) {
			mSharePref.set("DialogIntructionDeletePhoto", 1);
			DialogIntructionDeletePhoto mDialogIntructionDeletePhoto = new DialogIntructionDeletePhoto(
					this);
			mDialogIntructionDeletePhoto.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.list_item_myphoto, menu);
		return true;
	}

	public void setVisiableTrash(int visiable) {
		image_trash.setVisibility(visiable);
	}

	@Override
	public void onBackPressed() {
		// The crop view is checked before the save view, so one back press closes only the topmost
		// overlay.
		if (mFragmentCropImage_MyPhoto != null) {
			getFragmentManager().beginTransaction().remove(
					mFragmentCropImage_MyPhoto).commit();
			// Cleared so the next back press moves on to the following case.
			mFragmentCropImage_MyPhoto = null;
			setVisiableTopLayerMain(View.GONE);
		} else
			if (mFragmentSave != null) {
				getFragmentManager().beginTransaction()
						.remove(mFragmentSave).commit();
				mFragmentSave = null;
				setVisiableTopLayerMain(View.GONE);
			} else {
				showOfferwall();
			}
	}

	public void deleteListFile(final ArrayList<String> listFileDelete) {
		// The loading indicator stays up until onComplelted hides it after the deletions.
		showLoading();
		doBackGround(new IDoBackGround() {

			@Override
			public void onDoBackGround(boolean isCancelled) {
				for (String linkFile : listFileDelete) {
					File mFile = new File(linkFile);
					// Paths that no longer exist are skipped, and the result of delete is not
					// checked.
					if (mFile.exists()) {
						mFile.delete();
					}
				}
			}

			@Override
			public void onComplelted() {
				// The selection is gone after deleting, so the trash icon is hidden and a fresh
				// list fragment replaces the old one.
				setVisiableTrash(View.GONE);
				mFragmentMyPhoto = new FragmentMyPhoto(MyPhoto.this);
				getFragmentManager().beginTransaction()
						.replace(R.id.container, mFragmentMyPhoto).commit();
				hideLoading();
			}
		});
	}

	/**
	 * Reloads the list by swapping in a new fragment rather than updating the existing one.
	 */
	public void refresh() {
		mFragmentMyPhoto = new FragmentMyPhoto(this);
		getFragmentManager().beginTransaction()
				.replace(R.id.container, mFragmentMyPhoto).commit();
	}

	public void setVisiableTopLayerMain(final int visiable) {
		// The visibility change is passed through handlerDoWork instead of being set directly; the
		// final parameter lets the callback capture it.
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				topLayerMain.setVisibility(visiable);
			}
		});
	}

	public void setTextTitleTopLayerMain(final String txt) {
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				txtTitleTopLayerMain.setText(txt);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCloseTopLayerMain:
			setVisiableTopLayerMain(View.GONE);
			refresh();
			break;

		default:
			break;
		}
	}

	public void showFragmentShare(String pathImageSave) {
		setVisiableTopLayerMain(View.VISIBLE);
		// Uses replace in the share area and keeps the reference so back can remove it.
		mFragmentSave = new FragmentSave(this, pathImageSave, "Show");
		getFragmentManager().beginTransaction()
				.replace(R.id.container_share, mFragmentSave).commit();
	}

	public void showCropImageSave(Bitmap mBitmap) {
		setVisiableTopLayerMain(View.VISIBLE);
		// Uses add in the share area, and the save callback hides the overlay and reloads the
		// list.
		mFragmentCropImage_MyPhoto = new FragmentCropImage_MyPhoto(this,
				mBitmap, true, new ISaveCrop() {

					@Override
					public void onSave(Bitmap mBitmap, String filePath) {
						setVisiableTopLayerMain(View.GONE);
						refresh();
						Log.e("", "vao day");
					}
				});
		getFragmentManager().beginTransaction()
				.add(R.id.container_share, mFragmentCropImage_MyPhoto)
				.commit();
	}
}
