/*
 * Shows a horizontal strip of category icons for one content kind ("Frame", "Background" or
 * "Sticker", taken from the intent's "type" extra) and a FragmentImage for the chosen category
 * below it. The category list is a JSON object whose "data" array holds one object per category.
 * It is read from SharePref when a copy is stored there, and otherwise fetched on a worker thread
 * and then stored. The first category is shown at start, and tapping another row moves the
 * selection marker and replaces the fragment. The rows share pH for their size, viewBgOLD for the
 * selected row and mFragmentImage for the current fragment.
 */
package best.photo.collage.photocollage2015;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.myconfig.ConfigScreen;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import gioi.developer.mylib.GetData;
import gioi.developer.mylib.IHandler;
import gioi.developer.mylib.IOnBackLoading;
import gioi.developer.mylib.MyLibActionBarActivity;
import gioi.developer.util.UtilActivity;
import gioi.developer.util.UtilLib;
import gioi.developer.util.UtilLibImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SelectImage extends MyLibActionBarActivity implements OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setAdmob(false);
		setMobilecore(true);
		setStartapp(true);
		super.onCreate(savedInstanceState);
		UtilActivity.requestWindowFeature(this);
		setContentView(R.layout.activity_main_selectimage);
		iniStartapp(Config.keyStartapp);
		addBanner3DStartapp(R.id.layoutAdmob);
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		ImageView btnClose = (ImageView) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SelectImage.this.onBackPressed();
			}
		});

		// Without extras there is no type to load, so the activity closes and nothing below runs.
		Bundle mBundle = this.getIntent().getExtras();
		if (mBundle == null) {
			this.finish();
			return;
		}
		String type = mBundle.getString("type");
		Log.e("", "type = " + type);
		// One eighth of the screen height, e.g. 1920 px gives 240 px. It is both the strip height
		// and the side of every square row built in addRow.
		pH = ConfigScreen.SCREENHEIGHT / 8;

		HorizontalScrollView horizontalScrollView1 = (HorizontalScrollView) this.findViewById(R.id.horizontalScrollView1);
		horizontalScrollView1.getLayoutParams().height = pH;

		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		layout_menu.getLayoutParams().height = pH;
		// Inflated with no parent. parseData fills it with rows, and it is attached to layout_menu
		// only once parsing is done.
		this.layoutListMenuLeft = (LinearLayout) View.inflate(this, R.layout.layout_menu_left_sellect_iamge, null);

		// The download starts before the connectivity check below, so the loading overlay is
		// already up when the offline dialog appears.
		downloadData(type);

		this.showStickeeHandler(15000);

		// The offline dialog cannot be cancelled, and its only button closes the activity.
		boolean isConnected = UtilLib.haveNetworkConnection(SelectImage.this);
		if (!isConnected) {
			Builder mBuilder = new Builder(this);
			mBuilder.setTitle("Not connect Internet");
			mBuilder.setCancelable(false);
			mBuilder.setIcon(R.drawable.globe);
			mBuilder.setMessage("Please check your Internet connection.");

			mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					SelectImage.this.finish();
				}
			});
			AlertDialog mAlertDialog = mBuilder.create();
			mAlertDialog.show();
		}
	}

	TextView txtTitle;

	/**
	 * Takes one of two paths. With a stored copy, everything happens at once on the calling
	 * thread; otherwise a worker thread fetches and stores the list, then hands the view work to
	 * handlerDoWork.
	 */
	public synchronized void downloadData(final String type) {

		showLoading(new IOnBackLoading() {

			public void onBack() {
				SelectImage.this.onBackPressed();
			}
		});

		final SharePref mSharePref = new SharePref(this);
		String linkAPITMP = "";
		if (type.equals("Frame")) {
			linkAPITMP = Config.LINK_SERVER + "/API/Android/Frame/PhotoCollage2015_Best/";
		} else if (type.equals("Background")) {
			linkAPITMP = Config.LINK_SERVER + "/API/Android/Background/list_background_PhotoCollage2015_Best.php";
		} else if (type.equals("Sticker")) {
			linkAPITMP = Config.LINK_SERVER + "/API/Android/Sticker/list_sticker_PhotoCollage2015_Best.php";
		}

		final String linkAPI = linkAPITMP;
		Log.e("", "linkAPI = " + linkAPI);
		try {
			// the response is cached under the md5 of the API link
			String dataCacheString = mSharePref.getString(UtilLib.md5(linkAPI), "");
			// Once a copy is stored, this method makes no network request for that link.
			if (dataCacheString.length() != 0) {
				JSONObject mData = new JSONObject(dataCacheString);
				// parseData returns the first category, or null when the list is empty or has no
				// "data" array.
				final JSONObject mDataCategory = parseData(this.layoutListMenuLeft, mData, type);
				this.layout_menu.addView(this.layoutListMenuLeft);
				hideLoading();
				if (mDataCategory != null) {
					Log.e("", "mObjectCategory A = " + mDataCategory.toString());
					mFragmentImage = new FragmentImage(SelectImage.this, mDataCategory, type);
					getSupportFragmentManager().beginTransaction().add(R.id.container, mFragmentImage).commit();
				}
			} else {
				// Cache miss: the request is made off the calling thread with a 60000 timeout
				// value.
				new Thread(new Runnable() {

					public void run() {
						JSONObject mDataCategory = null;
						Log.e("", "linkAPI = " + linkAPI);
						final JSONObject mData = GetData.getData(linkAPI, 60000);
						if (mData != null) {
							Log.e("", "mData = " + mData.toString());
							mSharePref.set(UtilLib.md5(linkAPI), mData.toString());
							// Rows are built only if no fragment exists yet, so a category shown
							// in the meantime does not get a second set of rows.
							if (SelectImage.this.mFragmentImage == null) {
								mDataCategory = parseData(SelectImage.this.layoutListMenuLeft, mData, type);
							}
						}
						final JSONObject mDataCategoryFn = mDataCategory;

						SelectImage.this.handlerDoWork(new IHandler() {

							public void doWork() {
								// Skips everything if a fragment already exists or the activity is
								// closing. A failed fetch still attaches the empty strip and hides
								// loading, but adds no fragment.
								if (SelectImage.this.mFragmentImage == null && !SelectImage.this.isFinishing()) {
									SelectImage.this.layout_menu.addView(SelectImage.this.layoutListMenuLeft);
									hideLoading();
									if (mDataCategoryFn != null) {
										if (SelectImage.this.mFragmentImage == null) {
											Log.e("", "mObjectCategory B = " + mDataCategoryFn.toString());
											mFragmentImage = new FragmentImage(SelectImage.this, mDataCategoryFn, type);
											getSupportFragmentManager().beginTransaction().add(R.id.container, mFragmentImage).commit();
										}
									}
								}
							}
						});
					}
				}).start();
			}
		} catch (JSONException e) {
			// If stored text fails to parse, the strip and fragment are never added and loading is
			// not hidden.
			e.printStackTrace();
		}
	}

	int pH = 0;

	LinearLayout layout_menu;
	LinearLayout layoutListMenuLeft;


	/**
	 * Every element of "data" becomes a row, and the first is returned as the start category. If
	 * an element fails to parse, rows added so far stay and the loop stops.
	 */
	public JSONObject parseData(LinearLayout layoutList, JSONObject mData, String type) {
		JSONObject mObjectCategory = null;
		try {
			JSONArray mJsonArray = mData.getJSONArray("data");
			for (int i = 0; i < mJsonArray.length(); i++) {
				JSONObject mObject = mJsonArray.getJSONObject(i);
				if (mObjectCategory == null) {
					mObjectCategory = mObject;
				}
				addRow(layoutList, mObject, type);
			}
			// A list with zero or one category hides the strip, e.g. a single category shows only
			// its fragment.
			if (mJsonArray.length() <= 1) {
				layoutList.setVisibility(View.GONE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mObjectCategory;

	}

	/**
	 * Builds one square row of side pH with three stacked image layers. The category object is
	 * kept as the row's tag for the click listener.
	 */
	public void addRow(LinearLayout layoutList, JSONObject mObject, final String type) throws JSONException {
		View mView = View.inflate(SelectImage.this, R.layout.row_folder, null);
		RelativeLayout layout_folder = (RelativeLayout) mView.findViewById(R.id.layout_folder);
		layout_folder.getLayoutParams().width = pH;
		layout_folder.getLayoutParams().height = pH;
		final String link_icon = mObject.getString("link_icon");
		final ImageView icon_folder = (ImageView) mView.findViewById(R.id.icon_folder);
		icon_folder.getLayoutParams().width = pH;
		icon_folder.getLayoutParams().height = pH;
		icon_folder.setTag(link_icon);
		final ImageView icon_select = (ImageView) mView.findViewById(R.id.icon_select);
		icon_select.getLayoutParams().width = pH;
		icon_select.getLayoutParams().height = pH;
		final ImageView icon_boder = (ImageView) mView.findViewById(R.id.icon_boder);
		icon_boder.getLayoutParams().width = pH;
		icon_boder.getLayoutParams().height = pH;

		final View viewBg = mView;

		// viewBgOLD starts null, so the first row ever added becomes the selected one and shows
		// its marker.
		if (viewBgOLD == null) {
			viewBgOLD = mView;
			icon_select.setVisibility(View.VISIBLE);
		}

		handlerDoWork(new IHandler() {
			public void doWork() {
				ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {

					public void onLoadingStarted(String imageUri, View view) {

					}

					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// crop the centre square of the loaded icon
						Bitmap bitmap;
						// Landscape example: 400x300 gives xStart 50 and a 300x300 crop starting
						// at x 50. Portrait or square images take the else branch, e.g. 300x400
						// gives yStart 50, and a square gives yStart 0.
						if (loadedImage.getWidth() > loadedImage.getHeight()) {
							int xStart = (loadedImage.getWidth() - loadedImage.getHeight()) / 2;
							bitmap = Bitmap.createBitmap(loadedImage, xStart, 0, loadedImage.getHeight(), loadedImage.getHeight());
						} else {
							int yStart = (loadedImage.getHeight() - loadedImage.getWidth()) / 2;
							bitmap = Bitmap.createBitmap(loadedImage, 0, yStart, loadedImage.getWidth(), loadedImage.getWidth());
						}

						icon_folder.setImageBitmap(bitmap);
					}

					public void onLoadingCancelled(String imageUri, View view) {

					}
				};
				UtilLibImageLoader.getImageLoader(SelectImage.this).displayImage(link_icon, icon_folder, mImageLoadingListener);
			}
		});

		mView.setTag(mObject);

		setOnclickItem(mView, type, viewBg);
		layoutList.addView(mView);
	}

	/**
	 * Row currently showing the icon_select marker. It is set by addRow for the first row, then by
	 * each tap.
	 */
	View viewBgOLD = null;

	/**
	 * viewBg is the same view as the one clicked, so its tag is that row's category object.
	 */
	public void setOnclickItem(View mView, final String type, final View viewBg) {
		mView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Tapping the row already selected does nothing.
				if (viewBgOLD != viewBg) {
					UtilLibImageLoader.destroy();
					ImageView icon_select_old = (ImageView) viewBgOLD.findViewById(R.id.icon_select);
					icon_select_old.setVisibility(View.GONE);
					viewBgOLD = viewBg;
					ImageView icon_select_new = (ImageView) viewBgOLD.findViewById(R.id.icon_select);
					icon_select_new.setVisibility(View.VISIBLE);
					JSONObject mObject =(JSONObject) v.getTag();
					mFragmentImage = new FragmentImage(SelectImage.this, mObject, type);
					// replace swaps out whichever fragment is in the container, unlike the add
					// used for the first category.
					getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragmentImage).commit();
					showOfferwallNotFinish(2);
				}
			}
		});
	}

	/**
	 * Required by the OnClickListener interface. Each button here gets its own listener instead.
	 */
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		// shows the offerwall on roughly one back press in three
		int randIndex = UtilLib.getRandomIndex(0, 3);
		if (randIndex == 0) {
			showOfferwall();
		} else {
			finish();
		}
	}

	/**
	 * Null until the first category is shown. The worker-thread path checks it so it never adds a
	 * second fragment.
	 */
	FragmentImage mFragmentImage;

	/**
	 * Copies the title into the layout's txtTitle, which is assigned in onCreate, so this must not
	 * run before that.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		txtTitle.setText(title.toString());
	}
}
