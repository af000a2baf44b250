/*
 * Base for an animated sprite that runs the subclass's act every frame until it is retired.
 * Retiring adds one to the game scene's coin count, refreshes the coin display, and hides and
 * freezes the sprite.
 */
package com.FenvaDex.sprites;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.level.GameScene;

public abstract class DestroyableSprite extends AnimatedSprite {

	private GameScene scene;
	
	public abstract void act();
	
	public DestroyableSprite(float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setCullingEnabled(true);
		this.animate(new long[]// millisec each
				{ 200, 200, 200, 200, 0, 0, 0, 0 });
		// Read once from the shared game resources, so gameState must be set before any instance
		// is built.
		scene = GameResources.getInstance().gameState;
	}
	
	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		super.preDraw(pGLState, pCamera);
		pGLState.enableDither();
	}
	
	/**
	 * setIgnoreUpdate stops onManagedUpdate from running, so act is no longer called afterwards.
	 */
	public final void retire(){
		this.scene.coins++;
		this.scene.updateCoins();
		clearEntityModifiers();
		setVisible(false);
		setIgnoreUpdate(true);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Called every frame with no condition, unlike sprites that wait for an intro animation.
		act();
	}
}
