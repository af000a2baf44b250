package com.FenvaDex.level;

import com.FenvaDex.physics.sprites.GrowingSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;


 final class CClosure3x6 extends GrowingSprite
{

	private CClosure3 owner;
    CClosure3x6(CClosure3 owner,final float pX,	final float pY,	final	ITiledTextureRegion	TextureRegion,	final VertexBufferObjectManager vbo	) {
		super(pX, pY, TextureRegion, vbo);
		this.owner = owner;
	}
	private boolean collected = false;

	@Override
	public final void act() {
		if (!collected && owner.gameScene.player.collidesWith(this) && !owner.gameScene.player.defeated && owner.gameScene.player.getY() >= this.getY()) {
              if (owner.gameScene.player.getX() + 10 > this.getX() - this.getWidth() / 2 && owner.gameScene.player.getX() - 10 < this.getX() + this.getWidth() / 2 ) {
                  this.hide();
                  collected = true;
                   if (owner.gameScene.player.variant == 0) owner.gameScene.player.setVariant(1);
                   else if(owner.gameScene.player.variant >0) owner.gameScene.player.setVariant(2);
                  owner.gameScene.player.updateAnimation();
                  GameScene.increaseCombo();
                  owner.gameScene.addScore(100);
              }
          }
	}
}
