/*
 * Diamond spawned from a block and checked on each act() call. The first contact with a live
 * player dismisses it, plays the gem sound if loaded and adds 350 to the score. The block gives
 * the path to the scene.
 */
package com.FenvaDex.level;

import com.FenvaDex.sprites.FloatingSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class DiamondPickup extends FloatingSprite {
	private GameScene  owner;
	private boolean collected=false;
	DiamondPickup( BonusBlock owner,float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject,
			PhysicsWorld physicsWorld, FixtureDef starsFixtureDef) {
		super(pX, pY, pTiledTextureRegion, pSpriteVertexBufferObject);
		this.owner=owner.scene;
	}

	DiamondPickup(CollectibleTile rect, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbo, PhysicsWorld physicsWorld, FixtureDef fixtureDef)
	{
		super(pX, pY, pTiledTextureRegion, vbo);
		this.owner = rect.gameScene;
	}
	@Override
	public final void act(){
		if(!collected)
		if(owner.player.collidesWith(this)&& !owner.player.defeated){
			this.dismiss();
			collected=true;
			 
			if(owner.gameManager.diamondSound!=null)owner.gameManager.diamondSound.play();
			owner.addScore(350);
		}
	}

}
