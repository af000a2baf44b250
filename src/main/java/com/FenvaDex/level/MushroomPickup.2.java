/*
 * Physics mushroom that a block spawns while the player is at power level 0. The first contact
 * with a live player deactivates it, adds 1 power, plays the blip and adds 100 to the score.
 * collected keeps each mushroom to one award.
 */
package com.FenvaDex.level;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import com.FenvaDex.physics.sprites.BallSprite;

final class MushroomPickup extends BallSprite {
	private CollectibleTile rect;
	private boolean collected = false;

	MushroomPickup(CollectibleTile rect, float pX, float pY, ITextureRegion pTiledTextureRegion, VertexBufferObjectManager vbo, PhysicsWorld physicsWorld, FixtureDef fixtureDef)
	{
		super(pX, pY, pTiledTextureRegion, vbo, physicsWorld, fixtureDef);
		this.rect = rect;
	}

	@Override
	public final void	act()
	{
		if (!collected && rect.gameScene.player.collidesWith(this) && !rect.gameScene.player.dead)
		{
			deactivate();
			collected = true;
			rect.gameScene.player.addPower(1);
			GameScene.playBlip();
			rect.gameScene.addScore(100);
		}
	}
}
