/*
 * Moving platform that falls once the player lands on it. onPatrol checks for a non-defeated
 * player who overlaps it, rests high enough and is not rising, and then registers a 0.05-second
 * PlatformDropTimer on the platform.
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.MovingPlatform;
import com.FenvaDex.physics.PlayerSprite;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

	final class DropPlatform extends MovingPlatform
{
	private GameScene gameScene;

	// Once the player lands on top, the platform starts falling shortly after.
	@Override
	public final void onPatrol() {
		// Example: platform y 100, height 32 and player height 64 need a player y above 111, since
		// y - 32 + 16 + 5 > 100.
		if (gameScene.player.collidesWith(this) && gameScene.player.getY() - gameScene.player.getHeight() / 2		+	this.getHeight() / 2 + 5 > this.getY() && gameScene.player.getBody().getLinearVelocity().y <= 0 && !gameScene.player.defeated)
			registerUpdateHandler(new TimerHandler(0.05f, new PlatformDropTimer(this)));

	}

	DropPlatform(GameScene gameScene, final float pX, final float pY, final ITiledTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final int layer, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final BoundCamera camera, int height, final PlayerSprite player, float speed, int phase) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, physicsWorld, bodyType, fixtureDef, camera, 2, player, 0, phase);
		this.gameScene = gameScene;

	}

}
