/*
 * Pulsing star tied to a brick that reacts to the first touch by a non-defeated player: it fades
 * out, adds 250 points and starts a colour pulse on the player with argument 50.
 */
package com.FenvaDex.level;

import com.FenvaDex.sprites.PulsingSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class BrickStarPickup extends PulsingSprite
{
	private Brick owner;

    BrickStarPickup(Brick owner, float pX, float pY, ITiledTextureRegion TextureRegion, VertexBufferObjectManager vbo, PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
		super(pX, pY, TextureRegion, vbo);
		this.owner = owner;
	}

	{
		// Initializers run in textual order and the later declaration has no initializer, so
		// collected stays false.
		collected = false;
	}

	private boolean collected;

	@Override
	public final void act() {
		if (!collected && owner.scene.player.collidesWith(this) && !owner.scene.player.defeated) {
              this.fadeOut();
              collected = true;
               owner.scene.addScore(250);
               owner.scene.player.startColorPulse(50);
          }
	}
  }
