package best.photo.collage.photocollage2015.base;

import android.graphics.Bitmap;
import android.os.SystemClock;

import best.photo.collage.photocollage2015.ItemEditor;
import best.photo.collage.photocollage2015.MainGame;

import com.baselib.myinterface.IClose;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ClipingRectangle extends Rectangle {
	static final long DOUBLE_TAP_MILLIS = 300;

	MainGame mMainGame;
	int index;
	ItemEditor mItem;
	long mLastTapTime = 0;
	public Rectangle mRectangle;

	public ClipingRectangle(MainGame mMainGame, Scene mScene, float pX, float pY, float pWidth, float pHeight,
			Font mFont, int index, ITextureRegion mEditIcon, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.mMainGame = mMainGame;
		this.index = index;
		setColor(Color.BLACK);

		float size = Math.min(pWidth, pHeight) / 4;
		attachChild(new Sprite(pWidth / 2 - size / 2, pHeight / 2 - size / 2, size, size, mEditIcon,
				pVertexBufferObjectManager));

		mRectangle = new Rectangle(0, 0, pWidth, pHeight, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					onTap();
				}
				return true;
			}
		};
		mRectangle.setColor(Color.TRANSPARENT);
		attachChild(mRectangle);
		mScene.registerTouchArea(mRectangle);
	}

	void onTap() {
		long now = SystemClock.uptimeMillis();
		boolean isDoubleTap = now - mLastTapTime < DOUBLE_TAP_MILLIS;
		mLastTapTime = now;
		mMainGame.mClipingRectangleSelect = this;
		if (mItem == null || isDoubleTap) {
			mMainGame.showDialogChooseImage(true);
		} else {
			mMainGame.getmRectangleEditor().setmSpriteSelectEditor(mItem);
			mMainGame.getmRectangleToolsSprite().showRectang();
		}
	}

	/** Puts the photo in the cell, scaled to cover it, in place of an earlier one, then calls back. */
	public void create(final Bitmap mBitmap, final BitmapTextureAtlas mBitmapTextureAtlas,
			final ITextureRegion mITextureRegion, final IClose mIClose) {
		mMainGame.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if (mItem != null) {
					mItem.detachSelf();
					mItem.unload();
				}
				float width = mITextureRegion.getWidth(), height = mITextureRegion.getHeight();
				mItem = new ItemEditor(mMainGame, mBitmap, "TYPE_CLIPING", "TYPE_CLIPING" + index,
						(getWidth() - width) / 2, (getHeight() - height) / 2, mBitmapTextureAtlas, mITextureRegion,
						mMainGame.mVertexBufferObjectManager);
				mItem.setScale(Math.max(getWidth() / width, getHeight() / height));
				attachChild(mItem);
				mIClose.onClose();
			}
		});
	}

	public ItemEditor getmItem() {
		return mItem;
	}
}
