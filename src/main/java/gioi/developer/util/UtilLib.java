/*
 * Static helpers for store links, sharing, hashing, toasts, random indices, network state and
 * resizing.
 */
package gioi.developer.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class UtilLib {
	static final Random mRandom = new Random();

	/** Stand-in: the maker's update server can't be had, so there is nothing to check. */
	public static void checkVersioncodeForUpdate(Context mContext) {
	}

	public static void showDetailApp(Context mContext, String packageName) {
		// Opens the store's details page for packageName through an ACTION_VIEW intent.
		actionView(mContext, "https://play.google.com/store/apps/details?id=" + packageName);
	}

	public static void actionView(Context mContext, String url) {
		// Throws ActivityNotFoundException when nothing can view the link.
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void shareImageAndText(Context mContext, String pathImage, String subject, String text) {
		Intent mIntent = new Intent(Intent.ACTION_SEND);
		mIntent.setType("image/png");
		// The image is shared as a file Uri of the given path, typed as PNG.
		mIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pathImage)));
		mIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		mIntent.putExtra(Intent.EXTRA_TEXT, text);
		mContext.startActivity(Intent.createChooser(mIntent, "Share"));
	}

	public static String md5(String s) {
		try {
			// Hashes the string's bytes in the platform default charset.
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
			// %032x keeps leading zeros, so the hex text is always 32 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void showToast(Context mContext, String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	/** A random index from min (included) to max (excluded). */
	public static int getRandomIndex(int min, int max) {
		// getRandomIndex(3, 7) gives 3 to 6; max must exceed min, or nextInt throws.
		return min + mRandom.nextInt(max - min);
	}

	public static boolean haveNetworkConnection(Context mContext) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// When there is no active network, the info is null, which counts as disconnected.
		return mNetworkInfo != null && mNetworkInfo.isConnected();
	}

	/**
	 * Takes height before width and swaps them for createScaledBitmap, which filters while
	 * scaling.
	 */
	public static Bitmap getResizedBitmap(Bitmap mBitmap, int newHeight, int newWidth) {
		return Bitmap.createScaledBitmap(mBitmap, newWidth, newHeight, true);
	}
}
