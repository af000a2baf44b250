/*
 * Physics-driven mushroom tied to a brick that reacts to the first touch by a non-defeated player:
 * it deactivates, sets the player's variant to 1, plays the blip and adds 100 points.
 */
package com.FenvaDex.level;

import com.FenvaDex.sprites.BallSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

 final class BrickMushroomPickup extends BallSprite
{
	private Brick owner;
    BrickMushroomPickup(Brick owner, float pX, float pY, ITextureRegion TextureRegion, VertexBufferObjectManager vbo, PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
		super(pX, pY, TextureRegion, vbo, physicsWorld, fixtureDef);
		this.owner = owner;
	}
	private boolean collected = false;


	@Override
	public final void act() {
		if (!collected && owner.scene.player.collidesWith(this) && !owner.scene.player.defeated) {
              this.deactivate();
              collected = true;
               // Unlike BrickGrowingMushroom, this sets the variant to 1 whatever it was, so a
               // variant-2 player ends at 1.
               owner.scene.player.setVariant(1);
             GameScene.playBlip();
              owner.scene.addScore(100);
          }
	}
  }
