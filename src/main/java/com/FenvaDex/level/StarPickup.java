/*
 * Star spawned from a block. On each act() call it checks for contact with the live player. On the
 * first contact it fades out, adds 250 to the score and 50 to the player's bonus; collected stops
 * repeat awards on later calls.
 */
package com.FenvaDex.level;

import com.FenvaDex.sprites.PulsingSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class StarPickup extends PulsingSprite {
	/**
	 * The spawning block's scene, used only to reach the scene and player.
	 */
	private GameScene  owner;
	private boolean collected=false;
	StarPickup( BonusBlock owner,float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject,
			PhysicsWorld physicsWorld, FixtureDef starsFixtureDef) {
		super(pX, pY, pTiledTextureRegion, pSpriteVertexBufferObject);
		this.owner=owner.scene;
	}

	StarPickup(CollectibleTile rect, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbo, PhysicsWorld physicsWorld, FixtureDef fixtureDef)
	{
		super(pX, pY, pTiledTextureRegion, vbo);
		owner = rect.gameScene;
	}
	
	@Override
	public final void act(){
		if(!collected)
		if(owner.player.collidesWith(this)&&!owner.player.defeated){
			this.fadeOut();
			collected=true;
			owner.addScore(250);
			owner.player.startColorPulse(50);
		}
	}
	
	

}
