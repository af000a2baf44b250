package com.FenvaDex.level;

import com.FenvaDex.physics.sprites.PulsingSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class StarPickup extends PulsingSprite {
	private CClosure4  owner;
	private boolean collected=false;
	StarPickup( CClosure4 owner,float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject,
			PhysicsWorld physicsWorld, FixtureDef starsFixtureDef) {
		super(pX, pY, pTiledTextureRegion, pSpriteVertexBufferObject);
		this.owner=owner;
	}
	
	@Override
	public final void act(){
		if(!collected)
		if(owner.scene.player.collidesWith(this)&&!owner.scene.player.justDucking){
			this.fadeOut();
			collected=true;
			owner.scene.addScore(250);
			owner.scene.player.startInvincibility(50);
		}
	}
	
	

}
