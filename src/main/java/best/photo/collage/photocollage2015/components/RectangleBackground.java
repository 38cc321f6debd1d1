/*
 * Fills a rectangle with either a solid color or a picture. reLoad turns an Android Bitmap into a
 * texture: an atlas source's decorator paints the bitmap with a repeating shader, and a sprite
 * stretched to the rectangle's size is attached to show it. setMyColor drops that texture and
 * sprite and goes back to a plain color. Both methods share the atlas and sprite fields, so
 * whichever of them ran last decides what is shown.
 */
package best.photo.collage.photocollage2015.components;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;

import best.photo.collage.photocollage2015.MainGame;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class RectangleBackground extends RectangleBase {

	/**
	 * Atlas for the current picture texture; it stays null until the first reLoad and is unloaded
	 * again by each later reLoad or setMyColor.
	 */
	BitmapTextureAtlas mBitmapTextureAtlasn;
	ITextureRegion mITextureRegion;

	Sprite mSpriteBackground;

	public RectangleBackground(MainGame mMainGame, Scene mScene, float pX,
			float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(mMainGame, mScene, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		// Channels are written as 0–255 values and divided by 255 because setColor takes floats in
		// the 0–1 range, e.g. 61/255 ≈ 0.239.
		float R = 61f / 255;
		float G = 4f / 255;
		float B = 85f / 255;

		setColor(R, G, B);

	}

	/**
	 * Nothing is preloaded here; the texture is built on demand from the bitmap passed to reLoad.
	 */
	@Override
	public void loadResource() {
	}

	public void reLoad(Bitmap pBitmap) {
		// The previous texture and sprite are released before new ones are built, so each call
		// replaces the picture instead of adding another.
		if (mBitmapTextureAtlasn != null)
			mBitmapTextureAtlasn.unload();
		if (mSpriteBackground != null)
			mMainGame.removeEntity(mSpriteBackground);

		// The atlas is exactly the bitmap's size, so the region taken at 0,0 covers all of it.
		mBitmapTextureAtlasn = new BitmapTextureAtlas(
				mMainGame.getTextureManager(), pBitmap.getWidth(),
				pBitmap.getHeight(), BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR);

		mITextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(
						mBitmapTextureAtlasn,
						getAtlasBitmap(pBitmap.getWidth(), pBitmap.getHeight(), pBitmap),
						0, 0);

		mBitmapTextureAtlasn.load();
		// The sprite takes the rectangle's size, not the bitmap's, so a 400x300 bitmap on a
		// 600x600 rectangle is stretched to fill it.
		mSpriteBackground = new Sprite(0, 0, getWidth(), getHeight(),
				mITextureRegion, mMainGame.mVertexBufferObjectManager);
		attachChild(mSpriteBackground);
	}

	public void setMyColor(int color) {
		if (mBitmapTextureAtlasn != null)
			mBitmapTextureAtlasn.unload();
		if (mSpriteBackground != null)
			mMainGame.removeEntity(mSpriteBackground);
		
		// Unlike the constructor, this also applies alpha: an ARGB value of 0x80FF0000 gives red
		// 1.0 and alpha 128/255 ≈ 0.5.
		setColor(Color.red(color) / 255f, Color.green(color) / 255f,
				Color.blue(color) / 255f, Color.alpha(color) / 255f);
	}

	private IBitmapTextureAtlasSource getAtlasBitmap(final int width,
			final int height, final Bitmap pBitmap) {
		IBitmapTextureAtlasSource baseTexture = new EmptyBitmapTextureAtlasSource(
				width, height);
		IBitmapTextureAtlasSource decoratedTexture = new BaseBitmapTextureAtlasSourceDecorator(
				baseTexture) {
			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
				mPaint.setAntiAlias(true);
				mPaint.setDither(true);
				BitmapShader b = new BitmapShader(pBitmap,
						Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				mPaint.setShader(b);
				pCanvas.drawRect(0, 0, width,
						height, mPaint);
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				throw new IModifier.DeepCopyNotSupportedException();
			}
		};
		return decoratedTexture;
	}

}
