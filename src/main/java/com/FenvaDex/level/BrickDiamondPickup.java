/*
 * Floating diamond tied to a brick that pays out on the first touch by a non-defeated player: it
 * dismisses itself, plays the diamond sound if there is one, and adds 350 to the score.
 */
package com.FenvaDex.level;

import com.FenvaDex.sprites.FloatingSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;


 final class BrickDiamondPickup extends FloatingSprite
{
    private Brick owner;

    BrickDiamondPickup(Brick owner, float pX, float pY, ITiledTextureRegion TextureRegion, VertexBufferObjectManager vbo, PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
		super(pX, pY, TextureRegion, vbo);
		this.owner = owner;
	}
	/**
	 * Keeps act from scoring again on later frames while the player still overlaps.
	 */
	private boolean collected = false;


	@Override
	public final void act() {
		if (!collected && owner.scene.player.collidesWith(this)) {
		// A defeated player returns before collected is set, so the diamond stays collectable.
		if (owner.scene.player.defeated) return;
              this.dismiss();
              collected = true;
               if (owner.scene.gameManager.diamondSound != null)
                 owner.scene.gameManager.diamondSound.play();
              owner.scene.addScore(350);
          }
	}
  }
