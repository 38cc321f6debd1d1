/*
 * Hands out the shared image loader, setting it up on first use with memory and disk caching as
 * the default.
 */
package gioi.developer.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UtilLibImageLoader {
	/**
	 * Synchronized so that concurrent first calls set the loader up only once.
	 */
	public static synchronized ImageLoader getImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
			imageLoader.init(new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build());
		}
		return imageLoader;
	}

	/**
	 * After this call, the next getImageLoader sets the loader up again.
	 */
	public static void destroy() {
		ImageLoader.getInstance().destroy();
	}
}
