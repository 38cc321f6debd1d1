/* Stand-in for AndEngine (GLES2 branch), which no registry serves: only what this app calls, no OpenGL, no drawing. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	public static ITextureRegion createFromSource(BitmapTextureAtlas pAtlas, IBitmapTextureAtlasSource pSource,
			int pTextureX, int pTextureY) {
		// The texture x and y are dropped here, while AndEngine places the source at that spot in
		// the atlas.
		pAtlas.addTextureAtlasSource(pSource);
		return new TextureRegion(pSource.getTextureWidth(), pSource.getTextureHeight());
	}

	/** A region of the asset's size; loading the atlas decodes the asset. */
	public static ITextureRegion createFromAsset(BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, int pTextureX, int pTextureY) {
		final BitmapFactory.Options mOptions = new BitmapFactory.Options();
		mOptions.inJustDecodeBounds = true;
		decodeAsset(pContext, pAssetPath, mOptions);
		return createFromSource(pAtlas, new IBitmapTextureAtlasSource() {
			@Override
			public int getTextureWidth() {
				return mOptions.outWidth;
			}

			@Override
			public int getTextureHeight() {
				return mOptions.outHeight;
			}

			@Override
			public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
				return decodeAsset(pContext, pAssetPath, null);
			}

			@Override
			public IBitmapTextureAtlasSource deepCopy() {
				return this;
			}
		}, pTextureX, pTextureY);
	}

	static Bitmap decodeAsset(Context pContext, String pAssetPath, BitmapFactory.Options pOptions) {
		// The path is opened as given, with no asset base path put in front as AndEngine does.
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			return BitmapFactory.decodeStream(in, null, pOptions);
		} catch (IOException e) {
			throw new IllegalArgumentException("Missing asset " + pAssetPath, e);
		}
	}
}
