/*
 * Builds the activity whose simple class name comes from the "launch" property by prefixing this
 * class's package name, runs it through setup, and then advances the paused main looper by two
 * seconds before capturing the screen. The decor view is drawn into an ARGB_8888 bitmap of its
 * laid-out size and written as PNG, after which printTexts walks the same view tree. The content
 * server is started before the activity and stopped in the finally block, so it shuts down even
 * when the class lookup, the drawing or the file write throws.
 */
package best.photo.collage.photocollage2015;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): runs the activity named by the system property "launch" (MyMenu, the launcher,
 * by default) in Robolectric with the stub content server, lets it settle, writes the screen to
 * target/screen-NAME.png and prints the texts of the visible views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		String name = System.getProperty("launch", "MyMenu");
		ContentServer server = ContentServer.start(new File(System.getProperty("content.folder")),
				Integer.getInteger("content.port"));
		try {
			// For example, "MainGame" resolves to best.photo.collage.photocollage2015.MainGame;
			// asSubclass throws ClassCastException if the named class is not an Activity.
			Activity activity = Robolectric
					.buildActivity(Class.forName(getClass().getPackage().getName() + "." + name).asSubclass(Activity.class))
					.setup().get();
			// The paused main looper runs only tasks that fall due as its clock moves; idleFor
			// moves it two seconds, so anything posted with a delay up to then runs first.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			View root = activity.getWindow().getDecorView();
			// Width and height come from the layout pass done during setup; createBitmap throws if
			// either is zero.
			Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(screen));
			File file = new File("target/screen-" + name + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen of " + name + " written to " + file.getAbsolutePath() + "\nTexts on screen:");
			printTexts(root);
		} finally {
			server.stop();
		}
	}

	/**
	 * Depth-first in child order, pruning any subtree whose root is INVISIBLE or GONE, so children
	 * of a hidden group are skipped even when they are themselves visible.
	 */
	static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
