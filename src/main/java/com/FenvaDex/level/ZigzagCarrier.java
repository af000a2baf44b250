/*
 * Zigzag platform that carries a standing player sideways and, while not at its lowest point,
 * gives the player a one-time vertical push. updatePlayer applies the horizontal shift from lastX,
 * which onManagedUpdate records after each superclass update. It then handles the push through the
 * bounced flag, which clears whenever the contact, animation, defeat or atBottom check fails.
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.PlayerSprite;
import com.FenvaDex.physics.ZigzagPlatform;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ZigzagCarrier extends ZigzagPlatform
{
	private GameScene gameScene;
	private float lastX;
	private boolean bounced;
	{
		bounced = false;
	}
	ZigzagCarrier(GameScene gameScene, final float pX, final float pY, final ITiledTextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final int layer, final PhysicsWorld physicsWorld, final BodyDef.BodyType bodyType, final FixtureDef fixtureDef, final BoundCamera camera, int height, final PlayerSprite player, float speed, int phase) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, physicsWorld, bodyType, fixtureDef, camera, 1, player, 0, phase);
		this.gameScene = gameScene;
		// Seeds lastX with the position the superclass constructor set, so the first shift is
		// measured from there.
		this.lastX = this.getX();
	}

	@Override
	public final void updatePlayer() {
		// Carry the standing player along with the platform's horizontal movement.
		if (gameScene.player.collidesWith(this) && !gameScene.player.isMoving() && gameScene.player.getY() - gameScene.player.getHeight() / 2 + this.getHeight() / 2 + 5 > this.getY() && !gameScene.player.defeated)
		{
			// Uses the same standing test as OrbitCarrier. The shift is current X minus lastX, so
			// a platform that moved from 300 to 296 moves the player 4 px left.
			gameScene.player.setX(gameScene.player.getX() + (this.getX() - lastX));
			gameScene.player.getBody().setTransform(new Vector2(gameScene.player.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, gameScene.player.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT), 0);
		}

		// Unlike the carry above, this block does not care whether the player is moving.
		if (!this.atBottom && gameScene.player.collidesWith(this) && gameScene.player.hasAnimation && !gameScene.player.defeated) {
			if (!bounced && body.getLinearVelocity().y < 0) {
				// Pushes only the player, with a fixed (0, -6) velocity rather than the platform's
				// speed. It fires only while the platform body's own y velocity is negative.
				gameScene.player.getBody().setLinearVelocity(new Vector2(0, -6));
				bounced = true;
			}
		} else
			bounced = false;
	}

	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// Recorded after the superclass update, so the next updatePlayer shift starts from this
		// position.
		this.lastX = this.getX();
	}

}
