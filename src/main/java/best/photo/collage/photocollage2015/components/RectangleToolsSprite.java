/*
 * Builds a dark tool bar with eight icon buttons spread across its width, plus two black option
 * panels: one holds six zoom buttons and the other four rotation buttons. The panels slide in from
 * the right when the zoom or rotation button is clicked. Touches arrive through the IButtonSprite
 * callbacks and become calls on an OnClickBtnToolsSprite listener. Zoom steps and small rotation
 * steps repeat every 0.1 s through one shared TimerHandler, from press until release. The bar
 * itself slides vertically through hideRectang and showRectang, guarded by the isShow and
 * isCompleted flags.
 */
package best.photo.collage.photocollage2015.components;

import android.util.Log;

import best.photo.collage.photocollage2015.MainGame;
import best.photo.collage.photocollage2015.base.BaseButton;
import best.photo.collage.photocollage2015.myinterface.IButtonSprite;
import best.photo.collage.photocollage2015.myinterface.OnClickBtnToolsSprite;

import com.baselib.myconfig.ConfigScreen;
import com.baselib.myinterface.IClose;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * The bar is the parent entity: both option panels and all eight bottom buttons are attached as
 * its children, so they move with it whenever it slides.
 */
public class RectangleToolsSprite extends RectangleBase implements
		IButtonSprite {

	BaseButton btnZoom, btnRotation, btnFlipH, btnFlipV;
	BaseButton btnEffects, btnClose, btnCrop, btnColor;
	BaseButton btnZoomOut, btnZoomIn, btnZoomInX, btnZoomInY, btnZoomOutX,
			btnZoomOutY;
	BaseButton btnRotationLeft, btnRotationRight, btnRotationLeft90,
			btnRotationRight90;

	/**
	 * Filled by loadResource; the layout methods read their width and height, so they must be
	 * loaded before any ini method runs.
	 */
	ITextureRegion mbtnZoomTTR, mbtnRotationTTR, mbtnCropTTR, mbtnColorTTR;
	ITextureRegion mbtnFlipHTTR, mbtnFlipVTTR, mbtnEffectsTTR, mbtnCloseTTR;
	ITextureRegion mbtnZoomOutTTR, mbtnZoomInTTR, mbtnZoomInXTTR, mbtnZoomOutXTTR,
			mbtnZoomInYTTR, mbtnZoomOutYTTR;
	ITextureRegion mbtnRotationLeftTTR, mbtnRotationRightTTR,
			mbtnRotationLeft90TTR, mbtnRotationRight90TTR;

	/**
	 * hideRectangOption treats a panel at x 0 as shown, and showRectangOption treats one at x
	 * SCREENWIDTH as hidden. At any other x, such as partway through a slide, both calls leave the
	 * panel alone.
	 */
	Rectangle mRectangleOptionZoom, mRectangleOptionRotation;

	/**
	 * Used without a null check in onDown, onClick, pickZoom and pickRotation, so it must be set
	 * through setmOnClickBtnToolsSprite before any button can be pressed.
	 */
	OnClickBtnToolsSprite mOnClickBtnToolsSprite;
	/**
	 * isShow is true while the bar is shown or sliding into view. isCompleted is false while a
	 * vertical slide is running, and that blocks any new slide until the current one finishes.
	 */
	boolean isShow = true, isCompleted = true;

	/**
	 * The single repeat timer. Every pick method unregisters the previous one before registering a
	 * new one, so this class has at most one repeating timer registered at a time.
	 */
	TimerHandler mTimerHandler;

	public RectangleToolsSprite(MainGame mMainGame, Scene mScene, float pX,
			float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(mMainGame, mScene, pX, pY, pWidth, pHeight,
				pVertexBufferObjectManager);
		// Channel values given on a 0–255 scale and divided by 255 to get the 0–1 floats AndEngine
		// colours expect.
		setColor(16 / 255f, 27 / 255f, 29 / 255f);
	}

	/**
	 * Loads eight 100×100 tool bar icons from "icon_tools/" and ten 50×50 option icons from
	 * "ToolOption/", all into mListBitmapTextureAtlas.
	 */
	public void loadResource() {
		mbtnZoomTTR = mMainGame.loadTextureRegion("icon_tools/", "btnZoom.png",
				100, 100, mListBitmapTextureAtlas);
		mbtnRotationTTR = mMainGame.loadTextureRegion("icon_tools/",
				"btnRotation.png", 100, 100, mListBitmapTextureAtlas);
		mbtnFlipHTTR = mMainGame.loadTextureRegion("icon_tools/", "btnFlipH.png",
				100, 100, mListBitmapTextureAtlas);
		mbtnFlipVTTR = mMainGame.loadTextureRegion("icon_tools/", "btnFlipV.png",
				100, 100, mListBitmapTextureAtlas);
		mbtnEffectsTTR = mMainGame.loadTextureRegion("icon_tools/",
				"btnEffects.png", 100, 100, mListBitmapTextureAtlas);
		mbtnCloseTTR = mMainGame.loadTextureRegion("icon_tools/", "btnClose.png",
				100, 100, mListBitmapTextureAtlas);
		mbtnCropTTR = mMainGame.loadTextureRegion("icon_tools/", "btnCrop.png", 100,
				100, mListBitmapTextureAtlas);
		mbtnColorTTR = mMainGame.loadTextureRegion("icon_tools/", "btnColor.png",
				100, 100, mListBitmapTextureAtlas);

		mbtnZoomOutTTR = mMainGame.loadTextureRegion("ToolOption/",
				"btnZoomOut.png", 50, 50, mListBitmapTextureAtlas);
		mbtnZoomOutXTTR = mMainGame.loadTextureRegion("ToolOption/",
				"btnZoomOutX.png", 50, 50, mListBitmapTextureAtlas);
		mbtnZoomOutYTTR = mMainGame.loadTextureRegion("ToolOption/",
				"btnZoomOutY.png", 50, 50, mListBitmapTextureAtlas);
		mbtnZoomInTTR = mMainGame.loadTextureRegion("ToolOption/", "btnZoomIn.png",
				50, 50, mListBitmapTextureAtlas);
		mbtnZoomInXTTR = mMainGame.loadTextureRegion("ToolOption/",
				"btnZoomInX.png", 50, 50, mListBitmapTextureAtlas);
		mbtnZoomInYTTR = mMainGame.loadTextureRegion("ToolOption/",
				"btnZoomInY.png", 50, 50, mListBitmapTextureAtlas);

		mbtnRotationLeftTTR = mMainGame.loadTextureRegion("ToolOption/",
				"btnRotationLeft.png", 50, 50, mListBitmapTextureAtlas);
		mbtnRotationRightTTR = mMainGame.loadTextureRegion("ToolOption/",
				"btnRotationRight.png", 50, 50, mListBitmapTextureAtlas);
		mbtnRotationLeft90TTR = mMainGame.loadTextureRegion("ToolOption/",
				"btnRotationLeft90.png", 50, 50, mListBitmapTextureAtlas);
		mbtnRotationRight90TTR = mMainGame.loadTextureRegion("ToolOption/",
				"btnRotationRight90.png", 50, 50, mListBitmapTextureAtlas);
	}

	@Override
	public void onAttached() {
		super.onAttached();
		// Textures come first because each ini method sizes its buttons from the texture regions'
		// dimensions.
		loadResource();
		iniRectangleToolsBottom();
		iniRectangleOptionZoom();
		iniRectangleOptionRotation();
		// Runs while isShow and isCompleted still hold their initial true values, so the bar
		// starts sliding out of view as soon as it is attached; showRectang brings it back.
		hideRectang();
	}

	public void iniRectangleOptionRotation() {
		// The panel has the bar's full size and is placed at x 0, offset on the y axis by minus
		// the bar's height relative to the bar.
		mRectangleOptionRotation = new Rectangle(0, -getHeight(), getWidth(),
				getHeight(), mVertexBufferObjectManager);
		attachChild(mRectangleOptionRotation);
		mRectangleOptionRotation.setColor(Color.BLACK);
		// Each button gets a sixth of what remains after 18% of the screen width. For example,
		// with a bar and screen 720 wide, 720 − 129.6 = 590.4, and 590.4 / 6 = 98.4 per button.
		float tmppWidth = ConfigScreen.SCREENWIDTH / 100f * 18;
		float pWidth = (getWidth() - tmppWidth) / 6;
		// The height keeps the icon's aspect ratio. The zoom-in region's proportions are used
		// because every option icon is loaded at 50×50.
		float pHeight = mbtnZoomInTTR.getHeight() * pWidth / mbtnZoomInTTR
				.getWidth();
		// If the button would be taller than the bar, it is shrunk to the bar's height. With a bar
		// 80 high, the 98.4-wide button becomes 80 × 80.
		if (pHeight > getHeight()) {
			pWidth = getHeight();
			pHeight = mbtnZoomInTTR.getHeight() * pWidth / mbtnZoomInTTR
					.getWidth();
		}
		float pX = 0;
		float pY = mRectangleOptionRotation.getHeight() / 2 - pHeight / 2;

		btnRotationLeft = new BaseButton(pX, pY, pWidth, pHeight,
				mbtnRotationLeftTTR, mVertexBufferObjectManager);
		mRectangleOptionRotation.attachChild(btnRotationLeft);
		btnRotationLeft.setmIButtonSprite(this);
		mScene.registerTouchArea(btnRotationLeft);

		// Each button starts where the previous one ends, with no gap, so the four rotation
		// buttons fill four of the six computed slots from the left.
		pX = btnRotationLeft.getX() + btnRotationLeft.getWidth();
		btnRotationRight = new BaseButton(pX, pY, pWidth, pHeight,
				mbtnRotationRightTTR, mVertexBufferObjectManager);
		mRectangleOptionRotation.attachChild(btnRotationRight);
		btnRotationRight.setmIButtonSprite(this);
		mScene.registerTouchArea(btnRotationRight);

		pX = btnRotationRight.getX() + btnRotationRight.getWidth();
		btnRotationLeft90 = new BaseButton(pX, pY, pWidth, pHeight,
				mbtnRotationLeft90TTR, mVertexBufferObjectManager);
		mRectangleOptionRotation.attachChild(btnRotationLeft90);
		btnRotationLeft90.setmIButtonSprite(this);
		mScene.registerTouchArea(btnRotationLeft90);

		pX = btnRotationLeft90.getX() + btnRotationLeft90.getWidth();
		btnRotationRight90 = new BaseButton(pX, pY, pWidth, pHeight,
				mbtnRotationRight90TTR, mVertexBufferObjectManager);
		mRectangleOptionRotation.attachChild(btnRotationRight90);
		btnRotationRight90.setmIButtonSprite(this);
		mScene.registerTouchArea(btnRotationRight90);

		// The panel sits at x 0 at this point, so this slides it to SCREENWIDTH over 0.5 s,
		// leaving it hidden until the rotation button is clicked.
		hideRectangOption(mRectangleOptionRotation);

	}

	/**
	 * Same layout as the rotation panel, but all six slots are filled: zoom out, zoom in, then the
	 * X pair, then the Y pair.
	 */
	public void iniRectangleOptionZoom() {
		mRectangleOptionZoom = new Rectangle(0, -getHeight(), getWidth(),
				getHeight(), mVertexBufferObjectManager);
		attachChild(mRectangleOptionZoom);
		mRectangleOptionZoom.setColor(Color.BLACK);

		float tmppWidth = ConfigScreen.SCREENWIDTH / 100f * 18;
		float pWidth = (getWidth() - tmppWidth) / 6;
		float pHeight = mbtnZoomInTTR.getHeight() * pWidth / mbtnZoomInTTR
				.getWidth();
		if (pHeight > getHeight()) {
			pWidth = getHeight();
			pHeight = mbtnZoomInTTR.getHeight() * pWidth / mbtnZoomInTTR
					.getWidth();
		}
		float pX = 0;
		float pY = mRectangleOptionZoom.getHeight() / 2 - pHeight / 2;
		
		//ZOOM OUT 
		btnZoomOut = new BaseButton(pX, pY, pWidth, pHeight, mbtnZoomOutTTR,
				mVertexBufferObjectManager);
		mRectangleOptionZoom.attachChild(btnZoomOut);
		btnZoomOut.setmIButtonSprite(this);
		mScene.registerTouchArea(btnZoomOut);
		
		//ZOOM IN
		pX = btnZoomOut.getX() + btnZoomOut.getWidth();
		btnZoomIn = new BaseButton(pX, pY, pWidth, pHeight, mbtnZoomInTTR,
				mVertexBufferObjectManager);
		mRectangleOptionZoom.attachChild(btnZoomIn);
		btnZoomIn.setmIButtonSprite(this);
		mScene.registerTouchArea(btnZoomIn);

		
		//ZOOM OUT X
		pX = btnZoomIn.getX() + btnZoomIn.getWidth();
		btnZoomOutX = new BaseButton(pX, pY, pWidth, pHeight,
				mbtnZoomOutXTTR, mVertexBufferObjectManager);
		mRectangleOptionZoom.attachChild(btnZoomOutX);
		btnZoomOutX.setmIButtonSprite(this);
		mScene.registerTouchArea(btnZoomOutX);
		
		//ZOOM IN X
		pX = btnZoomOutX.getX() + btnZoomOutX.getWidth();
		btnZoomInX = new BaseButton(pX, pY, pWidth, pHeight,
				mbtnZoomInXTTR, mVertexBufferObjectManager);
		mRectangleOptionZoom.attachChild(btnZoomInX);
		btnZoomInX.setmIButtonSprite(this);
		mScene.registerTouchArea(btnZoomInX);
		
		
		//ZOOM OUT Y
		pX = btnZoomInX.getX() + btnZoomInX.getWidth();
		btnZoomOutY = new BaseButton(pX, pY, pWidth, pHeight,
				mbtnZoomOutYTTR, mVertexBufferObjectManager);
		mRectangleOptionZoom.attachChild(btnZoomOutY);
		btnZoomOutY.setmIButtonSprite(this);
		mScene.registerTouchArea(btnZoomOutY);
		
		//ZOOM IN Y
		pX = btnZoomOutY.getX() + btnZoomOutY.getWidth();
		btnZoomInY = new BaseButton(pX, pY, pWidth, pHeight,
				mbtnZoomInYTTR, mVertexBufferObjectManager);
		mRectangleOptionZoom.attachChild(btnZoomInY);
		btnZoomInY.setmIButtonSprite(this);
		mScene.registerTouchArea(btnZoomInY);

		// Starts the panel off hidden, just as for the rotation panel.
		hideRectangOption(mRectangleOptionZoom);

	}

	public void iniRectangleToolsBottom() {
		// The bar is split into eight equal slots, one per button, and pWidthStart keeps that slot
		// width even if the button is shrunk below it.
		float pWidth = getWidth() / 8;
		float pWidthStart = pWidth;
		float pHeight = mbtnZoomTTR.getHeight() * pWidth / mbtnZoomTTR
				.getWidth();
		if (pHeight > getHeight()) {
			pWidth = getHeight();
			pHeight = mbtnZoomTTR.getHeight() * pWidth / mbtnZoomTTR
					.getWidth();
		}
		// Centres the button in its slot. For example, with a bar 800 wide the slot is 100; with a
		// bar 80 high the button shrinks to 80, so button 1 has x = 100 − 50 − 40 = 10 and spans
		// 10 to 90 around the slot centre at 50.
		float pX = 1 * pWidthStart - pWidthStart / 2 - pWidth / 2;
		float pY = getHeight() / 2 - pHeight / 2;
		btnEffects = new BaseButton(pX, pY, pWidth, pHeight, mbtnEffectsTTR,
				mVertexBufferObjectManager);
		btnEffects.setmIButtonSprite(this);
		mScene.registerTouchArea(btnEffects);
		attachChild(btnEffects);

		pX = 2 * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnCrop = new BaseButton(pX, pY, pWidth, pHeight, mbtnCropTTR,
				mVertexBufferObjectManager);
		btnCrop.setmIButtonSprite(this);
		// userData holds a Boolean open flag. onClick reads it for zoom and rotation to toggle
		// their panels; crop's flag is only written here.
		btnCrop.setUserData(false); // status
		mScene.registerTouchArea(btnCrop);
		attachChild(btnCrop);

		pX = 3 * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnZoom = new BaseButton(pX, pY, pWidth, pHeight, mbtnZoomTTR,
				mVertexBufferObjectManager);
		btnZoom.setmIButtonSprite(this);
		btnZoom.setUserData(false);
		mScene.registerTouchArea(btnZoom);
		attachChild(btnZoom);

		pX = 4 * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnRotation = new BaseButton(pX, pY, pWidth, pHeight, mbtnRotationTTR,
				mVertexBufferObjectManager);
		btnRotation.setmIButtonSprite(this);
		btnRotation.setUserData(false);
		mScene.registerTouchArea(btnRotation);
		attachChild(btnRotation);

		pX = 5 * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnFlipH = new BaseButton(pX, pY, pWidth, pHeight, mbtnFlipHTTR,
				mVertexBufferObjectManager);
		btnFlipH.setmIButtonSprite(this);
		mScene.registerTouchArea(btnFlipH);
		attachChild(btnFlipH);

		pX = 6 * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnFlipV = new BaseButton(pX, pY, pWidth, pHeight, mbtnFlipVTTR,
				mVertexBufferObjectManager);
		btnFlipV.setmIButtonSprite(this);
		mScene.registerTouchArea(btnFlipV);
		attachChild(btnFlipV);

		pX = 7 * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnColor = new BaseButton(pX, pY, pWidth, pHeight, mbtnColorTTR,
				mVertexBufferObjectManager);
		btnColor.setmIButtonSprite(this);
		mScene.registerTouchArea(btnColor);
		attachChild(btnColor);

		pX = 8 * pWidthStart - pWidthStart / 2 - pWidth / 2;
		btnClose = new BaseButton(pX, pY, pWidth, pHeight, mbtnCloseTTR,
				mVertexBufferObjectManager);
		btnClose.setmIButtonSprite(this);
		mScene.registerTouchArea(btnClose);
		attachChild(btnClose);
	}

	@Override
	public Sprite onDown(Sprite mSprite) {
		Log.e("", "onDown");
		if (mSprite == btnZoomOut) {
			// Zoom out sends +0.03 and zoom in sends −0.03, on the overall, X or Y argument of the
			// listener's OnZoomClick.
			pickZoom(0.03f, 0, 0);
		} else if (mSprite == btnZoomIn) {
			pickZoom(-0.03f, 0, 0);
		}else if (mSprite == btnZoomInX) {
			pickZoom(0, -0.03f, 0);
		} else if (mSprite == btnZoomInY) {
			pickZoom(0, 0, -0.03f);
		} else if (mSprite == btnZoomOutX) {
			pickZoom(0, 0.03f, 0);
		} else if (mSprite == btnZoomOutY) {
			pickZoom(0, 0, 0.03f);
		} else if (mSprite == btnRotationLeft) {
			pickRotation(-2f);
		} else if (mSprite == btnRotationRight) {
			pickRotation(2f);
		} else if (mSprite == btnRotationLeft90) {
			pickRotation(-90f);
		} else if (mSprite == btnRotationRight90) {
			pickRotation(90f);
		}else if (mSprite == btnFlipH) {
			// A flip is handled in full on press. Both option panels are closed and their toggle
			// flags reset, so the next zoom or rotation click opens its panel again.
			mOnClickBtnToolsSprite.OnFlipClick(true, false);
			hideRectangOption(mRectangleOptionZoom);
			hideRectangOption(mRectangleOptionRotation);
			btnZoom.setUserData(false);
			btnRotation.setUserData(false);
		}else if (mSprite == btnFlipV) {
			mOnClickBtnToolsSprite.OnFlipClick(false, true);
			hideRectangOption(mRectangleOptionZoom);
			hideRectangOption(mRectangleOptionRotation);
			btnZoom.setUserData(false);
			btnRotation.setUserData(false);
		}
		return null;
	}

	@Override
	public Sprite onUp(Sprite mSprite) {
		// Only the zoom and rotation option buttons do anything on release. They stop the repeat
		// timer started in onDown, and the other branches are empty.
		if (mSprite == btnZoom) {
		} else if (mSprite == btnRotation) {
		} else if (mSprite == btnFlipH || mSprite == btnFlipV) {
		} else if (mSprite == btnClose) {
		} else if (mSprite == btnZoomOut || mSprite == btnZoomIn
				|| mSprite == btnZoomInX || mSprite == btnZoomInY|| mSprite == btnZoomOutX || mSprite == btnZoomOutY) {
			if (mTimerHandler != null)
				mScene.unregisterUpdateHandler(mTimerHandler);
		} else if (mSprite == btnRotationLeft
				|| mSprite == btnRotationRight
				|| mSprite == btnRotationLeft90
				|| mSprite == btnRotationRight90) {
			if (mTimerHandler != null)
				mScene.unregisterUpdateHandler(mTimerHandler);
		}

		return null;
	}

	@Override
	public Sprite onMove(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onClick(Sprite mSprite) {
		if (mSprite == btnZoom) {
			// The cast relies on the Boolean that iniRectangleToolsBottom stored. A false value
			// opens the panel, and showRectangOption also closes the other panel and clears its
			// flag.
			boolean isShow = (boolean) btnZoom.getUserData();
			if (!isShow) {
				showRectangOption(mRectangleOptionZoom);
				btnZoom.setUserData(true);
			} else {
				hideRectangOption(mRectangleOptionZoom);
				btnZoom.setUserData(false);
			}
		} else if (mSprite == btnRotation) {
			boolean isShow = (boolean) btnRotation.getUserData();
			if (!isShow) {
				showRectangOption(mRectangleOptionRotation);
				btnRotation.setUserData(true);
			} else {
				hideRectangOption(mRectangleOptionRotation);
				btnRotation.setUserData(false);
			}
		} else if (mSprite == btnEffects) {
			mOnClickBtnToolsSprite.OnEffectsClick();
		} else if (mSprite == btnColor) {
			mOnClickBtnToolsSprite.OnColorClick();
		} else if (mSprite == btnFlipH || mSprite == btnFlipV) {
		} else if (mSprite == btnCrop) {
			mOnClickBtnToolsSprite.OnCropClick();
		} else if (mSprite == btnClose) {
			// Close slides the whole bar away and closes both panels, resetting their flags so
			// each reopens on its next click.
			hideRectang();
			hideRectangOption(mRectangleOptionZoom);
			hideRectangOption(mRectangleOptionRotation);
			btnZoom.setUserData(false);
			btnRotation.setUserData(false);
		}
		return null;
	}
	
	/**
	 * Like the close button, but mClose.onClose runs only after the bar's slide finishes. If the
	 * bar is already hidden or still sliding, hideRectang(IClose) does nothing and the callback is
	 * never called.
	 */
	public void hideAllRectang(final IClose mClose)
	{
		hideRectangOption(mRectangleOptionZoom);
		hideRectangOption(mRectangleOptionRotation);
		btnZoom.setUserData(false);
		btnRotation.setUserData(false);
		hideRectang(mClose);
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	/**
	 * Sends one step immediately, then repeats it every 0.1 s until onUp or another pick
	 * unregisters the timer. Holding a button for about 1 s sends roughly 11 steps, about 0.33 in
	 * total.
	 */
	public void pickZoom(final float zoom, final float zoomX, final float zoomY) {
		if (mTimerHandler != null)
			mScene.unregisterUpdateHandler(mTimerHandler);
		mOnClickBtnToolsSprite.OnZoomClick(zoom, zoomX, zoomY);
		mTimerHandler = new TimerHandler(0.1f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						mOnClickBtnToolsSprite.OnZoomClick(zoom, zoomX, zoomY);
					}
				});
		mScene.registerUpdateHandler(mTimerHandler);
	}

	/**
	 * Small steps repeat like zoom; holding the ±2° button for about 0.5 s sends about 6 steps, or
	 * 12°. A 90° press leaves mTimerHandler pointing to the timer that was just unregistered.
	 */
	public void pickRotation(final float degrees) {
		if (mTimerHandler != null)
			mScene.unregisterUpdateHandler(mTimerHandler);
		mOnClickBtnToolsSprite.OnRotationClick(degrees);
		// 90-degree steps fire once; small steps repeat while held
		if(degrees == 90 || degrees == -90) return;
		mTimerHandler = new TimerHandler(0.1f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						mOnClickBtnToolsSprite.OnRotationClick(degrees);
					}
				});
		mScene.registerUpdateHandler(mTimerHandler);
	}

	public void hideRectang() {
		// Runs only when the bar is shown and no slide is in progress; otherwise the call is
		// ignored.
		if (isShow && isCompleted) {
			isCompleted = false;
			float pFromY = getY();
			// Slides over 0.2 s from the current y down to three bar heights.
			float pToY = getHeight() * 3;
			MoveYModifier mYModifier = new MoveYModifier(0.2f, pFromY, pToY) {
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					isCompleted = true;
				}
			};
			registerEntityModifier(mYModifier);
			// isShow is cleared as soon as the slide starts, so isShow() reports where the bar is
			// heading, while isCompleted stays false until it arrives.
			isShow = false;
		}
	}
	
	public void hideRectang(final IClose mIClose) {
		if (isShow && isCompleted) {
			isCompleted = false;
			float pFromY = getY();
			float pToY = getHeight() * 3;
			MoveYModifier mYModifier = new MoveYModifier(0.2f, pFromY, pToY) {
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					isCompleted = true;
					// The callback runs after isCompleted is restored, so it may call showRectang
					// straight away.
					mIClose.onClose();
				}
			};
			registerEntityModifier(mYModifier);
			isShow = false;
		}
	}

	public void showRectang() {
		// The mirror of hideRectang. It runs only when the bar is hidden and idle, and it slides
		// back to y 0 over 0.2 s.
		if (isShow == false && isCompleted == true) {
			isShow = true;
			isCompleted = false;
			float pFromY = getY();
			float pToY = 0;
			MoveYModifier mYModifier = new MoveYModifier(0.2f, pFromY, pToY) {
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					isCompleted = true;
				}
			};
			registerEntityModifier(mYModifier);
		}
	}

	public void hideRectangOption(Rectangle mRectangle) {
		float pFromX = mRectangle.getX();
		// An exact match on 0 means the panel is open and at rest; it then slides to SCREENWIDTH
		// over 0.5 s.
		if (pFromX == 0) {
			float pToX = ConfigScreen.SCREENWIDTH;
			MoveXModifier mXModifier = new MoveXModifier(0.5f, pFromX, pToX);
			mRectangle.registerEntityModifier(mXModifier);
		}
	}

	public void showRectangOption(Rectangle mRectangle) {
		float pFromX = mRectangle.getX();
		// Moves the panel to SCREENWIDTH minus its width, which comes to 0 because the panel was
		// created with the bar's width. That 0 is the value hideRectangOption looks for.
		if (pFromX == ConfigScreen.SCREENWIDTH) {
			float pToX = ConfigScreen.SCREENWIDTH - mRectangle.getWidth();
			MoveXModifier mXModifier = new MoveXModifier(0.5f, pFromX, pToX);
			mRectangle.registerEntityModifier(mXModifier);
		}
		// Only one panel stays open: opening zoom closes an open rotation panel and clears its
		// flag, and the next check does the reverse.
		if (mRectangle != mRectangleOptionRotation
				&& mRectangleOptionRotation.getX() == 0) {
			hideRectangOption(mRectangleOptionRotation);
			btnRotation.setUserData(false);
		}
		if (mRectangle != mRectangleOptionZoom
				&& mRectangleOptionZoom.getX() == 0) {
			hideRectangOption(mRectangleOptionZoom);
			btnZoom.setUserData(false);
		}
	}

	public OnClickBtnToolsSprite getmOnClickBtnToolsSprite() {
		return mOnClickBtnToolsSprite;
	}

	public void setmOnClickBtnToolsSprite(
			OnClickBtnToolsSprite mOnClickBtnToolsSprite) {
		this.mOnClickBtnToolsSprite = mOnClickBtnToolsSprite;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		// Changes only the flag, without moving the bar, so the next hideRectang or showRectang
		// call decides from this value alone.
		this.isShow = isShow;
	}

	public boolean isCompleted() {
		return isCompleted;
	}

	public void setCompleted(boolean isCompleted) {
		// Setting this to false blocks every later hide and show until it is set back to true.
		this.isCompleted = isCompleted;
	}
}
