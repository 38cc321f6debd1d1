/*
 * Base activity for AndEngine games that also carries the IMyLib helpers. The engine calls
 * onCreateResources, which stores the vertex buffer manager and then runs the subclass's
 * createResources. Later it calls onCreateScene, which makes mainScene before createScene fills
 * it. The helpers load one asset per texture atlas and detach entities on the update thread.
 */
package com.baselib.base;

import com.baselib.myinterface.IClose;

import gioi.developer.mylib.IMyLib;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public abstract class BaseGame extends SimpleBaseGameActivity implements IMyLib {
	public Scene mainScene;
	public VertexBufferObjectManager mVertexBufferObjectManager;
	protected Camera mCamera;
	protected HUD mHud;
	protected EngineOptions mEngineOptions;
	protected boolean isMultiTouch;
	/**
	 * Holds the state that the IMyLib default methods need, one instance per activity.
	 */
	final MyLibState mMyLibState = new MyLibState();

	public abstract void createResources();

	public abstract void createScene();

	@Override
	public MyLibState getmMyLibState() {
		return mMyLibState;
	}

	public void setMultiTouch(boolean isMultiTouch) {
		this.isMultiTouch = isMultiTouch;
	}

	@Override
	protected void onCreateResources() {
		// Set first so that createResources can build sprites with it.
		mVertexBufferObjectManager = getVertexBufferObjectManager();
		createResources();
	}

	@Override
	protected Scene onCreateScene() {
		// Made before createScene so the subclass can attach entities to it.
		mainScene = new Scene();
		createScene();
		return mainScene;
	}

	public ITextureRegion loadTextureRegion(String folder, String name, int width, int height,
			ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas) {
		// width and height size a dedicated atlas that holds only this one image, placed at 0, 0.
		BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), width, height,
				BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		ITextureRegion mITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas,
				this, folder + name, 0, 0);
		mBitmapTextureAtlas.load();
		// The caller's list collects each atlas that is loaded.
		mListBitmapTextureAtlas.add(mBitmapTextureAtlas);
		return mITextureRegion;
	}

	public void removeEntity(IEntity mEntity) {
		removeEntity(mEntity, null);
	}

	public void removeEntity(final IEntity mEntity, final IClose mIClose) {
		// The entity is detached on the engine's update thread, between frames, and onClose runs
		// there after the detach.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mEntity.detachSelf();
				if (mIClose != null) {
					mIClose.onClose();
				}
			}
		});
	}
}
