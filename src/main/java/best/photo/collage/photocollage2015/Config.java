package best.photo.collage.photocollage2015;

import android.os.Environment;

public class Config {
	public static String PATH_FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/PhotoCollage2015/";
	public static String PATH_FILE_TMP = PATH_FILE_ROOT + "tmp/";
	public static final String NAME_FILE_TMP_DOWNLOAD = "tmp_download.png";
	public static final String NAME_FILE_CAMERA = "camera.jpg";
	public static final String NAME_PHOTO_SAVE = "PhotoCollage2015_";

	/** The content server (frames, backgrounds, stickers); system properties point them at another machine. */
	public static final String LINK_SERVER = System.getProperty("photocollage.server", "http://203.0.113.10");
	public static final String LINK_SERVER_IMAGE = System.getProperty("photocollage.server.image",
			"http://203.0.113.1");

	/** Keys of the ad services, which are not rebuilt here. */
	public static final String keyStartapp = "";
	public static final String keyAdmob = "";
}
