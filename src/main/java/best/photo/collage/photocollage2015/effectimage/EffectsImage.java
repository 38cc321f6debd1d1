/*
 * Makes a new ARGB_8888 bitmap with an effect and only reads the source. Most effects are
 * anonymous filters run by a driver: pixels maps each packed colour, channels and hsv build on
 * pixels to map red, green and blue or hue, saturation and value, and convolve weighs each 3x3
 * neighbourhood. The channel, sepia and kernel paths end in argb, which keeps alpha and rounds and
 * clamps each channel to 0..255, so their formulas may overshoot. Reflection, highlight and round
 * corners draw with a Canvas instead.
 */
package best.photo.collage.photocollage2015.effectimage;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Random;

public class EffectsImage {

	/**
	 * The channel index is 0 for red, 1 for green and 2 for blue; results may fall outside 0..255.
	 */
	private interface ChannelFilter {
		double filter(int value, int channel);
	}

	/**
	 * The result is stored unclamped.
	 */
	private interface PixelFilter {
		int filter(int color);
	}

	private interface HsvFilter {
		void filter(float[] hsv);
	}

	private final Random mRandom = new Random();

	/** The image with its mirrored, fading reflection below; the result is height + height / 2 tall. */
	public Bitmap applyReflection(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		Bitmap out = Bitmap.createBitmap(w, h + h / 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(src, 0, 0, null);
		canvas.save();
		// Mirrors about y = h, so row y lands at 2h - y: for h = 100, the 150-tall result shows
		// the image's bottom half mirrored.
		canvas.scale(1, -1, 0, h);
		canvas.drawBitmap(src, 0, 0, null);
		canvas.restore();
		Paint fade = new Paint();
		fade.setShader(new LinearGradient(0, h, 0, out.getHeight(), 0x90FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
		// DST_IN scales what is already drawn by the gradient's alpha, which fades the mirror from
		// 0x90 down to none.
		fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, h, w, out.getHeight(), fade);
		return out;
	}

	/** Shrinks the image by a margin and draws a white glow of its shape around it. */
	public Bitmap doHighlightImage(Bitmap src) {
		// A 200x100 image gets margin 10 and is drawn in 10..190 by 10..90; the floor of 1 keeps
		// the blur radius positive.
		int w = src.getWidth(), h = src.getHeight(), margin = Math.max(1, Math.min(w, h) / 10);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Rect inner = new Rect(margin, margin, w - margin, h - margin);
		Paint glow = new Paint();
		glow.setColor(Color.WHITE);
		// OUTER draws only the part of the blur that lies outside the alpha shape.
		glow.setMaskFilter(new BlurMaskFilter(margin, BlurMaskFilter.Blur.OUTER));
		canvas.drawBitmap(src.extractAlpha(), null, inner, glow);
		canvas.drawBitmap(src, null, inner, null);
		return out;
	}

	public Bitmap doInvert(Bitmap src) {
		return channels(src, new ChannelFilter() {
			@Override
			public double filter(int v, int ch) {
				return 255 - v;
			}
		});
	}

	public Bitmap doGreyscale(Bitmap src) {
		return createSepiaToningEffect(src, 0, 0, 0, 0);
	}

	public Bitmap doGamma(Bitmap src, double red, double green, double blue) {
		final double[] gamma = {red, green, blue};
		return channels(src, new ChannelFilter() {
			@Override
			public double filter(int v, int ch) {
				// Gamma 2 turns 64 into 255 * (64/255)^0.5, which is about 128, so a gamma above 1
				// brightens.
				return 255 * Math.pow(v / 255.0, 1 / gamma[ch]);
			}
		});
	}

	/** Scales each channel by factor / 255: 255 keeps it, 0 removes it. */
	public Bitmap doColorFilter(Bitmap src, double red, double green, double blue) {
		final double[] factor = {red, green, blue};
		return channels(src, new ChannelFilter() {
			@Override
			public double filter(int v, int ch) {
				// Factor 128 turns 200 into 100.4, which rounds to 100.
				return v * factor[ch] / 255;
			}
		});
	}

	/** Greyscale tinted by depth * factor per channel. */
	public Bitmap createSepiaToningEffect(Bitmap src, final int depth, final double red, final double green, final double blue) {
		return pixels(src, new PixelFilter() {
			@Override
			public int filter(int c) {
				double grey = grey(c);
				// Grey 100 with depth 20 and red factor 1 gives red 120; depth 0 gives plain grey.
				return argb(c, grey + depth * red, grey + depth * green, grey + depth * blue);
			}
		});
	}

	public Bitmap decreaseColorDepth(Bitmap src, final int step) {
		return channels(src, new ChannelFilter() {
			@Override
			public double filter(int v, int ch) {
				// Floors to a multiple of step: step 64 turns 200 into 192. The step must not be
				// 0.
				return v / step * step;
			}
		});
	}

	public Bitmap createContrast(Bitmap src, double value) {
		// Value 50 gives a factor of 2.25, so 200 maps to 290.6 and clamps to 255; value 0 changes
		// nothing.
		final double contrast = Math.pow((100 + value) / 100, 2);
		return channels(src, new ChannelFilter() {
			@Override
			public double filter(int v, int ch) {
				return (v - 127.5) * contrast + 127.5;
			}
		});
	}

	public Bitmap doBrightness(Bitmap src, final int value) {
		return channels(src, new ChannelFilter() {
			@Override
			public double filter(int v, int ch) {
				return v + value;
			}
		});
	}

	public Bitmap applyGaussianBlur(Bitmap src) {
		// The weights sum to 16, the divisor, so flat areas keep their colour.
		return convolve(src, new double[] {1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
	}

	public Bitmap sharpen(Bitmap src, double weight) {
		// The weights sum to weight - 8, which is also the divisor, so flat areas keep their
		// colour; weight 8 would divide by zero.
		return convolve(src, new double[] {0, -2, 0, -2, weight, -2, 0, -2, 0}, weight - 8, 0);
	}

	public Bitmap applyMeanRemoval(Bitmap src) {
		return convolve(src, new double[] {-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
	}

	public Bitmap smooth(Bitmap src, double value) {
		// Value 1 makes a plain 3x3 average.
		return convolve(src, new double[] {1, 1, 1, 1, value, 1, 1, 1, 1}, value + 8, 0);
	}

	public Bitmap emboss(Bitmap src) {
		// The weights sum to 0, so flat areas become the offset 127.
		return convolve(src, new double[] {-1, 0, -1, 0, 4, 0, -1, 0, -1}, 1, 127);
	}

	public Bitmap engrave(Bitmap src) {
		// In the same way, flat areas become 95.
		return convolve(src, new double[] {-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
	}

	/** Raises one channel (type 1 red, 2 green, 3 blue) by percent. */
	public Bitmap boost(Bitmap src, final int type, final float percent) {
		return channels(src, new ChannelFilter() {
			@Override
			public double filter(int v, int ch) {
				// A type outside 1..3 changes nothing; percent 50 turns 100 into 150.
				return ch == type - 1 ? v * (1 + percent / 100) : v;
			}
		});
	}

	public Bitmap roundCorner(Bitmap src, float radius) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// SRC_IN keeps the image only inside the opaque rounded mask, so the corners turn
		// transparent.
		canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, 0, 0, paint);
		return out;
	}

	/** Rotates the hue by degree degrees. */
	public Bitmap tintImage(Bitmap src, final int degree) {
		return hsv(src, new HsvFilter() {
			@Override
			public void filter(float[] hsv) {
				// A hue of 350 turned by 30 wraps around to 20.
				hsv[0] = (hsv[0] + degree) % 360;
			}
		});
	}

	public Bitmap applyFleaEffect(Bitmap src) {
		return pixels(src, new PixelFilter() {
			@Override
			public int filter(int c) {
				// About one pixel in eight gets a random RGB value, and its alpha is kept.
				return mRandom.nextInt(8) == 0 ? c & 0xFF000000 | mRandom.nextInt(0x1000000) : c;
			}
		});
	}

	public Bitmap applyBlackFilter(Bitmap src) {
		return pixels(src, new PixelFilter() {
			@Override
			public int filter(int c) {
				// The threshold is drawn per pixel from 0..127, so darker pixels are turned black
				// more often; alpha is kept.
				return grey(c) < mRandom.nextInt(128) ? c & 0xFF000000 : c;
			}
		});
	}

	public Bitmap applySnowEffect(Bitmap src) {
		return pixels(src, new PixelFilter() {
			@Override
			public int filter(int c) {
				// The threshold is drawn from 127..254, so only pixels brighter than 127 can turn
				// white.
				return grey(c) > 127 + mRandom.nextInt(128) ? c | 0xFFFFFF : c;
			}
		});
	}

	public Bitmap applyShadingFilter(Bitmap src, final int color) {
		return pixels(src, new PixelFilter() {
			@Override
			public int filter(int c) {
				// The alpha bits are forced on, so alpha stays and each channel can only drop;
				// 0x00FF00 keeps only green.
				return c & (color | 0xFF000000);
			}
		});
	}

	/** Multiplies the saturation by level + 1. */
	public Bitmap applySaturationFilter(Bitmap src, final int level) {
		return hsv(src, new HsvFilter() {
			@Override
			public void filter(float[] hsv) {
				// Level 1 turns a saturation of 0.4 into 0.8, capped at 1.
				hsv[1] = Math.min(1, hsv[1] * (level + 1));
			}
		});
	}

	/** Multiplies the hue angle by level. */
	public Bitmap applyHueFilter(Bitmap src, final int level) {
		return hsv(src, new HsvFilter() {
			@Override
			public void filter(float[] hsv) {
				// Hue 150 at level 3 becomes 450 % 360 = 90.
				hsv[0] = hsv[0] * level % 360;
			}
		});
	}

	private Bitmap channels(Bitmap src, final ChannelFilter filter) {
		return pixels(src, new PixelFilter() {
			@Override
			public int filter(int c) {
				return argb(c, filter.filter(Color.red(c), 0), filter.filter(Color.green(c), 1), filter.filter(Color.blue(c), 2));
			}
		});
	}

	private Bitmap hsv(Bitmap src, final HsvFilter filter) {
		// One array serves every pixel, because pixels filters them one at a time.
		final float[] hsv = new float[3];
		return pixels(src, new PixelFilter() {
			@Override
			public int filter(int c) {
				Color.colorToHSV(c, hsv);
				filter.filter(hsv);
				return Color.HSVToColor(Color.alpha(c), hsv);
			}
		});
	}

	private static Bitmap pixels(Bitmap src, PixelFilter filter) {
		int[] px = read(src);
		for (int i = 0; i < px.length; i++) {
			px[i] = filter.filter(px[i]);
		}
		return write(px, src.getWidth(), src.getHeight());
	}

	/** 3x3 convolution, sum / factor + offset per channel; edge pixels repeat outward. */
	private static Bitmap convolve(Bitmap src, double[] kernel, double factor, double offset) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = read(src), out = new int[in.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				double r = 0, g = 0, b = 0;
				for (int k = 0; k < 9; k++) {
					// k / 3 and k % 3 walk the rows and columns, and subtracting 1 gives offsets
					// -1..1. clamp pins the indices inside the image, so border pixels reuse their
					// edge neighbours.
					int c = in[clamp(y + k / 3 - 1, h - 1) * w + clamp(x + k % 3 - 1, w - 1)];
					r += kernel[k] * Color.red(c);
					g += kernel[k] * Color.green(c);
					b += kernel[k] * Color.blue(c);
				}
				// A separate output array keeps the neighbours unchanged while they are read;
				// alpha comes from the centre pixel.
				out[y * w + x] = argb(in[y * w + x], r / factor + offset, g / factor + offset, b / factor + offset);
			}
		}
		return write(out, w, h);
	}

	private static int[] read(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		return px;
	}

	private static Bitmap write(int[] px, int w, int h) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	private static double grey(int c) {
		// The weights sum to 1, so grey stays in 0..255.
		return 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
	}

	/** Colour with the alpha of alphaSource and the given channels rounded and clamped to 0..255. */
	private static int argb(int alphaSource, double r, double g, double b) {
		return Color.argb(Color.alpha(alphaSource), clamp(r, 255), clamp(g, 255), clamp(b, 255));
	}

	private static int clamp(double v, int max) {
		// Rounds after clamping: 255.6 gives 255 and -3 gives 0. convolve also uses it for pixel
		// indices.
		return (int) Math.round(Math.max(0, Math.min(max, v)));
	}
}
