/*
 * Star spawned from a block. On each act() call it checks for contact with the live player. On the
 * first contact it fades out, adds 250 to the score and 50 to the player's bonus; collected stops
 * repeat awards on later calls.
 */
package com.FenvaDex.level;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import com.FenvaDex.physics.sprites.PulsingSprite;

final class StarPickup extends PulsingSprite {
	/**
	 * The spawning block, used only to reach the scene and player.
	 */
	private CollectibleTile owner;
	private boolean collected = false;

	StarPickup(CollectibleTile rect, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbo, PhysicsWorld physicsWorld, FixtureDef fixtureDef)
	{
		super(pX, pY, pTiledTextureRegion, vbo);
		owner = rect;
	}

	@Override
	public final void	act()
	{
		if (!collected)
		{
			if (owner.gameScene.player.collidesWith(this) && !owner.gameScene.player.dead)
			{
				fadeOut();
				collected = true;
				owner.gameScene.addScore(250);
				owner.gameScene.player.addBonus(50);
			}
		}
	}
}
