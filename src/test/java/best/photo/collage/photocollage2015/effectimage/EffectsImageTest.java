/*
 * Checks the image filters on bitmaps small enough that each expected pixel can be worked by hand.
 * Colour maps run on a 2×2 source and convolutions on flat squares. Random filters are compared
 * across two runs, and the reflection, rounded and highlighted outputs are checked by size and
 * sampled pixels. Native graphics mode gives real pixels to getPixel and sameAs.
 */
package best.photo.collage.photocollage2015.effectimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsImageTest {

	private final EffectsImage mEffects = new EffectsImage();

	// pixels: (16,32,48), (200,100,30), black, white
	private final Bitmap mSrc = Bitmap.createBitmap(new int[] {0xFF102030, 0xFFC8641E, Color.BLACK, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888);

	private static Bitmap flat(int color, int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void colourEffects() {
		assertEquals(0xFFEFDFCF, mEffects.doInvert(mSrc).getPixel(0, 0));
		assertEquals(Color.rgb(122, 122, 122), mEffects.doGreyscale(mSrc).getPixel(1, 0));
		// The expected values equal 255·(c/255)^(1/2) rounded, so 200 gives 225.8, which becomes
		// 226.
		assertEquals(Color.rgb(226, 160, 87), mEffects.doGamma(mSrc, 2, 2, 2).getPixel(1, 0));
		// Each channel is scaled by its value over 255, so 30·127.5/255 = 15.
		assertEquals(Color.rgb(200, 0, 15), mEffects.doColorFilter(mSrc, 255, 0, 127.5).getPixel(1, 0));
		assertEquals(Color.rgb(60, 6, 5), mEffects.createSepiaToningEffect(mSrc, 40, 1.5, 0.16f, 0.12f).getPixel(0, 1));
		// Channels drop to a multiple of 64: 200 → 192, 100 → 64, 30 → 0.
		assertEquals(Color.rgb(192, 64, 0), mEffects.decreaseColorDepth(mSrc, 64).getPixel(1, 0));
		// The expected values fit a factor of ((100+100)/100)² = 4 about mid-grey. 100 gives
		// ((100/255 − 0.5)·4 + 0.5)·255 ≈ 17.5, so 18, while 200 and 30 clip to 255 and 0.
		assertEquals(Color.rgb(255, 18, 0), mEffects.createContrast(mSrc, 100).getPixel(1, 0));
		// 80 is added to each channel, and 280 clips to 255.
		assertEquals(Color.rgb(255, 180, 110), mEffects.doBrightness(mSrc, 80).getPixel(1, 0));
		assertEquals(Color.rgb(32, 32, 48), mEffects.boost(mSrc, 1, 100).getPixel(0, 0));
		assertEquals(Color.rgb(0, 0, 30), mEffects.applyShadingFilter(mSrc, Color.BLUE).getPixel(1, 0));
	}

	@Test
	public void hsvEffects() {
		// Turning the hue by 120 degrees takes red to green.
		assertEquals(Color.GREEN, mEffects.tintImage(flat(Color.RED, 1), 120).getPixel(0, 0));
		assertEquals(Color.RED, mEffects.applyHueFilter(flat(Color.GREEN, 1), 3).getPixel(0, 0));
		// Saturation rises from 50/200 = 0.25 to 0.5, while hue and value stay the same.
		assertEquals(Color.rgb(200, 100, 100), mEffects.applySaturationFilter(flat(Color.rgb(200, 150, 150), 1), 1).getPixel(0, 0));
	}

	@Test
	public void convolutions() {
		// On a flat square every neighbourhood is equal, so sharpening must return it unchanged,
		// and emboss and engrave must each give a single grey.
		Bitmap flat = flat(0xFF336699, 5);
		assertTrue(flat.sameAs(mEffects.sharpen(flat, 11)));
		assertTrue(flat(Color.rgb(127, 127, 127), 5).sameAs(mEffects.emboss(flat)));
		assertTrue(flat(Color.rgb(95, 95, 95), 5).sameAs(mEffects.engrave(flat)));
		Bitmap dot = flat(Color.BLACK, 3);
		dot.setPixel(1, 1, Color.WHITE);
		// The expected values fit a 3×3 kernel weighted 1, 2 and 4 over 16. The centre gets
		// 255·4/16 ≈ 64 and a side neighbour 255·2/16 ≈ 32.
		Bitmap blurred = mEffects.applyGaussianBlur(dot);
		assertEquals(Color.rgb(64, 64, 64), blurred.getPixel(1, 1));
		assertEquals(Color.rgb(32, 32, 32), blurred.getPixel(0, 1));
	}

	@Test
	public void randomEffects() {
		Bitmap dark = flat(Color.rgb(40, 40, 40), 20), bright = flat(Color.rgb(220, 220, 220), 20);
		// Random filters must differ between two runs, yet the black filter leaves a bright square
		// alone and snow leaves a dark one alone.
		assertFalse(mEffects.applyFleaEffect(dark).sameAs(mEffects.applyFleaEffect(dark)));
		assertFalse(mEffects.applyBlackFilter(dark).sameAs(mEffects.applyBlackFilter(dark)));
		assertFalse(mEffects.applySnowEffect(bright).sameAs(mEffects.applySnowEffect(bright)));
		assertTrue(bright.sameAs(mEffects.applyBlackFilter(bright)));
		assertTrue(dark.sameAs(mEffects.applySnowEffect(dark)));
	}

	@Test
	public void shapes() {
		Bitmap src = flat(Color.RED, 20);
		src.setPixel(5, 19, Color.BLUE);
		for (Bitmap out : new Bitmap[] {mEffects.doHighlightImage(src), mEffects.roundCorner(src, 8)}) {
			assertEquals(20, out.getWidth());
			assertEquals(20, out.getHeight());
		}

		// The blue pixel on the bottom row shows where the mirror begins. The output adds half the
		// height (20 to 30), and its first mirrored row is blue, part transparent and fading
		// further down.
		Bitmap reflection = mEffects.applyReflection(src);
		assertEquals(20, reflection.getWidth());
		assertEquals(30, reflection.getHeight());
		assertEquals(Color.BLUE, reflection.getPixel(5, 19));
		int mirrored = reflection.getPixel(5, 20);
		assertEquals(0, Color.red(mirrored));
		assertTrue(Color.alpha(mirrored) > 0 && Color.alpha(mirrored) < 255);
		assertTrue(Color.alpha(reflection.getPixel(0, 29)) < Color.alpha(reflection.getPixel(0, 20)));

		Bitmap round = mEffects.roundCorner(src, 8);
		assertEquals(0, Color.alpha(round.getPixel(0, 0)));
		assertEquals(Color.RED, round.getPixel(10, 10));

		Bitmap highlight = mEffects.doHighlightImage(src);
		assertEquals(Color.RED, highlight.getPixel(10, 10));
		assertTrue(Color.alpha(highlight.getPixel(1, 10)) > 0);
		// OR-ing in full alpha compares only the colour of a part-transparent pixel.
		assertEquals(Color.WHITE, highlight.getPixel(1, 10) | 0xFF000000);
	}
}
