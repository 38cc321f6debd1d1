/*
 * Each test starts the content server, registers MediaScan for the MediaStore authority, opens the
 * editor through TestUtil.openEditor and records three y positions taken from the top and bottom
 * bars. Tests drive the editor with screen coordinates derived from ConfigScreen.SCREENWIDTH and
 * those positions. They answer the activities it starts through Robolectric's shadow: pickPhoto
 * handles the photo and camera picks, and receiveResult handles the frame picker. They then assert
 * on the editor's scene entities, its layer list and the latest dialog. addFreePhoto is the shared
 * way to get a selected free item, and the static helpers build multi-pointer events, set the
 * colour picker's bars, find an entity's child index and read a PNG's size.
 */
package best.photo.collage.photocollage2015;

import static best.photo.collage.photocollage2015.TestUtil.idle;
import static best.photo.collage.photocollage2015.TestUtil.tap;
import static best.photo.collage.photocollage2015.TestUtil.touch;
import static best.photo.collage.photocollage2015.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import best.photo.collage.photocollage2015.base.ClipingRectangle;
import best.photo.collage.photocollage2015.dialog.DialogChoosePhoto;
import best.photo.collage.photocollage2015.dialog.DialogConfirm;

import com.baselib.myconfig.ConfigScreen;
import com.nostra13.universalimageloader.core.ImageLoader;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;

/** The editor as the program runs it, touched through its window. */
@RunWith(RobolectricTestRunner.class)
public class MainGameTest {
	/**
	 * The one photo used for every pick; for camera answers it is copied into the output file the
	 * request names.
	 */
	static final File PHOTO = new File(System.getProperty("content.folder"), "Sticker/Hearts/1.png");
	ContentServer server;
	ActivityController<MainGame> controller;
	MainGame game;
	float top, bottom, toolsY;

	@Before
	public void open() throws Exception {
		server = ContentServer.start(new File(System.getProperty("content.folder")), Integer.getInteger("content.port"));
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
		controller = TestUtil.openEditor();
		game = controller.get();
		// top is the top bar's height, so cells start at y = top; bottom is the bottom bar's y
		// plus half its height and is used for bar buttons, and toolsY is that y minus half its
		// height, used for the tools strip.
		top = game.mRectangleTop.getHeight();
		bottom = game.mRectangleBottom.getY() + game.mRectangleBottom.getHeight() / 2;
		toolsY = game.mRectangleBottom.getY() - game.mRectangleBottom.getHeight() / 2;
	}

	@After
	public void close() {
		server.stop();
		// ImageLoader is a process-wide singleton; destroying it leaves no configuration from this
		// test for the next test's editor.
		ImageLoader.getInstance().destroy();
	}

	/** Taps button `index` (from 1) of a bar of `count` equal slots across the screen. */
	void tapSlot(int index, int count, float y) {
		// Slot centres lie at (index - 0.5) / count of the width: on a 480 px wide screen, slot 6
		// of 6 is tapped at x = 80 * 5.5 = 440.
		tap(game, ConfigScreen.SCREENWIDTH / (float) count * (index - 0.5f), y);
	}

	/**
	 * Answers the photo dialog's choice with the photo file: btnFile as a picker, with its address; btnCamera as a
	 * camera, written to the asked output file, with no address.
	 */
	void pickPhoto(int choice) throws IOException {
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		// startActivityForResult also records the intent among started activities; consuming it
		// here means later getNextStartedActivity calls see only what comes after the pick.
		shadowOf(game).getNextStartedActivity();
		Intent answer = new Intent().setData(Uri.fromFile(PHOTO));
		// A camera answer carries no data: the photo is copied to the EXTRA_OUTPUT path the
		// request asked for, and an empty intent is returned. mkdirs creates that path's folder
		// when it does not exist yet.
		if (choice == R.id.btnCamera) {
			File output = new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			output.getParentFile().mkdirs();
			Files.copy(PHOTO.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
			answer = new Intent();
		}
		// receiveResult matches the request intent and delivers RESULT_OK with the answer to the
		// activity's onActivityResult.
		shadowOf(game).receiveResult(request.intent, Activity.RESULT_OK, answer);
	}

	/** The device's media provider, asked by the platform to scan a camera's output file: it answers the file's own address. */
	public static class MediaScan extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	ItemEditor addFreePhoto() throws Exception {
		// The count before adding, so the wait below detects exactly one new layer row.
		int count = game.listLayer.getmListItemLayer().size();
		// While the tools bar is shown, the bottom bar is tapped as 8 slots, and slot 8 closes the
		// tools bar; slot 6 of 6 then opens the photo dialog that pickPhoto answers.
		if (game.mRectangleToolsSprite.isShow()) {
			tapSlot(8, 8, bottom);
			idle(300);
		}
		tapSlot(6, 6, bottom);


		pickPhoto(R.id.btnCamera);
		// Once the layer list has grown by one, the new item is the editor's selected item, which
		// is returned.
		waitFor("the new item", () -> game.listLayer.getmListItemLayer().size() == count + 1);
		idle(300);
		return game.mRectangleEditor.getmSpriteSelectEditor();
	}

	@Test
	public void aTappedCellTakesThePickedPhotoAndADoubleTapPicksAgain() throws Exception {
		ClipingRectangle cell = game.mListClipingRectangle.get(0);
		// Taps the centre of cell 0, which starts at the left edge just below the top bar.
		tap(game, cell.getWidth() / 2, top + cell.getHeight() / 2);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogChoosePhoto);
		pickPhoto(R.id.btnFile);
		waitFor("the cell's photo", () -> cell.getmItem() != null);
		ItemEditor item = cell.getmItem();
		assertEquals("TYPE_CLIPING", item.getType());
		// The scaled photo covers the whole cell in both directions, so it is scaled to fill the
		// cell rather than to fit inside it.
		assertTrue(item.getWidth() * item.getScaleX() >= cell.getWidth());
		assertTrue(item.getHeight() * item.getScaleY() >= cell.getHeight());

		// A second passes before the next taps, so they are not paired with the earlier one; the
		// first tap then only selects the item and opens no dialog, and the second opens a new
		// photo dialog.
		idle(1000);
		Dialog before = ShadowDialog.getLatestDialog();
		tap(game, cell.getWidth() / 2, top + cell.getHeight() / 2);
		assertSame(item, game.mRectangleEditor.getmSpriteSelectEditor());
		assertSame(before, ShadowDialog.getLatestDialog());
		tap(game, cell.getWidth() / 2, top + cell.getHeight() / 2);
		assertNotSame(before, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogChoosePhoto);
	}

	@Test
	public void aPanelOpenWhenTheEditorIsRecreatedLeavesAFreshEditor() throws Exception {
		addFreePhoto();
		// With the tools bar shown, slot 1 of 8 opens the effects panel.
		tapSlot(1, 8, bottom);
		waitFor("the effects panel", () -> game.mFragmentEffects != null && game.mFragmentEffects.getView() != null);
		// recreate destroys and rebuilds the activity as a configuration change does; the new
		// instance must have an empty fragment container and a hidden top layer.
		MainGame again = controller.recreate().get();
		idle(500);
		assertEquals(0, ((ViewGroup) again.findViewById(R.id.container)).getChildCount());
		assertEquals(View.GONE, again.topLayerMain.getVisibility());
	}

	@Test
	public void aCellStillAsksForAPhotoAfterTheCameraDialogIsCancelled() {
		// With no photo added, slot 6 of 6 opens the photo dialog; cancelling it must not stop a
		// cell tap from opening another one.
		tapSlot(6, 6, bottom);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
		Dialog cancelled = ShadowDialog.getLatestDialog();
		ClipingRectangle cell = game.mListClipingRectangle.get(0);
		tap(game, cell.getWidth() / 2, top + cell.getHeight() / 2);
		assertNotSame(cancelled, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogChoosePhoto);
	}

	@Test
	public void theCameraButtonAddsAFreeItemAndALayersRow() throws Exception {
		ItemEditor item = addFreePhoto();
		// Free items have an empty type, unlike cell photos, whose type is TYPE_CLIPING.
		assertEquals("", item.getType());
		assertSame(item, game.mRectangleEditor.getmListItemEditor().get(0));
		assertEquals(item.getId(), game.listLayer.getmListItemLayer().get(0).getId());
		assertEquals(View.VISIBLE, game.frameListLayer.getVisibility());
	}

	@Test
	public void layersRowsOrderSelectAndDeleteTheItems() throws Exception {
		ItemEditor first = addFreePhoto();
		ItemEditor second = addFreePhoto();
		// The later item has the higher child index in the editor entity, so it is drawn above the
		// first.
		assertTrue(indexIn(game.mRectangleEditor, second) > indexIn(game.mRectangleEditor, first));
		ListView rows = TestUtil.find(game.frameListLayer, ListView.class);
		int[] at = new int[2];
		// Row 0 is the top row, and its centre in window coordinates is where the drag starts.
		rows.getChildAt(0).getLocationInWindow(at);
		float x = at[0] + rows.getChildAt(0).getWidth() / 2f, y = at[1] + rows.getChildAt(0).getHeight() / 2f;
		// drag the top row by its image until the list makes room below the second row, and drop it there
		View window = game.getWindow().getDecorView();
		touch(window, MotionEvent.ACTION_DOWN, x, y);
		// Nine moves of 8 px with 20 ms idles lower the finger 72 px in steps, and the up event
		// lands at y + 72, matching the last move.
		for (int step = 1; step <= 9; step++) {
			idle(20);
			touch(window, MotionEvent.ACTION_MOVE, x, y + step * 8);
		}
		touch(window, MotionEvent.ACTION_UP, x, y + 72);
		// the list's drop animation posts itself until its time is up: let the clock move between its frames
		for (int frame = 0; frame < 100; frame++) {
			ShadowPausedSystemClock.advanceBy(Duration.ofMillis(10));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		idle(50);
		// After the drop, first is above second in the scene, the reverse of the order at the
		// start.
		assertTrue(indexIn(game.mRectangleEditor, first) > indexIn(game.mRectangleEditor, second));

		// The top row now belongs to first, so tapping it selects first, and its delete button
		// removes first from both the layer list and the editor entity.
		tap(game, x, y);
		idle(300);
		assertSame(first, game.mRectangleEditor.getmSpriteSelectEditor());
		rows.getChildAt(0).findViewById(R.id.btnDeleteLayer).performClick();
		idle(50);
		assertEquals(1, game.listLayer.getmListItemLayer().size());
		assertFalse(game.mRectangleEditor.getmListItemEditor().contains(first));
		assertEquals(-1, indexIn(game.mRectangleEditor, first));
	}

	/**
	 * Searches the entity's direct children by identity and returns -1 when child is not among
	 * them, as after a deletion.
	 */
	static int indexIn(Entity parent, Entity child) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildByIndex(i) == child) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void theFrameButtonRestartsTheEditorWithThePickedFrame() {
		// Slot 2 of 6 asks SelectFrame for a frame. Answering with position 5 makes the editor
		// start a new MainGame with that position and finish itself.
		tapSlot(2, 6, bottom);
		IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(SelectFrame.class.getName(), request.intent.getComponent().getClassName());
		assertEquals("action", request.intent.getStringExtra("action"));
		shadowOf(game).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("position", 5));
		Intent restart = shadowOf(game).getNextStartedActivity();
		assertEquals(MainGame.class.getName(), restart.getComponent().getClassName());
		assertEquals(5, restart.getIntExtra("position", -1));
		assertEquals(3, restart.getIntExtra("numberClip", -1));
		assertTrue(game.isFinishing());
	}

	@Test
	public void toolsChangeTheSelectedItem() throws Exception {
		ItemEditor item = addFreePhoto();
		// A y of 0 is the tools bar's shown position; hiding it moves it to three of its own
		// heights.
		assertEquals(0, game.mRectangleToolsSprite.getY(), 0);
		tapSlot(3, 8, bottom);
		idle(600);
		// A press held 350 ms at the left end of the tools strip applies repeated steps; the
		// expected scale 1 + 4 * 0.03 = 1.12 means four steps of 0.03 during the hold.
		touch(game.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 10, toolsY);
		idle(350);
		touch(game.getWindow().getDecorView(), MotionEvent.ACTION_UP, 10, toolsY);
		idle(300);
		assertEquals(1 + 4 * 0.03f, item.getScaleX(), 0.001);
		assertEquals(item.getScaleX(), item.getScaleY(), 0);
		tapSlot(4, 8, bottom);
		idle(600);
		// The rotation buttons share the width left after 18% is set aside, in six parts; on a 480
		// px screen the tap is at (480 - 86.4) / 6 * 3.5 = 229.6, on the fourth button, which sets
		// 90 degrees.
		tap(game, (ConfigScreen.SCREENWIDTH - ConfigScreen.SCREENWIDTH * 0.18f) / 6 * 3.5f, toolsY);
		assertEquals(90, item.getRotation(), 0);
		tapSlot(5, 8, bottom);
		assertTrue(item.isFlippedHorizontal());
		tapSlot(7, 8, bottom);
		// Red 0, green 255, blue 0 and alpha 128 pack as ARGB to 0x8000FF00.
		pickColour(0, 255, 0, 128);
		assertEquals(0x8000FF00, item.getColor().getARGBPackedInt());

		tapSlot(8, 8, bottom);
		idle(300);
		assertEquals(game.mRectangleToolsSprite.getHeight() * 3, game.mRectangleToolsSprite.getY(), 0.01);
	}

	@Test
	public void dragMovesAndPinchScalesTheSelectedItem() throws Exception {
		ItemEditor item = addFreePhoto();
		float x = item.getX(), y = item.getY();
		View window = game.getWindow().getDecorView();
		// A drag of +10 in x and +5 in y moves the selected item by the same amounts, so scene
		// units match screen pixels here.
		touch(window, MotionEvent.ACTION_DOWN, 20, top + 20);
		touch(window, MotionEvent.ACTION_MOVE, 30, top + 25);
		touch(window, MotionEvent.ACTION_UP, 30, top + 25);
		assertEquals(x + 10, item.getX(), 0.01);
		assertEquals(y + 5, item.getY(), 0.01);

		// Pointer index 1 is put in the action's index bits, so these are the second finger's down
		// and up.
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int secondUp = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// The second finger moves from 50 px to 100 px away from the first, doubling their span,
		// so the selected item's scale becomes 2 in both axes.
		window.dispatchTouchEvent(pointers(MotionEvent.ACTION_DOWN, 100, 100));
		window.dispatchTouchEvent(pointers(secondDown, 100, 100, 150, 100));
		window.dispatchTouchEvent(pointers(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
		window.dispatchTouchEvent(pointers(secondUp, 100, 100, 200, 100));
		window.dispatchTouchEvent(pointers(MotionEvent.ACTION_UP, 100, 100));
		assertEquals(2, item.getScaleX(), 0.01);
		assertEquals(2, item.getScaleY(), 0.01);
	}

	/** A touch event of pointers 0, 1, ... at the given x, y pairs. */
	static MotionEvent pointers(int action, float... xy) {
		// An odd-length xy loses its last value, because the pointer count is xy.length / 2.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// The down and event times are both now; the precisions are 1, and the meta state, button
		// state, device, edge flags, source and flags are all 0.
		return MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void backgroundColourAndOverlay() throws Exception {
		// Slot 1 of 6 opens the background dialog; its colour button opens the picker, which is
		// set here to opaque red, 0xFFFF0000.
		tapSlot(1, 6, bottom);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnColor).performClick();
		pickColour(255, 0, 0, 255);
		assertEquals(0xFFFF0000, game.mRectangleBackground.getColor().getARGBPackedInt());

		tapSlot(3, 6, bottom);
		assertEquals(View.VISIBLE, game.layoutOverlay.getVisibility());
		LinearLayout strip = game.layoutOverlay.findViewById(R.id.layoutListIamgeOverlay);
		// The strip lists 31 entries: entry 1 adds one overlay child at alpha 0.25, and entry 0
		// removes it again.
		waitFor("the overlay strip", () -> strip.getChildCount() == 31);
		strip.getChildAt(1).performClick();
		waitFor("the overlay", () -> game.mRectangleOver.getChildCount() == 1);
		assertEquals(0.25f, game.mRectangleOver.getChildByIndex(0).getAlpha(), 0);
		strip.getChildAt(0).performClick();
		idle(50);
		assertEquals(0, game.mRectangleOver.getChildCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theEffectsPanelPreviewsAndItsSaveReplacesTheItem() throws Exception {
		ItemEditor item = addFreePhoto();
		// The pixel at (5, 5) before the effect. The saved item's pixel must be this value with
		// its low 24 bits flipped, which inverts RGB and keeps alpha.
		int pixel = item.getmBitmap().getPixel(5, 5);
		tapSlot(1, 8, bottom);
		waitFor("the effects panel", () -> game.mFragmentEffects != null && game.mFragmentEffects.getView() != null);
		View panel = game.mFragmentEffects.getView();
		LinearLayout effects = panel.findViewById(R.id.layoutListEffect);
		// All 44 effect entries must be listed before entry 3 is clicked.
		waitFor("the 44 effects", () -> effects.getChildCount() == 44);
		effects.getChildAt(3).findViewById(R.id.layout_folder).performClick();
		// The preview is done once the progress bar is gone.
		waitFor("the preview", () -> panel.findViewById(R.id.progressBarImage).getVisibility() == View.GONE);
		panel.findViewById(R.id.btnSave).performClick();
		waitFor("the new item", () -> game.mRectangleEditor.getmSpriteSelectEditor() != item);
		ItemEditor inverted = game.mRectangleEditor.getmSpriteSelectEditor();
		// Saving replaces the selected item instead of adding one, so the editor still holds a
		// single item.
		assertEquals(1, game.mRectangleEditor.getmListItemEditor().size());
		assertEquals(pixel ^ 0x00FFFFFF, inverted.getmBitmap().getPixel(5, 5));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void textBecomesAnItemAndEmptyTextAddsNone() throws Exception {
		tapSlot(5, 6, bottom);
		waitFor("the text panel", () -> game.mFragmentInputText.getView() != null);
		// OK with no text adds no layer and still closes the panel.
		game.mFragmentInputText.getView().findViewById(R.id.btnOk).performClick();
		idle(50);
		assertEquals(View.GONE, game.topLayerMain.getVisibility());
		assertEquals(0, game.listLayer.getmListItemLayer().size());

		FragmentInputText empty = game.mFragmentInputText;
		tapSlot(5, 6, bottom);
		// Opening the panel again creates a new fragment instance; the wait checks identity so the
		// first panel's view is not used.
		waitFor("the text panel", () -> game.mFragmentInputText != empty && game.mFragmentInputText.getView() != null);
		View panel = game.mFragmentInputText.getView();
		((EditText) panel.findViewById(R.id.editText)).setText("Hello");
		panel.findViewById(R.id.btnOk).performClick();
		waitFor("the text item", () -> game.listLayer.getmListItemLayer().size() == 1);
		ItemEditor text = game.mRectangleEditor.getmListItemEditor().get(0);
		// Single-line text renders wider than it is tall.
		assertTrue(text.getWidth() > text.getHeight());
		assertEquals(View.GONE, game.topLayerMain.getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cropCutsTheSelectedItem() throws Exception {
		ItemEditor item = addFreePhoto();
		tapSlot(2, 8, bottom);
		waitFor("the crop panel", () -> game.mFragmentCropImage.getView() != null);
		game.mFragmentCropImage.getView().findViewById(R.id.btnSave).performClick();
		waitFor("the cropped item", () -> game.mRectangleEditor.getmSpriteSelectEditor() != item);
		Bitmap cropped = game.mRectangleEditor.getmSpriteSelectEditor().getmBitmap();
		// The crop panel's default cut keeps 80% of the width, for example 500 px becomes 400; the
		// delta of 1 allows for rounding.
		assertEquals(item.getmBitmap().getWidth() * 8 / 10, cropped.getWidth(), 1);
		assertEquals(1, game.mRectangleEditor.getmListItemEditor().size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void saveWritesTheCollageAndItsCropAWriteOfTheCutSize() throws Exception {
		// The temporary folder must exist beforehand; shared files are asserted to be written
		// there.
		new File(Config.PATH_FILE_TMP).mkdirs();
		// The photo list before saving, so removing it afterwards leaves exactly the new files.
		List<String> before = FragmentMyPhoto.getListPhoto();
		// The top-right button: a square of side top at the right end of the top bar.
		tap(game, ConfigScreen.SCREENWIDTH - top / 2, top / 2);
		waitFor("the saved collage", () -> game.mFragmentSave != null && game.mFragmentSave.getView() != null);
		List<String> saved = FragmentMyPhoto.getListPhoto();
		saved.removeAll(before);
		assertEquals(1, saved.size());
		assertSize(new File(saved.get(0)), (int) game.mSpriteGridFrame.getWidth(), (int) game.mSpriteGridFrame.getHeight());
		FragmentSave save = game.mFragmentSave;

		save.getView().findViewById(R.id.btnShare).performClick();
		assertEquals(Intent.ACTION_SEND, sharedIntent().getAction());
		save.getView().findViewById(R.id.btnCrop).performClick();
		waitFor("the crop panel", () -> game.mFragmentCropImage.getView() != null);
		game.mFragmentCropImage.getView().findViewById(R.id.btnSave).performClick();
		waitFor("the saved crop", () -> game.mFragmentSave != save && game.mFragmentSave.getView() != null);
		List<String> cropped = FragmentMyPhoto.getListPhoto();
		cropped.removeAll(before);
		cropped.removeAll(saved);
		assertEquals(1, cropped.size());
		// Cropping the saved collage gives a square of 80% of the frame width; for example, a 600
		// px wide frame gives 480 by 480.
		int cut = (int) game.mSpriteGridFrame.getWidth() * 8 / 10;
		assertSize(new File(cropped.get(0)), cut, cut);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareHidesTheToolsThenSendsTheCollage() throws Exception {
		new File(Config.PATH_FILE_TMP).mkdirs();
		addFreePhoto();
		assertTrue(game.mRectangleToolsSprite.isShow());
		// Centre of the share button, whose left edge is top * 2 + 10 from the screen's right
		// edge.
		tap(game, ConfigScreen.SCREENWIDTH - top * 2 - 10 + top / 2, top / 2);
		waitFor("the share", () -> shadowOf(game).peekNextStartedActivity() != null);
		Intent send = sharedIntent();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Config.PATH_FILE_TMP), shared.getParentFile());
		assertSize(shared, (int) game.mSpriteGridFrame.getWidth(), (int) game.mSpriteGridFrame.getHeight());
		// Sharing also hides the tools bar, moving it to three of its heights.
		assertEquals(game.mRectangleToolsSprite.getHeight() * 3, game.mRectangleToolsSprite.getY(), 0.01);
	}

	/**
	 * Consumes the next started activity, checks that it is a chooser, and returns the intent it
	 * wraps under EXTRA_INTENT.
	 */
	Intent sharedIntent() {
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static void assertSize(File png, int width, int height) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Decoding with inJustDecodeBounds reads only the image's width and height, without
		// allocating pixels.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(png.getPath(), bounds);
		assertEquals(width, bounds.outWidth);
		assertEquals(height, bounds.outHeight);
	}

	/** Sets the open colour picker's red, green, blue and alpha bars and presses OK. */
	static void pickColour(int... rgba) {
		// Bars are taken in view-tree order, so the picker's red, green, blue and alpha bars are
		// expected in that order; the first view with the text OK is pressed.
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ArrayList<View> bars = new ArrayList<View>(), buttons = new ArrayList<View>();
		collect(picker, bars);
		for (int i = 0; i < rgba.length; i++) {
			((SeekBar) bars.get(i)).setProgress(rgba[i]);
		}
		picker.findViewsWithText(buttons, "OK", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
	}

	/**
	 * Collects SeekBars depth-first; a SeekBar's own children are not searched.
	 */
	static void collect(View view, ArrayList<View> bars) {
		if (view instanceof SeekBar) {
			bars.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), bars);
			}
		}
	}

	@Test
	public void tabsSwitchWhatACellTapDoesAndBackAsksFirst() throws Exception {
		ClipingRectangle cell = game.mListClipingRectangle.get(0);
		// Top-bar tabs: with top = 60, the tap at top + 10 + 2.25 * top = 205 turns off cell
		// choosing, so a cell tap opens no dialog; the tap at top + 10 + 0.75 * top = 115 turns it
		// back on.
		tap(game, top + 10 + top * 1.5f * 1.5f, top / 2);
		idle(50);
		assertFalse(MainGame.isClipingCallChoose);
		Dialog before = ShadowDialog.getLatestDialog();
		tap(game, cell.getWidth() / 2, top + cell.getHeight() / 2);
		assertSame(before, ShadowDialog.getLatestDialog());
		tap(game, top + 10 + top * 0.75f, top / 2);
		tap(game, cell.getWidth() / 2, top + cell.getHeight() / 2);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogChoosePhoto);

		// The top-left button asks for confirmation first: the negative answer keeps the editor
		// open, and after onBackPressed the positive answer finishes it.
		tap(game, top / 2, top / 2);
		DialogConfirm confirm = (DialogConfirm) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertFalse(game.isFinishing());
		game.onBackPressed();
		((DialogConfirm) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertTrue(game.isFinishing());
	}
}
