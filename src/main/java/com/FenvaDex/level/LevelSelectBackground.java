/*
 * Level select background sprite that is always placed at 2475, 352 with size 5000 by 720,
 * whatever position and size it is given. Dithering is switched on before each draw.
 */
package com.FenvaDex.level;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LevelSelectBackground extends Sprite
{
	LevelSelectBackground(LevelSelectScene levelSelectScene, float pX, float pY, float width, float height, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(2475.0f, 352.0f, 5000.0f, 720.0f, pTextureRegion,pVertexBufferObjectManager);
	}
	
	@Override
	protected final void preDraw(final GLState pGLState, final Camera pCamera) 
	{
		// Enables dithering.
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}
}
