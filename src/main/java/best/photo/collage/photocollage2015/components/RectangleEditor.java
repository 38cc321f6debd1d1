/*
 * Hosts the collage's editable items as children of a transparent rectangle, tracks one selected
 * item, and applies touch gestures and tool-button callbacks to it: move, scale, rotate, flip,
 * recolour, reorder or delete. Items enter through addItemEditor, which builds a texture from a
 * bitmap, stores the item in mListItemEditor and selects it. Selecting an item moves a yellow
 * outline onto that item. onAreaTouched turns one-finger moves into a drag and two-finger moves
 * into a scale plus a rotation, keeping pointer positions in fields between events. Items of type
 * "Frame" are left out of most of these edits.
 */
package best.photo.collage.photocollage2015.components;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Shader;

import best.photo.collage.photocollage2015.ItemEditor;
import best.photo.collage.photocollage2015.ItemLayerListView;
import best.photo.collage.photocollage2015.MainGame;
import best.photo.collage.photocollage2015.myinterface.OnClickBtnToolsSprite;

import com.baselib.myinterface.IHandler;

import java.util.ArrayList;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class RectangleEditor extends RectangleBase implements OnClickBtnToolsSprite{
	ItemEditor							mItemEditorSelect;
	ArrayList<ItemEditor>				mListItemEditor	 = new ArrayList<ItemEditor>();	
	
	/**
	 * Last local touch position handled in drag mode; each move is applied as the difference from
	 * this point, and the point is then advanced.
	 */
	float 								pTouchAreaLocalXOld = 0, pTouchAreaLocalYOld = 0;
	/**
	 * Latest local positions of pointer 0 and pointer 1, read by spacing and rotation.
	 */
	float pTouchAreaLocalX1, pTouchAreaLocalY1;
	float pTouchAreaLocalX2, pTouchAreaLocalY2;
	/**
	 * Gesture state: DRAG after the first finger goes down, ZOOM once a second finger lands more
	 * than 10 units away, NONE after either finger lifts.
	 */
	private int 						mode   = NONE;
	private static final int 			NONE   = 0;
	private static final int 			DRAG   = 1;
	private static final int 			ZOOM   = 2;
	private PointF						start  = new PointF();
	private PointF 						mid    = new PointF();
	/**
	 * Finger distance when the second pointer went down; the zoom ratio is measured against it.
	 */
	private float 						oldDist = 1f;
	/**
	 * Finger angle in degrees when the second pointer went down.
	 */
	private float 						d = 0f;
	private float 						newRot = 0f;
	/**
	 * Non-null only during a two-finger gesture; in zoom mode its presence is what enables
	 * rotation.
	 */
	private float[] 					lastEvent = null;
	/**
	 * Item rotation captured when the second finger lands, so rotation adds to it rather than
	 * accumulating per move.
	 */
	float	mD = 0;

	/**
	 * Item scale captured at first touch, so each zoom step is computed from the gesture's
	 * starting scale.
	 */
	float mScaleX,mScaleY;

	public Rectangle mRectangleH;
	Rectangle mTop, mLeft, mRight, mBottom;
	
	public RectangleEditor(MainGame pMainGame,Scene pScene,
			float pX, float pY, float pWidth,float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		
		super(pMainGame,pScene, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		
		// The editor itself draws nothing; only its item children and the outline are seen.
		setColor(Color.TRANSPARENT);
		
		mRectangleH = new Rectangle(0, 0, 10, 10,pVertexBufferObjectManager);
		// Only the highlight's own fill is hidden, so the four yellow bars attached below still
		// draw as an outline.
		mRectangleH.setAlpha(0);
		mTop 		= new Rectangle(0, 0, 10, 1, pVertexBufferObjectManager);
		mLeft 	 	= new Rectangle(0, 0, 1, 10,pVertexBufferObjectManager);
		mRight 		= new Rectangle(0, 0, 1, 10,pVertexBufferObjectManager);
		mBottom 	= new Rectangle(0, 0, 10, 1,pVertexBufferObjectManager);
		
		mTop.setColor(Color.YELLOW);
		mLeft.setColor(Color.YELLOW);
		mRight.setColor(Color.YELLOW);
		mBottom.setColor(Color.YELLOW);
		
		mRectangleH.attachChild(mTop);
		mRectangleH.attachChild(mLeft);
		mRectangleH.attachChild(mRight);
		mRectangleH.attachChild(mBottom);
		
	} 
	 
	@Override
	public void loadResource() {
		
	}
	
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
		float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Returning false when nothing is selected, or when a Frame is selected, lets the touch go
		// to other handlers.
		if(mItemEditorSelect == null)
			return false ;
		else if(mItemEditorSelect.getType().equals("Frame")){
			return false;
		}
		
		if(pSceneTouchEvent.isActionDown()){
			if(pSceneTouchEvent.getPointerID() == 0) {
				start.set(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				mode = DRAG;
				lastEvent = null;

				pTouchAreaLocalX1 = pTouchAreaLocalX;
	    		pTouchAreaLocalY1 = pTouchAreaLocalY;
	    		
	    		pTouchAreaLocalXOld = pTouchAreaLocalX;
	    		pTouchAreaLocalYOld = pTouchAreaLocalY;
	    		
	    		mScaleX = mItemEditorSelect.getScaleX();
				mScaleY = mItemEditorSelect.getScaleY();
			}else if (pSceneTouchEvent.getPointerID() == 1) {
				pTouchAreaLocalX2 = pTouchAreaLocalX;
	    		pTouchAreaLocalY2 = pTouchAreaLocalY;
				
				// If the fingers are 10 units apart or less, mode stays DRAG and no zoom begins.
				oldDist = spacing();
				if(oldDist > 10f) {
					midPoint(mid);
					mode = ZOOM;
				}
				lastEvent = new float[4];
				lastEvent[0] = pTouchAreaLocalX1;
				lastEvent[1] = pTouchAreaLocalX2;
				lastEvent[2] = pTouchAreaLocalY1;
				lastEvent[3] = pTouchAreaLocalY2;
				
				d = rotation();
				mD = mItemEditorSelect.getRotation();
			}	    
		}else if(pSceneTouchEvent.isActionUp()){

			if(pSceneTouchEvent.getPointerID() == 0) {
				mode = NONE;
				lastEvent = null;
			} else if (pSceneTouchEvent.getPointerID() == 1) {
				mode = NONE;
				lastEvent = null;
			} 
			// Lifting a finger ends the gesture and reports the event as not consumed.
			return false;
		}else if (pSceneTouchEvent.isActionMove()) {
			
			if(pSceneTouchEvent.getPointerID() == 0) {
				pTouchAreaLocalX1 = pTouchAreaLocalX;
	    		pTouchAreaLocalY1 = pTouchAreaLocalY;
	    	}else if (pSceneTouchEvent.getPointerID() == 1) {
				pTouchAreaLocalX2 = pTouchAreaLocalX;
	    		pTouchAreaLocalY2 = pTouchAreaLocalY;
			}
			
			if (mode == DRAG) {
				float pXMove = pTouchAreaLocalX - pTouchAreaLocalXOld;
		    	float pYMove = pTouchAreaLocalY - pTouchAreaLocalYOld;
		    	pTouchAreaLocalXOld = pTouchAreaLocalX;
		        pTouchAreaLocalYOld = pTouchAreaLocalY;
		        
		        if(mItemEditorSelect!= null){
		        	if(!mItemEditorSelect.getType().equals("Frame")){
		        		mItemEditorSelect.setPosition(mItemEditorSelect.getX()+pXMove, mItemEditorSelect.getY()+pYMove);
		        	}
		        }
		        
			} else if (mode == ZOOM) {
				
	        	float newDist = spacing();
	            if (newDist > 10f) {
					float scale;
					float value, pZoomX = 0, pZoomY = 0;
					// Example: oldDist 100 and newDist 120 give scale 1.2 and value 0.2. With a
					// starting scale of 6 the value is tripled to 0.6, giving a new scale of 6.6.
					scale = (newDist / oldDist);
					// already enlarged items scale faster
					if(scale > 1){
						value = scale - 1;
						
						if(mScaleX > 15 || mScaleY > 15 ){
							value *= 50;
						} else if(mScaleX > 8 || mScaleY > 8 ){
							value *= 5;
						} else if(mScaleX > 5 || mScaleY > 5 ){
							value *= 3;
						}
						pZoomX = mScaleX+(value);
						pZoomY = mScaleY+(value);
					} else if(scale < 1){
						
						value = 1 - scale;
						
						if(mScaleX > 8 || mScaleY > 8 ){
							value *= 5;
						} else if(mScaleX > 5 || mScaleY > 5 ){
							value *= 3;
						} 
						
						pZoomX = mScaleX-(value);
						pZoomY = mScaleY-(value);
					}
					
					if(pZoomX > 0.01f){
						if(pZoomX<0.01f)
							pZoomX = 0.01f;
						
						// The scale is capped at 10 on each axis.
						if(pZoomX>10)
							pZoomX = 10f;
						
						mItemEditorSelect.setScaleX(pZoomX);
					}
					
					if(pZoomY > 0.01f){
						if(pZoomY<0.01f)
							pZoomY = 0.01f;
						
						if(pZoomY>10)
							pZoomY = 10f;
						
						mItemEditorSelect.setScaleY(pZoomY);
					}
	            }
	            if (lastEvent != null) {
	              newRot = rotation();
	              // New rotation is the starting rotation plus the change in finger angle: d 30,
	              // newRot 45 and mD 10 give 25 degrees.
	              float r = newRot - d;
	              r += mD;
	              mItemEditorSelect.setRotation(r);
	              
	            }
			}
		}
				
		return true;
	}
	 
	 @SuppressLint("FloatMath")
	   private float spacing() {
	      float x = pTouchAreaLocalX1 - pTouchAreaLocalX2;
	      float y = pTouchAreaLocalY1 - pTouchAreaLocalY2;
	      return (float) Math.sqrt(x * x + y * y);
	 }
	 private void midPoint(PointF mPoint) {
	      float x = pTouchAreaLocalX1 + pTouchAreaLocalX2;
	      float y = pTouchAreaLocalY1 + pTouchAreaLocalY2;
	      mPoint.set(x / 2, y / 2);
	 }
	 /**
	  * Angle of the line from pointer 2 to pointer 1, converted from atan2 radians to degrees in
	  * the range -180 to 180.
	  */
	 private float rotation() {
	      double delta_x = (pTouchAreaLocalX1 - pTouchAreaLocalX2);
	      double delta_y = (pTouchAreaLocalY1 - pTouchAreaLocalY2);
	      double radians = Math.atan2(delta_y, delta_x);
	      return (float) Math.toDegrees(radians);
	 }
	
	 public ItemEditor getmSpriteSelectEditor() {
		return mItemEditorSelect;
	}

	/**
	 * Moves the outline from the previous item to the new one and resizes it to the item. Passing
	 * null clears the selection but leaves the outline attached where it was.
	 */
	public void setmSpriteSelectEditor(ItemEditor mSpriteSelectEditor) {
		this.mItemEditorSelect = mSpriteSelectEditor;
		if(mSpriteSelectEditor!= null){
			mRectangleH.detachSelf();
			mRectangleH.setWidth(mSpriteSelectEditor.getWidth());
			mRectangleH.setHeight(mSpriteSelectEditor.getHeight());
			
			mTop.setWidth(mRectangleH.getWidth());
			mBottom.setWidth(mRectangleH.getWidth());
			
			mLeft.setHeight(mRectangleH.getHeight());
			
			mRight.setHeight(mRectangleH.getHeight());
			// The right and bottom bars are placed flush with the far edges; with a 1-unit bar and
			// width 200, the right bar sits at x 199.
			mRight.setX(mRectangleH.getWidth() - mRight.getWidth());
			mBottom.setY(mRectangleH.getHeight() - mBottom.getHeight());
			
			mSpriteSelectEditor.attachChild(mRectangleH);
			
		}
	}
	
	/**
	 * Builds an RGBA texture the size of the bitmap, wraps it in a new ItemEditor at 0,0, stores
	 * it last in the list, attaches it as a child and selects it before notifying MainGame.
	 */
	public void addItemEditor(Bitmap pBitmap,String pType,String pIdItem){
    	BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(mMainGame.getTextureManager(),pBitmap.getWidth(),pBitmap.getHeight(), BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
    	ITextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBitmapTextureAtlas, getAtlasBitmap(pBitmap.getWidth(), pBitmap.getHeight(),pBitmap), 0, 0);
		mBitmapTextureAtlas.load();
		
    	ItemEditor mItem = new ItemEditor(mMainGame,pBitmap,pType,pIdItem,0 , 0, 
    			mBitmapTextureAtlas,mITextureRegion, 
    			mVertexBufferObjectManager);
    	
    	mListItemEditor.add(mItem);
    	attachChild(mItem);
    	setmSpriteSelectEditor(mItem);
    	mMainGame.resetF(pBitmap, pType);
	}
	
	/**
	 * Produces an atlas source that paints the bitmap through a repeating shader over a width by
	 * height rect; with the bitmap's own size this covers exactly one tile.
	 */
	private IBitmapTextureAtlasSource getAtlasBitmap(final int width,final int height,final Bitmap pBitmap){
		IBitmapTextureAtlasSource newDecoratedTextureAtlasSource;
		IBitmapTextureAtlasSource mEmptyBitmapTextureAtlasSource = new EmptyBitmapTextureAtlasSource(width, height);
		newDecoratedTextureAtlasSource = new BaseBitmapTextureAtlasSourceDecorator(mEmptyBitmapTextureAtlasSource) { 
		    @Override 
		    protected void onDecorateBitmap(Canvas pCanvas) throws Exception { 
		    	mPaint.setAntiAlias(true);
				mPaint.setDither(true);
				
				BitmapShader b = new BitmapShader(pBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				mPaint.setShader(b);
				
				pCanvas.drawRect(0, 0, width, height, mPaint);
		    } 
		    
		    @Override 
		    public BaseBitmapTextureAtlasSourceDecorator deepCopy() { 
		        // This source cannot be copied; any attempt throws.
		        throw new IModifier.DeepCopyNotSupportedException(); 
		    } 
		}; 
		return newDecoratedTextureAtlasSource;
	}
	
	public ArrayList<ItemEditor> getmListItemEditor() {
		return mListItemEditor;
	}

	public void setmListItemEditor(ArrayList<ItemEditor> mListItemEditor) {
		this.mListItemEditor = mListItemEditor;
	}
	
	/**
	 * Opens a colour picker seeded with the sprite's current packed ARGB colour. Each chosen
	 * colour is split into channels and scaled from 0-255 to 0-1, so 255 becomes 1.0.
	 */
	public void showColor(final Sprite mSprite) {
		Color mColor = mSprite.getColor();
		int color = mColor.getARGBPackedInt();
		
		ColorPickerDialog dialog = new ColorPickerDialog(mMainGame, color);
		dialog.setAlphaSliderVisible(true);
		dialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {        
	        @Override
	        public void onColorChanged(int color) {
	            float pRed =   android.graphics.Color.red(color)/255.0f;
				float pGreen =  android.graphics.Color.green(color)/255.0f;
				float pBlue =   android.graphics.Color.blue(color)/255.0f;
				float pAlpha =  android.graphics.Color.alpha(color)/255.0f;
				
	            mSprite.setColor(pRed, pGreen, pBlue,pAlpha);
	        }
		});
		dialog.show();
	}


	@Override
	public void OnZoomClick(float zoom,float zoomX,float zoomY) {
		if(mItemEditorSelect!= null){ 
			if(!mItemEditorSelect.getType().equals("Frame")){
				if(zoom != 0)
					zoomX = zoomY = zoom;
				
				float pZoomX = mItemEditorSelect.getScaleX() + zoomX;
				float pZoomY = mItemEditorSelect.getScaleY() + zoomY;
				if(pZoomX > 0.01f){
					mItemEditorSelect.setScaleX(pZoomX);
				}
				if(pZoomY > 0.01f){
					mItemEditorSelect.setScaleY(pZoomY);
				}
			}
		}
	}

	@Override
	public void OnRotationClick(float degrees) {
		if(mItemEditorSelect!= null){
			if(!mItemEditorSelect.getType().equals("Frame")){
				float degreesTmp = degrees + mItemEditorSelect.getRotation();
				mItemEditorSelect.setRotation(degreesTmp); 
			}
		}
	}

	@Override
	public void OnFlipClick(boolean hFlip, boolean vFlip) {
		if(mItemEditorSelect != null){ 
			if(hFlip)
				mItemEditorSelect.setFlippedHorizontal(!mItemEditorSelect.isFlippedHorizontal());
			if(vFlip)
				mItemEditorSelect.setFlippedVertical(!mItemEditorSelect.isFlippedVertical());
		}
	}

	@Override
	public void OnEffectsClick() {
		if(mItemEditorSelect != null)
			mMainGame.showDialogEffects();
	}

	@Override
	public void OnCropClick() {
		// Cropping is offered only for items that are not Frames.
		if(!mItemEditorSelect.getType().equals("Frame")){
			mMainGame.showDialogCropItem();
		}
	}
	
	/**
	 * Removes the first item whose id matches, unloads it and removes it from the scene; a Frame
	 * also resets MainGame's frame state. The break right after remove stops iteration over the
	 * changed list.
	 */
	public void deleteItemEditor(String pId){
		for (ItemEditor mEditor : mListItemEditor) {
			if(mEditor.getId().equals(pId)){
				
				if(mEditor.getType().equals("Frame")){
					mMainGame.resetRectangleF();
				}
				mListItemEditor.remove(mEditor);
				mEditor.unload();
				mMainGame.removeEntity(mEditor);
				break;
			}
		}
		
		
	}
	
    /**
     * Layer i gets z-index size-1-i, so the first layer is drawn on top: with three items, layer 0
     * gets 2 and layer 2 gets 0. Items are matched when their id ends with the layer id.
     */
    public void sortZindex(ArrayList<ItemLayerListView> mListItemLayer){
    	int j = mListItemEditor.size()-1; 
    	ItemEditor mEditor;
    	
    	int size = mListItemEditor.size();
    	
    	for (int i = 0; i < mListItemLayer.size(); i++) {
    		ItemLayerListView l = mListItemLayer.get(i);
    		
    		for ( int k = 0; k < size; k++) {
    			mEditor = mListItemEditor.get(k);
    			
        		if(mEditor.getId().endsWith(l.getId())){
		        	mEditor.setZIndex(j-i);
		        } 
    		}
		}
    	// Children are re-sorted on the engine's update thread rather than on the calling thread.
    	mMainGame.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				sortChildren();
			}
		});
	}

    /**
     * Set while a search runs; a call made while it is set returns without searching.
     */
    boolean isFind = false;
    public synchronized void findItemSelect(String id){
    	if(!isFind){
	    	isFind = true;
	    	for (ItemEditor mEditor : mListItemEditor) {
				
	    		if(mEditor.getId().equals(id)){
	    			setmSpriteSelectEditor(mEditor);
	    			isFind = false;
	    			break;
	    		}
				
			}
	    	isFind = false;
    	}
    }
    
    /**
     * Returns the first item of type Frame in list order, or null if there is none.
     */
    public ItemEditor findItemEditorFrame(){
    	for (ItemEditor mEditor : mListItemEditor) {
			if(mEditor.getType().equals("Frame")){
				return mEditor;
			} 
		}
    	return null;
    }
    
    @Override
	public void OnColorClick() {
    	
    	// The selected item is read when doWork runs, not when the button was clicked.
    	mMainGame.handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				showColor(mItemEditorSelect);
			}
		});
	}
}
