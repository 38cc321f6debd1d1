/*
 * Before each test, the PNGs in Config.PATH_FILE_ROOT are cleared and the sample photo is copied
 * there three times, with rising modification times. The launcher's My Photo button is then
 * clicked, and MyPhoto is built from the intent it started; MyPhoto opens with the delete
 * instruction dialog. Tests act on the grid inside the container view, then check the files on
 * disk, the grid's count and the fragments shown over it.
 */
package best.photo.collage.photocollage2015;

import static best.photo.collage.photocollage2015.TestUtil.idle;
import static best.photo.collage.photocollage2015.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import best.photo.collage.photocollage2015.dialog.DialogConfirmDelete;
import best.photo.collage.photocollage2015.dialog.DialogIntructionDeletePhoto;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My photos, opened from the launcher's button as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyPhotoTest {
	File[] photos = new File[3];
	ActivityController<MyPhoto> controller;
	MyPhoto myPhoto;

	@Before
	public void open() throws Exception {
		MyMenu menu = Robolectric.setupActivity(MyMenu.class);
		File photo = new File(System.getProperty("content.folder"), "Sticker/Hearts/1.png");
		// listFiles returns null when the folder does not exist, so PATH_FILE_ROOT must exist
		// before this runs; clearing old PNGs also keeps Files.copy below from failing on an
		// existing target.
		for (File old : new File(Config.PATH_FILE_ROOT).listFiles((dir, name) -> name.endsWith(".png"))) {
			old.delete();
		}
		for (int i = 0; i < photos.length; i++) {
			photos[i] = new File(Config.PATH_FILE_ROOT, Config.NAME_PHOTO_SAVE + i + ".png");
			Files.copy(photo.toPath(), photos[i].toPath());
			// Modification times of 1,000,000, 2,000,000 and 3,000,000 ms make photos[2] the
			// newest, so the grid lists it first.
			photos[i].setLastModified(1000000L * (i + 1));
		}
		menu.findViewById(R.id.btnMyPhoto).performClick();
		controller = Robolectric.buildActivity(MyPhoto.class, shadowOf(menu).getNextStartedActivity()).setup();
		myPhoto = controller.get();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogIntructionDeletePhoto);
	}

	GridView grid() {
		return TestUtil.find(container(), GridView.class);
	}

	@Test
	public void photosShowNewestFirstAndATapShowsOne() {
		GridView grid = grid();
		assertEquals(3, grid.getCount());
		assertEquals(photos[2].getAbsolutePath(), grid.getItemAtPosition(0));
		// Opening a photo shows the save fragment; cropping it with the default cut writes a
		// fourth photo, after which the grid reloads to four entries and the container holds one
		// child.
		grid.getChildAt(1).performClick();
		idle(50);
		assertEquals(View.VISIBLE, myPhoto.topLayerMain.getVisibility());
		assertEquals("Show", myPhoto.txtTitleTopLayerMain.getText().toString());
		assertTrue(myPhoto.mFragmentSave.isAdded());
		myPhoto.mFragmentSave.getView().findViewById(R.id.btnCrop).performClick();
		idle(50);
		myPhoto.mFragmentCropImage_MyPhoto.getView().findViewById(R.id.btnSave).performClick();
		idle(50);
		assertEquals(4, FragmentMyPhoto.getListPhoto().size());
		assertEquals(4, grid().getCount());
		assertEquals(1, container().getChildCount());
	}

	ViewGroup container() {
		return myPhoto.findViewById(R.id.container);
	}

	@Test
	public void afterRotationWithAPhotoShownTheGridAndTrashStillWork() {
		grid().getChildAt(1).performClick();
		idle(50);
		// Recreating while a photo is shown returns to the plain grid; row 0 is still the newest
		// photo, photos[2], which the trash then deletes.
		myPhoto = controller.recreate().get();
		idle(50);
		assertEquals(View.GONE, myPhoto.topLayerMain.getVisibility());
		assertEquals(3, grid().getCount());
		grid().getChildAt(0).performLongClick();
		myPhoto.findViewById(R.id.image_trash).performClick();
		((DialogConfirmDelete) ShadowDialog.getLatestDialog()).findViewById(R.id.btnYes).performClick();
		idle(50);
		assertFalse(photos[2].exists());
	}

	@Test
	public void selectedPhotosAreDeletedAfterConfirming() throws Exception {
		GridView grid = grid();
		View trash = myPhoto.findViewById(R.id.image_trash);
		assertEquals(View.GONE, trash.getVisibility());
		// Long clicks select rows 0 and 2, which are photos[2] and photos[0], so only photos[1]
		// should remain.
		grid.getChildAt(0).performLongClick();
		grid.getChildAt(2).performLongClick();
		assertEquals(View.VISIBLE, trash.getVisibility());
		trash.performClick();
		((DialogConfirmDelete) ShadowDialog.getLatestDialog()).findViewById(R.id.btnYes).performClick();
		waitFor("the deletion", () -> trash.getVisibility() == View.GONE);
		assertArrayEquals(new boolean[] { false, true, false },
				new boolean[] { photos[0].exists(), photos[1].exists(), photos[2].exists() });
		idle(50);
		assertEquals(1, grid().getCount());
		assertEquals(1, container().getChildCount());
	}
}
