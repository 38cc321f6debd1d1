/*
 * Bottom toolbar panel. When attached, it loads its icon textures, then lays out six buttons
 * evenly across its width and registers each one with the scene for touch. The panel is the
 * listener for those buttons, and onClick compares the touched sprite with the button fields to
 * call the matching action on the game object. Only onClick reacts; the other touch callbacks do
 * nothing and return null.
 */
package best.photo.collage.photocollage2015.components;

import best.photo.collage.photocollage2015.MainGame;
import best.photo.collage.photocollage2015.base.BaseButton;
import best.photo.collage.photocollage2015.myinterface.IButtonSprite;

import com.baselib.myinterface.IHandler;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public  class RectangleBottom extends RectangleBase implements IButtonSprite
{
	
	
	

	ITextureRegion mbtnSelectBackgroundTTR;
	ITextureRegion mbtnSelectFrameTTR;
	ITextureRegion mbtnSelectEmotionTTR;
	ITextureRegion mbtnSelectPaintTTR;
	ITextureRegion mbtnSelectTextTTR;
	ITextureRegion mbtnSelectCameraTTR;
	ITextureRegion mbtnSelectHatTTR;
	BaseButton btnSelectBackground;
	BaseButton btnSelectFrame;
	BaseButton btnSelectEmotion;
	BaseButton btnSelectPaint;
	BaseButton btnSelectText;
	BaseButton btnSelectCamera;
	BaseButton btnSelectHat;
	
	public RectangleBottom(MainGame mMainGame,Scene mScene,float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(mMainGame, mScene, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		float R = 16f / 255;
		float G = 27f / 255;
		float B = 29f / 255;
		setColor(R, G, B);
	}
	
	@Override
	public void loadResource()
	{
		
		// Each icon is requested at 100x100, and the base class's list is passed with every call.
		mbtnSelectFrameTTR = mMainGame.loadTextureRegion("icon_tools/", "btnSelectFrame.png", 100, 100,mListBitmapTextureAtlas);
		mbtnSelectEmotionTTR = mMainGame.loadTextureRegion("icon_tools/", "btnEmotion.png", 100, 100,mListBitmapTextureAtlas);
		mbtnSelectPaintTTR = mMainGame.loadTextureRegion("icon_tools/", "btnPaint.png", 100, 100,mListBitmapTextureAtlas);
		mbtnSelectTextTTR = mMainGame.loadTextureRegion("icon_tools/", "btnText.png", 100, 100,mListBitmapTextureAtlas);
		mbtnSelectCameraTTR = mMainGame.loadTextureRegion("icon_tools/", "btnCamera.png", 100, 100,mListBitmapTextureAtlas);
		mbtnSelectBackgroundTTR = mMainGame.loadTextureRegion("icon_tools/", "btnBackground.png", 100, 100,mListBitmapTextureAtlas);
		mbtnSelectHatTTR = mMainGame.loadTextureRegion("icon_tools/", "btnHat.png", 100, 100,mListBitmapTextureAtlas);


	}



	/**
	 * Order matters here: the textures must be loaded before iniRectangleToolsBottom reads the
	 * frame icon's size to size the buttons.
	 */
	@Override
	public void onAttached()
	{
		super.onAttached();
		loadResource();
		iniRectangleToolsBottom();
	}

	public void iniRectangleToolsBottom()
	{
		int index = 1;
		// The width is split into six equal slots, and pWidthStart keeps the slot width even if
		// the button itself is shrunk below.
		float pWidth  = getWidth()/6f;
		float pWidthStart = pWidth;
		float pHeight = pWidth*mbtnSelectFrameTTR.getHeight()/mbtnSelectFrameTTR.getWidth();
		// If the icon at slot width would be taller than the panel, the button shrinks to the
		// panel's height; e.g. with width 600, height 80 and a 100x100 icon, the slot is 100 and
		// the button 80x80.
		if(pHeight > getHeight()){
			pWidth = getHeight();
			pHeight = pWidth*mbtnSelectFrameTTR.getHeight()/mbtnSelectFrameTTR.getWidth();
		}

		// Centres button number index in its slot: the slot centre is index*slot - slot/2, minus
		// half the button width. With the numbers above, the first button sits at 100-50-40 = 10
		// and the second at 110.
		float pX = index*pWidthStart - pWidthStart/2 - pWidth/2;
		// Vertical centring is the same for every button, so it is computed only once.
		float pY = getHeight()/2 - pHeight/2;
		btnSelectBackground  = new BaseButton(pX, pY, pWidth, pHeight, mbtnSelectBackgroundTTR, mVertexBufferObjectManager);
		btnSelectBackground.setmIButtonSprite(this);
		// Registering the button with the scene is what lets it receive touches; attaching it only
		// makes it drawn as a child of the panel.
		mScene.registerTouchArea(btnSelectBackground);
		attachChild(btnSelectBackground);

		index++;
		pX = index*pWidthStart - pWidthStart/2 - pWidth/2;
		btnSelectFrame = new BaseButton(pX, pY, pWidth, pHeight, mbtnSelectFrameTTR, mVertexBufferObjectManager);
		btnSelectFrame.setmIButtonSprite(this);
		mScene.registerTouchArea(btnSelectFrame);
		attachChild(btnSelectFrame);

		index++;
		pX = index*pWidthStart - pWidthStart/2 - pWidth/2;
		btnSelectEmotion = new BaseButton(pX, pY, pWidth, pHeight, mbtnSelectEmotionTTR, mVertexBufferObjectManager);
		btnSelectEmotion.setmIButtonSprite(this);
		mScene.registerTouchArea(btnSelectEmotion);
		attachChild(btnSelectEmotion);

		index++;
		pX = index*pWidthStart - pWidthStart/2 - pWidth/2;
		btnSelectPaint = new BaseButton(pX, pY, pWidth, pHeight, mbtnSelectPaintTTR, mVertexBufferObjectManager);
		btnSelectPaint.setmIButtonSprite(this);
		mScene.registerTouchArea(btnSelectPaint);
		attachChild(btnSelectPaint);

		index++;
		pX = index*pWidthStart - pWidthStart/2 - pWidth/2;
		btnSelectText = new BaseButton(pX, pY, pWidth, pHeight, mbtnSelectTextTTR, mVertexBufferObjectManager);
		btnSelectText.setmIButtonSprite(this);
		mScene.registerTouchArea(btnSelectText);
		attachChild(btnSelectText);



		index++;
		pX = index*pWidthStart - pWidthStart/2 - pWidth/2;
		btnSelectCamera = new BaseButton(pX, pY, pWidth, pHeight, mbtnSelectCameraTTR, mVertexBufferObjectManager);
		btnSelectCamera.setmIButtonSprite(this);
		mScene.registerTouchArea(btnSelectCamera);
		attachChild(btnSelectCamera);

	}

	@Override
	public Sprite onDown(Sprite mSprite)
	{
		return null;
	}

	@Override
	public Sprite onUp(Sprite mSprite)
	{
		return null;
	}

	@Override
	public Sprite onMove(Sprite mSprite)
	{
		return null;
	}

	@Override
	public Sprite onClick(Sprite mSprite)
	{
		// Buttons are matched by reference, so only the BaseButton instances created in
		// iniRectangleToolsBottom trigger an action.
		if(mSprite == btnSelectBackground){
			mMainGame.showDialogChooseBackground();
		}else if(mSprite == btnSelectFrame){
			mMainGame.nextSelectImage("Frame");
		}else if(mSprite == btnSelectEmotion){
			mMainGame.handlerDoWork(new IHandler() {
				
				@Override
				public void doWork() {
					mMainGame.clickButtonOverlay();
					
				}
			});
			
		}else if(mSprite == btnSelectPaint){
			mMainGame.unRegisterClip();
			mMainGame.nextSelectImage("Sticker");
		}else if(mSprite == btnSelectCamera){
			mMainGame.showDialogChooseImage(false);
		}else if(mSprite == btnSelectText){
			mMainGame.showDialogIbputText();
		}else if(mSprite == btnSelectHat){
			mMainGame.createDialogChangeColorGridFrame();
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite)
	{
		return null;
	}
	
}
