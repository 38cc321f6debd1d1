/*
 * Robolectric tests that run the frame chooser, the image picker and the editor against a local
 * content server. Each test starts the server from the folder and port given in system properties.
 * Afterwards it stops the server and destroys the shared image loader, so no cached loader
 * outlives a test. Helpers open SelectImage, read its grid once its fragment exists, and answer
 * the editor's pick request with the grid's second image. waitFor and idle let background loads
 * finish before the checks.
 */
package best.photo.collage.photocollage2015;

import static best.photo.collage.photocollage2015.TestUtil.idle;
import static best.photo.collage.photocollage2015.TestUtil.tap;
import static best.photo.collage.photocollage2015.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.GridView;


import com.baselib.myconfig.ConfigScreen;
import com.nostra13.universalimageloader.core.ImageLoader;

import contentserver.ContentServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Frames, category lists and images from the content server, as the program joins them. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
	/**
	 * Both properties must be set, or the class fails to initialise.
	 */
	static final File CONTENT = new File(System.getProperty("content.folder"));
	static final int PORT = Integer.getInteger("content.port");
	ContentServer server;

	@Before
	public void serve() throws Exception {
		server = ContentServer.start(CONTENT, PORT);
	}

	@After
	public void close() {
		server.stop();
		// Torn down so that the next test's getImageLoader sets up a fresh loader.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	static SelectImage openSelectImage(Intent intent) {
		return Robolectric.buildActivity(SelectImage.class, intent).setup().get();
	}

	static Intent stickers() {
		// Opens the picker on the sticker category.
		return new Intent(RuntimeEnvironment.getApplication(), SelectImage.class).putExtra("type", "Sticker");
	}

	static GridView grid(SelectImage select) {
		// Null until the fragment exists, so the waits check for null before counting children.
		return select.mFragmentImage == null ? null : select.mFragmentImage.gridView;
	}

	@Test
	public void aFrameCellOpensTheEditorOrReturnsToTheCaller() {
		SelectFrame frames = Robolectric.buildActivity(SelectFrame.class).setup().get();
		GridView grid = frames.findViewById(R.id.gridViewFrame);
		// Cell 2 starts the editor with that position and a three-cell frame.
		grid.getChildAt(2).performClick();
		Intent started = shadowOf(frames).getNextStartedActivity();
		assertEquals(MainGame.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("position", -1));
		assertEquals(3, started.getIntExtra("numberClip", -1));

		// With an action extra, the chooser returns its pick as a result and finishes; cell 0
		// reports numberClip 0.
		Intent action = new Intent().putExtra("action", "action");
		SelectFrame chooser = Robolectric.buildActivity(SelectFrame.class, action).setup().get();
		((GridView) chooser.findViewById(R.id.gridViewFrame)).getChildAt(0).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		assertEquals(0, shadowOf(chooser).getResultIntent().getIntExtra("position", -1));
		assertEquals(0, shadowOf(chooser).getResultIntent().getIntExtra("numberClip", -1));
		assertTrue(chooser.isFinishing());

		// After a recreate, as on rotation, a cell still starts the editor.
		SelectFrame rotated = Robolectric.buildActivity(SelectFrame.class).setup().recreate().get();
		((GridView) rotated.findViewById(R.id.gridViewFrame)).getChildAt(2).performClick();
		assertEquals(MainGame.class.getName(), shadowOf(rotated).getNextStartedActivity().getComponent().getClassName());
	}

	/** Answers the SelectImage that the editor started with its second image; returns that image's link. */
	static String pickFromSelectImage(MainGame game) throws Exception {
		// Reopens the picker with the same intent the editor sent, so its result matches the
		// request.
		IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		SelectImage select = openSelectImage(request.intent);
		// Waits for all three images before taking the second one.
		waitFor("the images", () -> grid(select) != null && grid(select).getChildCount() == 3);
		grid(select).getChildAt(1).performClick();
		assertTrue(select.isFinishing());
		Intent result = shadowOf(select).getResultIntent();
		// Delivers the picker's result back to the editor as the framework would.
		shadowOf(game).receiveResult(request.intent, shadowOf(select).getResultCode(), result);
		return result.getStringExtra("linkImage");
	}

	@Test
	public void aPickedStickerBecomesAnItemOfTheEditor() throws Exception {
		MainGame game = TestUtil.openEditor().get();
		float bottom = game.mRectangleBottom.getY() + game.mRectangleBottom.getHeight() / 2;
		// The bottom bar is taken as six equal slots, and 3.5 sixths is the centre of the fourth
		// one: 350 on a 600-pixel screen.
		tap(game, ConfigScreen.SCREENWIDTH / 6f * 3.5f, bottom);
		assertTrue(pickFromSelectImage(game).endsWith("/API/Android/Sticker/Hearts/2.png"));
		waitFor("the sticker item", () -> game.mRectangleEditor.getmListItemEditor().size() == 1);
		// The picked item is typed Sticker and gets one layer entry.
		assertEquals("Sticker", game.mRectangleEditor.getmListItemEditor().get(0).getType());
		assertEquals(1, game.listLayer.getmListItemLayer().size());
	}

	@Test
	public void aPickedBackgroundFillsTheEditorsBackground() throws Exception {
		MainGame game = TestUtil.openEditor().get();
		float bottom = game.mRectangleBottom.getY() + game.mRectangleBottom.getHeight() / 2;
		// Half a sixth is the centre of the first slot.
		tap(game, ConfigScreen.SCREENWIDTH / 6f * 0.5f, bottom);
		// Chooses an image rather than a colour in the background dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnIamge).performClick();
		assertTrue(pickFromSelectImage(game).endsWith("/API/Android/Background/Colors/2.png"));
		waitFor("the background image", () -> game.mRectangleBackground.getChildCount() == 1);
		// The image is stretched to the background's full width.
		assertEquals(game.mRectangleBackground.getWidth(), game.mRectangleBackground.getChildByIndex(0).getWidth(), 0);
	}

	@Test
	public void theSecondOpenReadsTheCachedLists() throws Exception {
		SelectImage first = openSelectImage(stickers());
		waitFor("the stickers", () -> grid(first) != null && grid(first).getChildCount() == 3);
		first.finish();
		// Lets the first screen finish before the server goes down.
		idle(50);
		server.stop();

		SelectImage again = openSelectImage(stickers());
		idle(50);
		// With the server stopped, the two categories and three images can only come from the
		// cache.
		assertEquals(again.layoutListMenuLeft, again.layout_menu.getChildAt(0));
		assertEquals(2, again.layoutListMenuLeft.getChildCount());
		assertEquals(3, grid(again).getChildCount());
	}

	@Test
	public void aRotatedStickerScreenShowsOneGrid() throws Exception {
		ActivityController<SelectImage> controller = Robolectric.buildActivity(SelectImage.class, stickers()).setup();
		waitFor("the stickers", () -> grid(controller.get()) != null && grid(controller.get()).getChildCount() == 3);
		SelectImage select = controller.recreate().get();
		waitFor("the stickers again", () -> grid(select) != null && grid(select).getChildCount() == 3);
		ViewGroup container = select.findViewById(R.id.container);
		// Recreating must not stack a second fragment in the container.
		assertEquals(1, container.getChildCount());
	}

	@Test
	public void withoutNetworkTheWarningsOkCloses() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network and no server, the picker warns instead of loading.
		shadowOf(manager).setActiveNetworkInfo(null);
		server.stop();
		SelectImage select = openSelectImage(stickers());
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Not connect Internet", shadowOf(warning).getTitle());
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Gives the dismissal a moment to finish the activity.
		idle(10);
		assertTrue(select.isFinishing());
	}

	@Test
	public void aMissingImageShowsTheFailureToast() throws Exception {
		MainGame game = TestUtil.openEditor().get();
		// Hands the editor a pick whose image the server lacks.
		game.onActivityResult(game.requestCodeImage, Activity.RESULT_OK, new Intent().putExtra("type", "Sticker")
				.putExtra("linkImage", Config.LINK_SERVER_IMAGE + "/API/Android/Sticker/Hearts/missing.png"));
		waitFor("the failure toast", () -> "Download image not success!".equals(ShadowToast.getTextOfLatestToast()));
		// Gives any late work time to add an item before the counts are checked.
		idle(200);
		assertEquals(0, game.mRectangleEditor.getmListItemEditor().size());
		assertEquals(0, game.listLayer.getmListItemLayer().size());
	}
}
