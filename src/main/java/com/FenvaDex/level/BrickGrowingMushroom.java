/*
 * Growing mushroom tied to a brick that, picked from above near its middle, hides and raises the
 * player's variant, then refreshes the animation, blips and adds 100 points.
 */
package com.FenvaDex.level;

import com.FenvaDex.sprites.GrowingSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;


 final class BrickGrowingMushroom extends GrowingSprite
{

	private Brick owner;
    BrickGrowingMushroom(Brick owner,final float pX,	final float pY,	final	ITiledTextureRegion	TextureRegion,	final VertexBufferObjectManager vbo	) {
		super(pX, pY, TextureRegion, vbo);
		this.owner = owner;
	}
	private boolean collected = false;

	@Override
	public final void act() {
		if (!collected && owner.scene.player.collidesWith(this) && !owner.scene.player.defeated && owner.scene.player.getY() >= this.getY()) {
              // The horizontal test is widened by 10 on each side, so a mushroom at x 200 with
              // width 32 accepts a player x strictly between 174 and 226.
              if (owner.scene.player.getX() + 10 > this.getX() - this.getWidth() / 2 && owner.scene.player.getX() - 10 < this.getX() + this.getWidth() / 2 ) {
                  this.hide();
                  collected = true;
                   // Variant 0 becomes 1 and any positive variant becomes 2, while a negative
                   // variant stays unchanged.
                   if (owner.scene.player.variant == 0) owner.scene.player.setVariant(1);
                   else if(owner.scene.player.variant >0) owner.scene.player.setVariant(2);
                  owner.scene.player.updateAnimation();
                  GameScene.playBlip();
                  owner.scene.addScore(100);
              }
          }
	}
}
