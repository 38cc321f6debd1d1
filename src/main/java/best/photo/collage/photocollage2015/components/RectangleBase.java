/*
 * Common base for the collage's colored panels. It keeps the game, scene and vertex-buffer manager
 * it is given, holds a list that subclasses hand to texture loading, and requires each subclass to
 * supply loadResource.
 */
package best.photo.collage.photocollage2015.components;

import best.photo.collage.photocollage2015.MainGame;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class RectangleBase extends Rectangle {
	public MainGame mMainGame;
	public Scene mScene;
	public VertexBufferObjectManager mVertexBufferObjectManager;
	/**
	 * Starts empty; RectangleBottom passes it to each of its loadTextureRegion calls.
	 */
	public ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	public RectangleBase(MainGame mMainGame,Scene mScene,float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.mMainGame = mMainGame;
		this.mScene = mScene;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		mListBitmapTextureAtlas = new ArrayList<>();
	}
	public abstract void loadResource();
}
