package best.photo.collage.photocollage2015;

import android.graphics.Bitmap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ItemEditor extends Sprite {
	Bitmap mBitmap;
	String type;
	String id;
	BitmapTextureAtlas mBitmapTextureAtlas;

	public ItemEditor(MainGame mMainGame, Bitmap mBitmap, String type, String id, float pX, float pY,
			BitmapTextureAtlas mBitmapTextureAtlas, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.mBitmap = mBitmap;
		this.type = type;
		this.id = id;
		this.mBitmapTextureAtlas = mBitmapTextureAtlas;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void unload() {
		mBitmapTextureAtlas.unload();
	}
}
