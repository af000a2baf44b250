package com.FenvaDex.level;

import com.FenvaDex.physics.sprites.FloatingSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class DiamondPickup extends FloatingSprite {
	private CClosure4  owner;
	private boolean collected=false;
	DiamondPickup( CClosure4 owner,float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject,
			PhysicsWorld physicsWorld, FixtureDef starsFixtureDef) {
		super(pX, pY, pTiledTextureRegion, pSpriteVertexBufferObject);
		this.owner=owner;
	}
	@Override
	public final void act(){
		if(!collected)
		if(owner.scene.player.collidesWith(this)&& !owner.scene.player.justDucking){
			this.dismiss();
			collected=true;
			 
			if(owner.scene.gameManager.bonusSound!=null)owner.scene.gameManager.bonusSound.play();
			owner.scene.addScore(350);
		}
	}

}
