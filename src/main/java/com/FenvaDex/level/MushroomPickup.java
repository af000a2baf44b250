/*
 * Physics mushroom that a block spawns while the player is at power level 0. The first contact
 * with a live player deactivates it, adds 1 power, plays the blip and adds 100 to the score.
 * collected keeps each mushroom to one award.
 */
package com.FenvaDex.level;

import com.FenvaDex.sprites.BallSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class MushroomPickup extends BallSprite {
	private GameScene owner;
	private boolean collected = false;
	MushroomPickup( BonusBlock owner,float pX, float pY,
			ITextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject,
			PhysicsWorld physicsWorld, FixtureDef starsFixtureDef) {
		super(pX, pY, pTiledTextureRegion, pSpriteVertexBufferObject,
				physicsWorld, starsFixtureDef);
		this.owner=owner.scene;
	}

	MushroomPickup(CollectibleTile rect, float pX, float pY, ITextureRegion pTiledTextureRegion, VertexBufferObjectManager vbo, PhysicsWorld physicsWorld, FixtureDef fixtureDef)
	{
		super(pX, pY, pTiledTextureRegion, vbo, physicsWorld, fixtureDef);
		this.owner = rect.gameScene;
	}
	@Override
	public final void act(){
		if (!collected)
			if (owner.player.collidesWith(this)&& !owner.player.defeated) {
				this.deactivate();
				collected=true;
				owner.player.setVariant(1);
				GameScene.playBlip();
				owner.addScore(100);
			}
	}
}
