/*
 * Builds the editor's top toolbar: a dark bar holding back, instruction, share and save buttons,
 * plus a pair of Frame/Sticker tabs. onAttached loads the textures first, then places the buttons
 * by the bar's height, and finally calls iniBtnFrameSticker, which measures from btnBack. Button
 * taps come back through the IButtonSprite callbacks, and only onClick acts on them. Each tab
 * handles its own touches and switches the shared type field, recolouring both tabs, animating the
 * chosen one and calling registerClip or unRegisterClip on MainGame.
 */
package best.photo.collage.photocollage2015.components;

import best.photo.collage.photocollage2015.Config;
import best.photo.collage.photocollage2015.MainGame;
import best.photo.collage.photocollage2015.base.BaseButton;
import best.photo.collage.photocollage2015.myinterface.IButtonSprite;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RectangleTop extends RectangleBase implements IButtonSprite {
	Scene mScene;
	Font mFont;
	BaseButton btnBack, btnSave, btnShare, btnIntruction;

	ITextureRegion mBackTTR, mbtnSaveTTR;
	ITextureRegion mFrameTTR, mStickerTTR;
	ITextureRegion mShareTTR, mIntructionTTR;
	Rectangle mRectangleFrame, mRectangleSticker;
	/**
	 * Values for type. The Frame tab is active at start, and only the tab whose value sits in type
	 * is coloured active.
	 */
	final int FRAME = 0, STICKER = 1;
	int type = FRAME;// type = 0 : frame; type = 1 : sticker

	RectangleEditor mRectangleEditor;

	public RectangleTop(MainGame mMainGame, Scene mScene, Font mFont, float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(mMainGame, mScene, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);

		// Bar colour given as 0..1 components, here 16, 27 and 29 out of 255.
		float R = 16.0f / 255.0f;
		float G = 27.0f / 255.0f;
		float B = 29.0f / 255.0f;

		this.setColor(R, G, B);

		this.mScene = mScene;
		this.mFont = mFont;
	}

	@Override
	public void loadResource() {
		mbtnSaveTTR = mMainGame.loadTextureRegion("Top/", "btnSave.png", 100, 100, mListBitmapTextureAtlas);
		mBackTTR = mMainGame.loadTextureRegion("Top/", "btnBack.png", 100, 100, mListBitmapTextureAtlas);
		mShareTTR = mMainGame.loadTextureRegion("Top/", "btnShare.png", 100, 100, mListBitmapTextureAtlas);
		mIntructionTTR = mMainGame.loadTextureRegion("Top/", "btnIntruction.png", 100, 100, mListBitmapTextureAtlas);
		mFrameTTR = mMainGame.loadTextureRegion("Top/", "txtFrame.png", 150, 150, mListBitmapTextureAtlas);
		mStickerTTR = mMainGame.loadTextureRegion("Top/", "txtSticker.png", 150, 150, mListBitmapTextureAtlas);
	}

	@Override
	public void onAttached() {
		super.onAttached();
		// Textures must be loaded before any sprite below is built from them.
		loadResource();
		float _X, _Y, _WIDTH, _HEIGHT;

		_Y = 0;
		// Buttons are squares whose side is the bar height, placed leftwards from the right edge
		// with 10-unit gaps; a 720 by 80 bar puts save at x 640, share at 550 and instruction at
		// 460, while back sits at x 0.
		_HEIGHT = _WIDTH = this.getHeight();
		_X = this.getWidth() - _WIDTH;

		btnSave = new BaseButton(_X, _Y, _WIDTH, _HEIGHT, mbtnSaveTTR, mVertexBufferObjectManager);
		this.attachChild(btnSave);
		btnSave.setmIButtonSprite(this);
		mScene.registerTouchArea(btnSave);

		_X = btnSave.getX() - btnSave.getWidth() - 10;
		btnShare = new BaseButton(_X, _Y, _WIDTH, _HEIGHT, mShareTTR, mVertexBufferObjectManager);
		this.attachChild(btnShare);
		btnShare.setmIButtonSprite(this);
		mScene.registerTouchArea(btnShare);

		_X = btnShare.getX() - btnShare.getWidth() - 10;
		btnIntruction = new BaseButton(_X, _Y, _WIDTH, _HEIGHT, mIntructionTTR, mVertexBufferObjectManager);
		this.attachChild(btnIntruction);
		btnIntruction.setmIButtonSprite(this);
		mScene.registerTouchArea(btnIntruction);

		_X = 0;
		_Y = 0;
		btnBack = new BaseButton(_X, _Y, _WIDTH, _HEIGHT, mBackTTR, mVertexBufferObjectManager);
		this.attachChild(btnBack);
		btnBack.setmIButtonSprite(this);
		mScene.registerTouchArea(btnBack);

		// Must run after btnBack is placed, because the tab positions are measured from it.
		iniBtnFrameSticker();
	}

	/**
	 * create rectangle Frame and Sticker
	 */
	public void iniBtnFrameSticker() {
		float _X, _Y, _WIDTH, _HEIGHT;
		// Tabs keep a 5% margin top and bottom: for bar height 80, y is 4, height 72 and width
		// 120; the Frame tab starts at 0 + 80 + 10 + 4 = 94 and the Sticker tab right after it at
		// 214.
		_Y = this.getHeight() / 10 / 2;
		_WIDTH = this.getHeight() * 1.5f;
		_HEIGHT = this.getHeight() - this.getHeight() / 10;

		_X = btnBack.getX() + btnBack.getWidth() + 10 + _Y;
		mRectangleFrame = new Rectangle(_X, _Y, _WIDTH, _HEIGHT, mVertexBufferObjectManager) {
			// Reset on each press and cleared when the finger drags to within one unit of the edge
			// or past it, so only a press released inside counts as a tap.
			boolean isClick = true;

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isClick = true;
				} else if (pSceneTouchEvent.isActionUp()) {
					// Tapping the tab that is already active does nothing, so the animation and
					// registerClip run only on a real switch.
					if (isClick && type != FRAME) {
						type = FRAME;
						setColorActive(mRectangleFrame);
						setColorNotActive(mRectangleSticker);
						animation(this);
						mMainGame.registerClip();
					}
				} else if (pSceneTouchEvent.isActionMove()) {
					if (pTouchAreaLocalX < 1 || pTouchAreaLocalX > this.getWidth() - 1 || pTouchAreaLocalY < 1
							|| pTouchAreaLocalY > this.getHeight() - 1) {
						isClick = false;
					}
				} else if (pSceneTouchEvent.isActionOutside()) {

				}
				// Returning true consumes every touch on the tab.
				return true;
			}
		};
		this.setColorActive(mRectangleFrame);
		this.attachChild(mRectangleFrame);
		mScene.registerTouchArea(mRectangleFrame);

		float _w, _h, _x, _y;// w h of text
		_w = _WIDTH;
		// The label spans the tab's width, keeps its texture's aspect ratio and is centred
		// vertically; the Sticker label reuses these sizes because both tabs share one size.
		_h = mFrameTTR.getHeight() * _w / mFrameTTR.getWidth();
		_x = mRectangleFrame.getWidth() / 2 - _w / 2;
		_y = mRectangleFrame.getHeight() / 2 - _h / 2;

		Sprite txtFrame = new Sprite(_x, _y, _w, _h, mFrameTTR, mVertexBufferObjectManager);
		txtFrame.setScale(0.8f);

		mRectangleFrame.attachChild(txtFrame);

		mRectangleSticker = new Rectangle(mRectangleFrame.getX() + mRectangleFrame.getWidth(), _Y, _WIDTH, _HEIGHT,
				mVertexBufferObjectManager) {
			boolean isClick = true;

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					isClick = true;
				} else if (pSceneTouchEvent.isActionUp()) {
					if (isClick && type != STICKER) {
						type = STICKER;
						setColorActive(mRectangleSticker);
						setColorNotActive(mRectangleFrame);
						animation(this);
						mMainGame.unRegisterClip();
					}
				} else if (pSceneTouchEvent.isActionMove()) {
					if (pTouchAreaLocalX < 1 || pTouchAreaLocalX > this.getWidth() - 1 || pTouchAreaLocalY < 1
							|| pTouchAreaLocalY > this.getHeight() - 1) {
						isClick = false;
					}
				} else if (pSceneTouchEvent.isActionOutside()) {

				}
				return true;
			}
		};
		this.setColorNotActive(mRectangleSticker);
		this.attachChild(mRectangleSticker);
		mScene.registerTouchArea(mRectangleSticker);

		Sprite txtSticker = new Sprite(_x, _y, _w, _h, mStickerTTR, mVertexBufferObjectManager);
		txtSticker.setScale(0.8f);

		mRectangleSticker.attachChild(txtSticker);
	}

	/**
	 * Selects the Sticker tab from code; unlike a tap, it neither checks the current type nor
	 * calls mMainGame.unRegisterClip.
	 */
	public void setSticker() {
		type = STICKER;
		setColorActive(mRectangleSticker);
		setColorNotActive(mRectangleFrame);
		animation(mRectangleSticker);
	}

	/**
	 * One-second effect: opacity rises from 0 to 1 while scale goes from 0.8 to 1.2 in the first
	 * half second and back to 1 in the second, so both branches end together. Each call registers
	 * another modifier.
	 */
	public void animation(Rectangle mRectangle) {
		AlphaModifier mAlphaModifier = new AlphaModifier(1, 0.0f, 1.0f);
		ScaleModifier mScaleModifier1 = new ScaleModifier(0.5f, 0.8f, 1.2f);
		ScaleModifier mScaleModifier2 = new ScaleModifier(0.5f, 1.2f, 1f);
		SequenceEntityModifier mEntityModifier= new SequenceEntityModifier(mScaleModifier1,mScaleModifier2);
		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mAlphaModifier,mEntityModifier);
		mRectangle.registerEntityModifier(mParallelEntityModifier);
	}

	/**
	 * Blue (10, 113, 161 out of 255) marks the active tab; setColorNotActive uses dark grey (49,
	 * 48, 48).
	 */
	public void setColorActive(Rectangle mRectangle) {
		float R = 10f / 255f;
		float G = 113f / 255f;
		float B = 161f / 255f;
		mRectangle.setColor(R, G, B);
	}

	public void setColorNotActive(Rectangle mRectangle) {
		float R = 49f / 255f;
		float G = 48f / 255f;
		float B = 48f / 255f;
		mRectangle.setColor(R, G, B);
	}

	/**
	 * Press, release, move and move-out events are ignored; only onClick reacts, and every
	 * callback returns null.
	 */
	@Override
	public Sprite onDown(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onUp(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onMove(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onClick(Sprite mSprite) {
		// Save and share both capture the scene to a PNG named from the Config prefix plus the
		// current time in milliseconds, so later captures get new names; only the "SAVE" or
		// "SHARE" tag differs.
		if (mSprite == btnSave) {
			mMainGame.capture(Config.NAME_PHOTO_SAVE + System.currentTimeMillis() + ".png", "SAVE", null, null);
		} else if (mSprite == btnBack) {
			mMainGame.onBackPressed();
		} else if (mSprite == btnIntruction) {
			mMainGame.showDialogIntruction();
		} else if (mSprite == btnShare) {
			mMainGame.capture(Config.NAME_PHOTO_SAVE + System.currentTimeMillis() + ".png", "SHARE", null, null);
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	public RectangleEditor getmRectangleEditor() {
		return mRectangleEditor;
	}

	public void setmRectangleEditor(RectangleEditor mRectangleEditor) {
		this.mRectangleEditor = mRectangleEditor;
	}

}
