/*
 * Checks the launcher's buttons, its settings dialog and its options menu through the intents they
 * start and the dialogs they show. JUnit makes a new instance for each test, so the field
 * initializer sets up a fresh MyMenu each time. TestUtil.nextStarted turns the next started intent
 * into a string, which is compared either with a class name or with an action followed by a space
 * and an address.
 */
package best.photo.collage.photocollage2015;

import static best.photo.collage.photocollage2015.TestUtil.nextStarted;
import static best.photo.collage.photocollage2015.TestUtil.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.PopupMenu;

import best.photo.collage.photocollage2015.dialog.DialogAbout;
import best.photo.collage.photocollage2015.dialog.DialogIntruction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyMenuTest {
	MyMenu menu = Robolectric.setupActivity(MyMenu.class);

	@Test
	public void buttonsStartWhatTheyName() {
		menu.findViewById(R.id.btnStart).performClick();
		assertEquals(SelectFrame.class.getName(), nextStarted(menu));
		menu.findViewById(R.id.btnMyPhoto).performClick();
		assertEquals(MyPhoto.class.getName(), nextStarted(menu));
		menu.findViewById(R.id.btnMoreApp).performClick();
		assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer?id=SampleDeveloper",
				nextStarted(menu));

		// Recreating after setup rebuilds the activity as a rotation does; the rebuilt start
		// button must still start SelectFrame.
		MyMenu rotated = Robolectric.buildActivity(MyMenu.class).setup().recreate().get();
		rotated.findViewById(R.id.btnStart).performClick();
		assertEquals(SelectFrame.class.getName(), nextStarted(rotated));
	}

	@Test
	public void settingsIconOpensAboutAndItsChoices() {
		// A down then an up at (1, 1), inside the settings icon, opens the about dialog.
		touch(menu.findViewById(R.id.btnSetting), MotionEvent.ACTION_DOWN, 1, 1);
		touch(menu.findViewById(R.id.btnSetting), MotionEvent.ACTION_UP, 1, 1);
		DialogAbout about = (DialogAbout) ShadowDialog.getLatestDialog();
		about.findViewById(R.id.btnFeedback).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		about.findViewById(R.id.btnLike).performClick();
		assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=" + menu.getPackageName(),
				nextStarted(menu));
	}

	@Test
	public void optionsItemsDoWhatTheySay() {
		// PopupMenu supplies a Menu instance into which the options menu resource is inflated, so
		// its items can be passed to onOptionsItemSelected.
		Menu options = new PopupMenu(menu, null).getMenu();
		menu.getMenuInflater().inflate(R.menu.list_item_menu, options);
		assertTrue(menu.onOptionsItemSelected(options.findItem(R.id.action_rate)));
		assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=" + menu.getPackageName(),
				nextStarted(menu));
		menu.onOptionsItemSelected(options.findItem(R.id.action_intruction));
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogIntruction);
		menu.onOptionsItemSelected(options.findItem(R.id.action_about));
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAbout);
	}
}
