/*
 * Drives the start activity under Robolectric and checks only its effects. Taps at fixed scene
 * points must start the frame and photo screens, open a store page or show the about dialog. Each
 * creation must advance a stored counter and leave the temporary download path in place.
 */
package best.photo.collage.photocollage2015;

import static best.photo.collage.photocollage2015.TestUtil.nextStarted;
import static best.photo.collage.photocollage2015.TestUtil.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import best.photo.collage.photocollage2015.dialog.DialogAbout;

import com.baselib.myconfig.ConfigScreen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartSceneTest {
	/** The scene's sprites scale with the screen width from a 720-wide design. */
	static float design(float size) {
		// With a 1080-pixel screen, design(200) is 1080·200/720 = 300.
		return ConfigScreen.SCREENWIDTH * size / 720f;
	}

	@Test
	public void spritesTouchedThroughTheSurfaceViewDoWhatTheySay() {
		ActivityController<StartScene> controller = Robolectric.buildActivity(StartScene.class).setup();
		StartScene scene = controller.get();
		// Both buttons lie on this one row, 84 plus 520 design units down and then 5 pixels more.
		float buttonsY = design(84) + design(520) + 5;
		tap(scene, design(200), buttonsY);
		assertEquals(SelectFrame.class.getName(), nextStarted(scene));
		// Brings the activity back to the front, as after returning from the started screen,
		// before the next tap.
		controller.pause().resume();
		tap(scene, ConfigScreen.SCREENWIDTH - design(200), buttonsY);
		assertEquals(MyPhoto.class.getName(), nextStarted(scene));
		// The link goes out as a bare VIEW intent, so nextStarted gives its action and data rather
		// than a class name.
		tap(scene, ConfigScreen.SCREENWIDTH / 2f, design(84) + design(260));
		assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer?id=ExampleDeveloper",
				nextStarted(scene));
		tap(scene, ConfigScreen.SCREENWIDTH - design(32), design(42));
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAbout);
	}

	@Test
	public void createCountsTowardsTheUpdateCheckAndMakesTheFolders() {
		SharePref pref = new SharePref(RuntimeEnvironment.getApplication());
		// Each creation adds one, so 3 becomes 4, while 5 goes back to 0.
		pref.set("CheckUpdate", 3);
		Robolectric.setupActivity(StartScene.class);
		assertEquals(4, pref.getInt("CheckUpdate", -1));
		pref.set("CheckUpdate", 5);
		Robolectric.setupActivity(StartScene.class);
		assertEquals(0, pref.getInt("CheckUpdate", -1));
		assertTrue(new File(Config.PATH_FILE_TMP + Config.NAME_FILE_TMP_DOWNLOAD).exists());
	}
}
