package best.photo.collage.photocollage2015.base;

import best.photo.collage.photocollage2015.myinterface.IButtonSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseButton extends Sprite {
	IButtonSprite mIButtonSprite;
	boolean isPressed = false;

	public BaseButton(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
	}

	public void setmIButtonSprite(IButtonSprite mIButtonSprite) {
		this.mIButtonSprite = mIButtonSprite;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean isInside = contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		if (pSceneTouchEvent.isActionDown()) {
			isPressed = true;
			setScale(0.9f);
			mIButtonSprite.onDown(this);
		} else if (pSceneTouchEvent.isActionMove()) {
			if (isInside) {
				mIButtonSprite.onMove(this);
			} else {
				isPressed = false;
				setScale(1f);
				mIButtonSprite.onMoveOut(this);
			}
		} else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
			setScale(1f);
			mIButtonSprite.onUp(this);
			if (isPressed && isInside && pSceneTouchEvent.isActionUp()) {
				mIButtonSprite.onClick(this);
			}
			isPressed = false;
		}
		return true;
	}
}
