package com.FenvaDex.level;

import com.FenvaDex.physics.sprites.BallSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class MushroomPickup extends BallSprite {
	private CClosure4 owner;
	private boolean collected = false;
	MushroomPickup( CClosure4 owner,float pX, float pY,
			ITextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject,
			PhysicsWorld physicsWorld, FixtureDef starsFixtureDef) {
		super(pX, pY, pTiledTextureRegion, pSpriteVertexBufferObject,
				physicsWorld, starsFixtureDef);
		this.owner=owner;
	}
	@Override
	public final void act(){
		if (!collected)
			if (owner.scene.player.collidesWith(this)&& !owner.scene.player.justDucking) {
				this.deactivate();
				collected=true;
				owner.scene.player.powerUp(1);
				GameScene.onPlayerPowerUp();
				owner.scene.addScore(100);
			}
	}
}
