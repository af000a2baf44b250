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

	PlayerPhysicsConnector(PlayerSprite playerSprite_inP,
			IEntity paramIEntity, Body paramBody, boolean paramBoolean1,
			boolean paramBoolean2, BoundCamera camera_inP) {
		super(paramIEntity, paramBody, true, false);
		playerSprite = playerSprite_inP;
		camera = camera_inP;
	}


	public final void onUpdate(float paramFloat)
	{
		super.onUpdate(paramFloat);
		camera.onUpdate(0.1F);
		// Player has dropped below the bottom edge of the screen
		if (!(playerSprite.exiting) && !(playerSprite.defeated)
				&& playerSprite.getY() <= 0.0F - playerSprite.getHeight() / 2.0F) {
			playerSprite.onUpdateState();
		}

		if ((PlayerSprite.access$3100(playerSprite).getLinearVelocity().y < 0.0F) && (PlayerSprite.access$3100(playerSprite).isActive()) && (PlayerSprite.access$3100(playerSprite).getType() == BodyDef.BodyType.DynamicBody))
		{
			PlayerSprite.access$3100(playerSprite).setLinearDamping(0.0F);

			if (!(playerSprite.swimming)) {
				PlayerSprite.access$3100(playerSprite).setLinearVelocity(PlayerSprite.access$3100(playerSprite).getLinearVelocity().x, PlayerSprite.access$3100(playerSprite).getLinearVelocity().y - 1.5F);
			}
		}
		else
		{
			if (!(playerSprite.busy)) {
				PlayerSprite.access$3100(playerSprite).setLinearDamping(3.0F);
			}

		}

		if ((PlayerSprite.access$3400(playerSprite)) && (PlayerSprite.access$3600(playerSprite) > 0))
		{
			int speedBoost;
			if (PlayerSprite.access$3800(playerSprite)){
				speedBoost = 4;
			}
			else{
				speedBoost = 0;
			}

			if ((PlayerSprite.access$3100(playerSprite).isActive()) && (PlayerSprite.access$3100(playerSprite).getType() == BodyDef.BodyType.DynamicBody))
			{
				if (!(PlayerSprite.access$3900(playerSprite)))
				{
					if (playerSprite.swimming) {
						if (playerSprite.groundContacts > 0)
							PlayerSprite.access$3100(playerSprite).setLinearVelocity(new Vector2(-(speedBoost + PlayerSprite.access$4000(playerSprite)), PlayerSprite.access$3100(playerSprite).getLinearVelocity().y));
						else {
							PlayerSprite.access$3100(playerSprite).setLinearVelocity(new Vector2(-(speedBoost + PlayerSprite.access$4100(playerSprite)), PlayerSprite.access$3100(playerSprite).getLinearVelocity().y));
						}
					}
					else
						PlayerSprite.access$3100(playerSprite).setLinearVelocity(new Vector2(-(speedBoost + PlayerSprite.access$4200(playerSprite)), PlayerSprite.access$3100(playerSprite).getLinearVelocity().y));
					playerSprite.setFlippedHorizontal(true);
				}

				else
				{
					if (playerSprite.swimming) {
						if (playerSprite.groundContacts > 0) {
							PlayerSprite.access$3100(playerSprite).setLinearVelocity(new Vector2(speedBoost + PlayerSprite.access$4000(playerSprite), PlayerSprite.access$3100(playerSprite).getLinearVelocity().y));
						}
						else {
							PlayerSprite.access$3100(playerSprite).setLinearVelocity(new Vector2(speedBoost + PlayerSprite.access$4100(playerSprite), PlayerSprite.access$3100(playerSprite).getLinearVelocity().y));
						}
					}
					else
						PlayerSprite.access$3100(playerSprite).setLinearVelocity(new Vector2(speedBoost + PlayerSprite.access$4200(playerSprite), PlayerSprite.access$3100(playerSprite).getLinearVelocity().y));
					// Scroll the left camera bound along with the player and move the left wall with it
					if ((playerSprite.getX() > 600.0F) && 
							(camera.getBoundsXMin() < playerSprite.getX() - 600.0F) && 
							(playerSprite.getX() < camera.getBoundsXMax() - 600.0F)) {
						camera.setBounds(playerSprite.getX() - 600.0F, 0.0F, camera.getBoundsXMax(), camera.getBoundsYMax());
						PlayerSprite.access$4300(playerSprite).setTransform(new Vector2(camera.getBoundsXMin() / 32.0F, PlayerSprite.access$4300(playerSprite).getWorldCenter().y), 0.0F);
					}

					playerSprite.setFlippedHorizontal(false);
				}

			}

		}

	}
}
