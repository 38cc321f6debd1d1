/*
 * Runs the app's main menu screen: it shows the menu fragment, a settings button that opens the
 * About dialog, and an options menu that opens dialogs, email, store pages or a web page. On first
 * creation it makes sure the root and temp folders and an empty temp download file exist. If the
 * root folder cannot be created, it repoints both shared Config paths to the app's external
 * storage folder. It then schedules ads. Back shows a dialog instead of closing, and the public
 * next* methods start the frame picker, the saved-photo gallery or the developer's store page.
 */
package best.photo.collage.photocollage2015;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import best.photo.collage.photocollage2015.dialog.DialogAbout;
import best.photo.collage.photocollage2015.dialog.DialogIntruction;

import com.baselib.myconfig.ConfigScreen;

import gioi.developer.mylib.IHandler;
import gioi.developer.mylib.MyLibActionBarActivity;
import gioi.developer.mylib.ShowDialogApp;
import gioi.developer.util.UtilActivity;
import gioi.developer.util.UtilLib;

import java.io.File;
import java.io.IOException;

import org.andengine.util.FileUtils;

public class MyMenu extends MyLibActionBarActivity {
	/**
	 * Built once in onCreate and shown on every back press.
	 */
	ShowDialogApp mShowDialogApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setMobilecore(true);
		setAdmob(true);
		setStartapp(false);
		super.onCreate(savedInstanceState);
		UtilActivity.requestWindowFeature(this);
		ConfigScreen.ini(this);
		setContentView(R.layout.activity_main_menu);

		mShowDialogApp = new ShowDialogApp(this);
		ImageView btnSetting = (ImageView) findViewById(R.id.btnSetting);
		// Scales the button to 0.9 on press and restores it on release, where the About dialog
		// opens. Returning true consumes the down event, so this listener also receives the
		// matching up event.
		btnSetting.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setScaleX(0.9f);
					v.setScaleY(0.9f);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setScaleX(1);
					v.setScaleY(1);
					DialogAbout mDialogAbout = new DialogAbout(MyMenu.this);
					mDialogAbout.show();
				}
				return true;
			}
		});

		FragmentMenu mFragmentMenu = new FragmentMenu(this);
		// On recreation the fragment manager restores the earlier fragment, so adding here again
		// would stack a second menu on top.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, mFragmentMenu).commit();
		}

		// The result of mkdirs is ignored; the existence check below decides whether the
		// configured root is usable.
		File mFile = new File(Config.PATH_FILE_ROOT);
		if (!mFile.isDirectory()) {
			mFile.mkdirs();
		}
		mFile = new File(Config.PATH_FILE_ROOT);
		// If the root still does not exist, the static Config paths are rewritten for the rest of
		// the process, and the temp folder becomes the same folder as the root.
		if (mFile.exists()) {
			mFile = new File(Config.PATH_FILE_TMP);
			if (!mFile.isDirectory()) {
				mFile.mkdirs();
			}
		} else {
			// fall back to the app's external storage folder
			Config.PATH_FILE_ROOT = FileUtils.getAbsolutePathOnExternalStorage(
					MyMenu.this, "");
			Config.PATH_FILE_TMP = Config.PATH_FILE_ROOT;
			mFile = new File(Config.PATH_FILE_ROOT);
			if (!mFile.isDirectory()) {
				mFile.mkdirs();
			}
		}
		// The path is built by plain concatenation, so any separator must already be part of one
		// of the two Config values.
		String pathNewFile = Config.PATH_FILE_TMP + Config.NAME_FILE_TMP_DOWNLOAD;
		File f = new File(pathNewFile);
		if (!f.exists()) {
			// A failure to create the file is only printed, and the menu still opens.
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Inside the handler callback, the offerwall and sticky ad are delayed a further 3000 ms.
		// A separate sticky-ad call is scheduled at 15000 ms.
		handlerDoWork(new IHandler() {

			@Override
			public void doWork() {
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						showOfferwallNotFinish();
						showStickee();
					}
				}, 3000);
			}
		});
		showStickeeHandler(15000);
		addAdmob(R.id.layoutAdmob, Config.keyAdmob);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.list_item_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts false and is set true by each handled item; ids not listed here fall through to
		// the superclass result.
		boolean rs = false;
		int id = item.getItemId();
		if (id == R.id.action_intruction) {
			DialogIntruction mDialogIntruction = new DialogIntruction(
					MyMenu.this);
			mDialogIntruction.show();
			rs = true;
		} else if (id == R.id.action_feedback) {
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("mailto:feedback@mail.example"));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
			startActivity(Intent.createChooser(emailIntent, "Chooser App"));
			rs = true;
		} else if (id == R.id.action_update) {
			UtilLib.showDetailApp(this, getPackageName());
			rs = true;
		} else if (id == R.id.action_follow) {
			UtilLib.actionView(
					this,
					"https://www.facebook.com/pages/SamplePage/000000000000000");
			rs = true;
		} else if (id == R.id.action_rate) {
			// Rate and update both open this app's own detail page, using the package name of the
			// running app.
			rs = true;
			UtilLib.showDetailApp(this, this.getPackageName());
		} else if (id == R.id.action_about) {
			DialogAbout mDialogAbout = new DialogAbout(MyMenu.this);
			mDialogAbout.show();
			rs = true;
		} else {
			rs = super.onOptionsItemSelected(item);
		}
		return rs;
	}

	@Override
	public void onBackPressed() {
		// Back never calls super here, so the activity does not finish directly from a back press.
		mShowDialogApp.show();
	}

	public void nextSelectFrame() {
		Intent mIntent = new Intent(this, SelectFrame.class);
		startActivity(mIntent);
	}

	public void nextMyPhoto() {
		Intent mIntent = new Intent(this, MyPhoto.class);
		startActivity(mIntent);
	}

	public void nextApplicationOther() {
		// Any exception from starting the view intent, such as no app being able to open the link,
		// is swallowed, and the tap does nothing.
		try {
			Intent marketIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper"));
			startActivity(marketIntent);
		} catch (Exception e) {

		}
	}

}
