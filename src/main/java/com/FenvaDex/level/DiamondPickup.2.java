/*
 * Diamond spawned from a block and checked on each act() call. The first contact with a live
 * player dismisses it, plays the gem sound if loaded and adds 350 to the score. The block gives
 * the path to the scene.
 */
package com.FenvaDex.level;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import com.FenvaDex.physics.sprites.FloatingSprite;

final class DiamondPickup extends FloatingSprite {
	private CollectibleTile rect;
	private boolean collected = false;

	DiamondPickup(CollectibleTile rect, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbo, PhysicsWorld physicsWorld, FixtureDef fixtureDef)
	{
		super(pX, pY, pTiledTextureRegion, vbo);
		this.rect = rect;
	}

	@Override
	public final void act()
	{
		// collected is tested first, so no collision test runs after the pickup.
		if (!collected && rect.gameScene.player.collidesWith(this) && !rect.gameScene.player.dead)
		{
			dismiss();
			collected = true;
			if (rect.gameScene.resources.gemSound != null)
				rect.gameScene.resources.gemSound.play();
			rect.gameScene.addScore(350);
		}
	}
}
