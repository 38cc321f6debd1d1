package best.photo.collage.photocollage2015.object;

import com.baselib.myconfig.ConfigScreen;

import java.util.ArrayList;

public class DefineFrame {
	/**
	 * Cells of a square frame as wide as the screen; any count but 3 gives an empty list.
	 */
	public ArrayList<ItemFrame> getFrame(int numberClip) {
		ArrayList<ItemFrame> mListItemFrames = new ArrayList<ItemFrame>();
		// This is zero until ConfigScreen.ini has run.
		float size = ConfigScreen.SCREENWIDTH;
		if (numberClip == 3) {
			// the left half, and the right half split into top and bottom
			mListItemFrames.add(new ItemFrame(0, 0, size / 2, size));
			mListItemFrames.add(new ItemFrame(size / 2, 0, size / 2, size / 2));
			mListItemFrames.add(new ItemFrame(size / 2, size / 2, size / 2, size / 2));
		}
		return mListItemFrames;
	}
}
