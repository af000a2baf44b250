/*
 * Moving platform that, while the player stands on it, gives the player's body and its own body
 * the same vertical velocity once per contact, so the two travel together. The onPatrol hook
 * tracks each contact through the bounced flag. The flag is set when the push is applied and
 * cleared in every frame where the contact conditions fail.
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.MovingPlatform;
import com.FenvaDex.physics.PlayerSprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class LiftPlatform extends MovingPlatform
{
	private GameScene gameScene;
	/**
	 * True once the current contact has been pushed, so the velocity is not set again each frame
	 * until the player leaves, loses its animation or is defeated.
	 */
	private boolean bounced;
	{
		bounced = false;
	}

	LiftPlatform(GameScene gameScene, final float pX, final float pY, final ITiledTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final int layer, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final BoundCamera camera, int height, final PlayerSprite player, float speed, int phase) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, physicsWorld, bodyType, fixtureDef, camera, 1, player, speed, phase);
		this.gameScene = gameScene;
	}

	// Bounces the player together with the platform while it moves upward.
	@Override
	public final void onPatrol() {
		if (gameScene.player.collidesWith(this) && gameScene.player.hasAnimation && !gameScene.player.defeated) {
			// Acts only while the platform body's y velocity is negative. With speed 3, both
			// bodies are set to (0, -3), which also drops any horizontal velocity the player had.
			if (!bounced && body.getLinearVelocity().y < 0) {
				gameScene.player.getBody().setLinearVelocity(new Vector2(0, -speed));
				body.setLinearVelocity(new Vector2(0, -speed));
				bounced = true;
			}
		} else
			bounced = false;
	}

}
