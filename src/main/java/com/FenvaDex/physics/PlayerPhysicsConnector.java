/*
 * Drives the player's body on each physics tick. The base connector first syncs the sprite to its
 * Box2D body; then this code updates the bounded camera, reports a fall below the screen, and sets
 * the fall speed and damping. While the player moves, it sets the horizontal velocity from the
 * run, swim or floor-swim speed plus any boost. Moving right also pulls the camera's left bound
 * and a line body along behind the player.
 */
package com.FenvaDex.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

final class PlayerPhysicsConnector extends PhysicsConnector
{
	private PlayerSprite playerSprite;
	private BoundCamera camera;

	PlayerPhysicsConnector(PlayerSprite playerSprite,
			IEntity entity, Body body, boolean updatePosition,
			boolean updateRotation, BoundCamera camera) {
		// The flags passed up make the sprite follow the body's position but not its rotation.
		super(entity, body, true, false);
		this.playerSprite = playerSprite;
		this.camera = camera;
	}


	public final void onUpdate(float pSecondsElapsed)
	{
		super.onUpdate(pSecondsElapsed);
		camera.onUpdate(0.1F);
		// Player has dropped below the bottom edge of the screen
		if (!(playerSprite.exiting) && !(playerSprite.defeated)
				&& playerSprite.getY() <= 0.0F - playerSprite.getHeight() / 2.0F) {
			playerSprite.onUpdateState();
		}

		// A negative y velocity means the body is falling, since Box2D's y points up; only an
		// active dynamic body is changed.
		if ((playerSprite.getBody().getLinearVelocity().y < 0.0F) && (playerSprite.getBody().isActive()) && (playerSprite.getBody().getType() == BodyDef.BodyType.DynamicBody))
		{
			playerSprite.getBody().setLinearDamping(0.0F);

			if (!(playerSprite.swimming)) {
				// Adds 1.5 to the fall speed on each tick of a fall, so -2 becomes -3.5, then -5;
				// a swimming player falls without it.
				playerSprite.getBody().setLinearVelocity(playerSprite.getBody().getLinearVelocity().x, playerSprite.getBody().getLinearVelocity().y - 1.5F);
			}
		}
		else
		{
			if (!(playerSprite.busy)) {
				// A rising or resting body gets damping 3, unless the player is busy.
				playerSprite.getBody().setLinearDamping(3.0F);
			}

		}

		if ((playerSprite.isMoving()) && (playerSprite.getHealth() > 0))
		{
			int speedBoost;
			// The boost adds 4 to whichever speed applies below, in either direction.
			if (PlayerSprite.hasSpeedBoost(playerSprite)){
				speedBoost = 4;
			}
			else{
				speedBoost = 0;
			}

			if ((playerSprite.getBody().isActive()) && (playerSprite.getBody().getType() == BodyDef.BodyType.DynamicBody))
			{
				if (!(PlayerSprite.isFacingRight(playerSprite)))
				{
					if (playerSprite.swimming) {
						// Touching ground while swimming uses the floor swim speed instead of the
						// free swim speed.
						if (playerSprite.groundContacts > 0)
							playerSprite.getBody().setLinearVelocity(new Vector2(-(speedBoost + PlayerSprite.getFloorSwimSpeed(playerSprite)), playerSprite.getBody().getLinearVelocity().y));
						else {
							playerSprite.getBody().setLinearVelocity(new Vector2(-(speedBoost + PlayerSprite.getSwimSpeed(playerSprite)), playerSprite.getBody().getLinearVelocity().y));
						}
					}
					else
						playerSprite.getBody().setLinearVelocity(new Vector2(-(speedBoost + PlayerSprite.getRunSpeed(playerSprite)), playerSprite.getBody().getLinearVelocity().y));
					playerSprite.setFlippedHorizontal(true);
				}

				else
				{
					if (playerSprite.swimming) {
						if (playerSprite.groundContacts > 0) {
							playerSprite.getBody().setLinearVelocity(new Vector2(speedBoost + PlayerSprite.getFloorSwimSpeed(playerSprite), playerSprite.getBody().getLinearVelocity().y));
						}
						else {
							playerSprite.getBody().setLinearVelocity(new Vector2(speedBoost + PlayerSprite.getSwimSpeed(playerSprite), playerSprite.getBody().getLinearVelocity().y));
						}
					}
					else
						playerSprite.getBody().setLinearVelocity(new Vector2(speedBoost + PlayerSprite.getRunSpeed(playerSprite), playerSprite.getBody().getLinearVelocity().y));
					// Scroll the left camera bound along with the player and move the left wall with it
					if ((playerSprite.getX() > 600.0F) && 
							(camera.getBoundsXMin() < playerSprite.getX() - 600.0F) && 
							(playerSprite.getX() < camera.getBoundsXMax() - 600.0F)) {
						// Example: at X 1000 with bounds 300 to 5000 the left bound becomes 400,
						// and the line body moves to x 12.5 at 32 pixels per meter; the bound only
						// moves right, since it must be below X - 600 first.
						camera.setBounds(playerSprite.getX() - 600.0F, 0.0F, camera.getBoundsXMax(), camera.getBoundsYMax());
						PlayerSprite.getLineBody(playerSprite).setTransform(new Vector2(camera.getBoundsXMin() / 32.0F, PlayerSprite.getLineBody(playerSprite).getWorldCenter().y), 0.0F);
					}

					playerSprite.setFlippedHorizontal(false);
				}

			}

		}

	}
}
