/*
 * On each act() call checks the live player, and on the first qualifying contact hides itself,
 * raises the player's variant, refreshes the animation, plays the blip and adds 100 to the score.
 */
package com.FenvaDex.level;

import com.FenvaDex.sprites.GrowingSprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class GrowingMushroom extends GrowingSprite {
	private BonusBlock owner;
	private boolean collected = false;
	GrowingMushroom( BonusBlock owner,float pX, float pY,
			ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject

	     ) {
		super(pX, pY, pTiledTextureRegion,pSpriteVertexBufferObject);
		this.owner=owner;
	}
	@Override
	public final void act(){
		if (!collected)
			if (owner.scene.player.collidesWith(this)&& !owner.scene.player.defeated) {
				if(owner.scene.player.getY()>=getY()){
					// Margin of 10 on each side: at x 100, width 40, player x must lie strictly
					// between 70 and 130.
					if(owner.scene.player.getX()+10>getX()-getWidth()/2&&owner.scene.player.getX()-10<getX()+getWidth()/2){
						this.hide();
						collected=true;
						// Variant 0 becomes 1, any positive becomes 2, negatives stay as they are.
						if(owner.scene.player.variant==0){
							owner.scene.player.setVariant(1);
						}else if(owner.scene.player.variant>0){
							owner.scene.player.setVariant(2);
						}
						owner.scene.player.updateAnimation();
						GameScene.playBlip();
						owner.scene.addScore(100);
					}
				}
			}
	}
}
