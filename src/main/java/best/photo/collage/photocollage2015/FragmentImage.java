/*
 * Lists the images of one category in a grid inside SelectImage. The category JSON supplies the
 * title and a folder, which together with type form a list.php URL. downloadData takes the list
 * from a SharePref cache keyed by the URL's MD5 when one is stored. Otherwise it fetches the list
 * on a new thread with a 60000 timeout, stores it, and builds the grid through
 * mSelectImage.handlerDoWork. Both paths turn the JSON's data array into an AdapterImage on
 * gridView.
 */
package best.photo.collage.photocollage2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import best.photo.collage.photocollage2015.adapter.AdapterImage;

import gioi.developer.mylib.GetData;
import gioi.developer.mylib.IHandler;
import gioi.developer.mylib.IOnBackLoading;
import gioi.developer.util.UtilLib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentImage extends Fragment implements View.OnClickListener {
    GridView gridView;
    Context mContext;
    AdapterImage mAdapterImage;
    JSONObject mObjectCategory;
    SelectImage mSelectImage;
    String type = "";
    String folder = "";
    JSONObject mData;

    /** Only for the framework, which restores the fragment after SelectImage is re-created: it removes itself. */
    public FragmentImage() {
        super();
    }

    /**
     * The context must be a SelectImage, or the cast throws ClassCastException; a category without
     * a name key only logs the exception and leaves the title unchanged.
     */
    public FragmentImage(Context context, JSONObject mObjectCategory, String type) {
        super();
        this.mContext = context;
        this.type = type;
        this.mObjectCategory = mObjectCategory;
        mSelectImage = (SelectImage) mContext;

        try {
            String name = mObjectCategory.getString("name");
            mSelectImage.setTitle(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mSelectImage == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
            return null;
        }
        View v = inflater.inflate(R.layout.fragment_image, null);

        gridView = (GridView) v.findViewById(R.id.gridView);

        downloadData();

        return v;
    }


    /**
     * Called from onCreateView after gridView is found. A missing folder key leaves folder empty,
     * which puts an empty path segment in the URL, and pressing back while loading finishes
     * SelectImage. The synchronized lock does not cover the fetch thread it starts.
     */
    public synchronized void downloadData() {
        try {
            folder = mObjectCategory.getString("folder");
            Log.e("", "folderAAA = " + folder);
        } catch (JSONException e1) {
            e1.printStackTrace();
            Log.e("", "folder");
        }
        mSelectImage.showLoading(new IOnBackLoading() {

            @Override
            public void onBack() {
                mSelectImage.finish();
            }
        });
        // Example: type t and folder f give LINK_SERVER_IMAGE followed by
        // /API/Android/t/f/list.php.
        final String linkAPI = Config.LINK_SERVER_IMAGE + "/API/Android/" + type + "/" + folder + "/list.php";
        Log.e("", "linkAPI A = " + linkAPI);
        final SharePref mSharePref = new SharePref(mSelectImage);
        try {
            // the list is cached under the MD5 of its URL
            String dataCacheString = mSharePref.getString(UtilLib.md5(linkAPI), "");
            // A cached entry is used as it is and never refetched here; only a non-null response
            // is cached, so a failed fetch is tried again the next time.
            if (dataCacheString.length() != 0) {
                mData = new JSONObject(dataCacheString);
                mSelectImage.hideLoading();
                try {
                    JSONArray mJsonArray = mData.getJSONArray("data");
                    mAdapterImage = new AdapterImage(mSelectImage, type, folder, mJsonArray);
                    gridView.setAdapter(mAdapterImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mData = GetData.getData(linkAPI, 60000);
                        if (mData != null) {
                            mSharePref.set(UtilLib.md5(linkAPI), mData.toString());
                            Log.e("", "mData A= " + mData.toString());
                        }
                        if (mSelectImage != null) {
                            if (!mSelectImage.isFinishing()) {
                                mSelectImage.handlerDoWork(new IHandler() {
                                    @Override
                                    public void doWork() {
                                        mSelectImage.hideLoading();
                                        // The adapter is built only if none exists yet. If the
                                        // fetch returned null, mData.getJSONArray throws, and the
                                        // catch leaves the grid empty with loading already hidden.
                                        if (mAdapterImage == null) {
                                            if (!mSelectImage.isFinishing()) {
                                                try {
                                                    JSONArray mJsonArray = mData.getJSONArray("data");
                                                    mAdapterImage = new AdapterImage(mSelectImage, type, folder, mJsonArray);
                                                    gridView.setAdapter(mAdapterImage);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
    }
}
