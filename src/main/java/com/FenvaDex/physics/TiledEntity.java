/*
 * Common sprite base holding index, tier and body fields for the platform classes, adding no
 * behaviour beyond AnimatedSprite.
 */
package com.FenvaDex.physics;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledEntity extends AnimatedSprite  {
	// ===========================================================
	// Physics
	// ===========================================================

	/** The index. */
	public int index;
	public int tier;
	
	/** The body. */
	public Body body;
	
	/**
	 * Passes straight to AnimatedSprite, so index, tier and body keep their defaults of 0 and null
	 * until set from outside.
	 */
	public TiledEntity(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super( pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}
}
