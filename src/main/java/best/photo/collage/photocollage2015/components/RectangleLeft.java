/*
 * A RectangleBase with no added behaviour: it passes its construction arguments straight to the
 * base class, and its loadResource override loads nothing.
 */
package best.photo.collage.photocollage2015.components;

import best.photo.collage.photocollage2015.MainGame;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class RectangleLeft extends RectangleBase {
	
	public RectangleLeft(MainGame pMainGame,Scene pScene,
			float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pMainGame,pScene, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}

	@Override
	public void loadResource() {
	}
}
