package best.photo.collage.photocollage2015;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import best.photo.collage.photocollage2015.dialog.DialogIntruction;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: running the main looper, waiting for background work, touching views. */
public class TestUtil {
	/**
	 * Advances the main looper's clock by the given time, running every task that falls due in it.
	 */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper (and lets background threads work) until the condition holds. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// 1000 rounds of 50 ms looper time plus 10 ms real sleep: at least 10 s of wall time
		// before it fails.
		for (int i = 0; i < 1000; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			idle(50);
			// Idling the main looper does not run other threads, so a real sleep gives background
			// work time to finish.
			Thread.sleep(10);
		}
		fail("timed out waiting for " + what);
	}

	/** Opens the editor with a three-cell frame and waits for its frame and first-time instruction. */
	public static ActivityController<MainGame> openEditor() throws InterruptedException {
		Intent intent = new Intent().putExtra("position", 1).putExtra("numberClip", 3);
		ActivityController<MainGame> controller = Robolectric.buildActivity(MainGame.class, intent).setup();
		waitFor("the grid frame and the first-time instruction",
				() -> ShadowDialog.getLatestDialog() instanceof DialogIntruction);
		// The instruction dialog has to be dismissed, or later touches go to it instead of the
		// editor.
		ShadowDialog.getLatestDialog().dismiss();
		idle(500);
		return controller;
	}

	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A tap on the window at a point of the engine's scene (the full-screen camera shows it 1:1). */
	public static void tap(Activity activity, float x, float y) {
		touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, x, y);
		touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_UP, x, y);
		idle(50);
	}

	/**
	 * Depth-first search in child order, starting with the view itself. Returns the first match,
	 * or null when none exists.
	 */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Removes the next started intent from the queue. Gives its class name, else "action data", or
	 * null when nothing was started.
	 */
	public static String nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName()
				: intent.getAction() + " " + intent.getData();
	}
}
