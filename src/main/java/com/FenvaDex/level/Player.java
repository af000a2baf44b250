/*
 * Level-specific player sprite that ties the shared player physics to a GameScene. Each managed
 * update first runs the superclass update. Then, while the scene reports a harmful contact and the
 * player is not action-locked, it either kills the player when shrinking leaves nothing, or makes
 * it blink and refreshes the HUD. onUpdateState moves the body to a fixed height and calls
 * killPlayer with both flags false.
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.PlayerSprite;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class Player extends PlayerSprite
{
	private GameScene gameScene;

	
	Player(GameScene gameScene, float pX, float pY, VertexBufferObjectManager pTiledSpriteVertexBufferObject, BoundCamera camera, PhysicsWorld physicsWorld, FixtureDef FIXTURE_PLAYER, FixtureDef FIXTURE_PLAYER_SENSOR, FixtureDef FIXTURE_PLAYER_KICK, short categoryBitsPlayerHead, short categoryBitsGroundSensor, int startVariant)
	{
		super(pX, pY, pTiledSpriteVertexBufferObject, camera, physicsWorld, FIXTURE_PLAYER, FIXTURE_PLAYER_SENSOR, FIXTURE_PLAYER_KICK, (short) 1995, (short) 2, startVariant);
		this.gameScene = gameScene;
	}
	
	@Override
	protected final void preDraw(final GLState pGLState, final Camera pCamera) 
	{
		super.preDraw(pGLState, pCamera);
		// Dithering is turned on after the superclass preDraw has prepared the GL state for this
		// sprite.
		pGLState.enableDither();
	}
	
	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		
		// The scene sets harmfulContact in the frames where the player touches a trap or a harmful enemy (GameScene.step).
		if (gameScene.harmfulContact)
		{
			if (!gameScene.player.isActionLocked())
			{
				// A shrink() result of 0 is the only path to death here; any other result keeps
				// the player alive.
				if (gameScene.player.shrink() == 0)
				{
					if (gameScene.music != null)
					{
						gameScene.music.pause();
					}
					GameScene.killPlayer(gameScene, true, false);
				}
				else
				{
					// Runs on every non-lethal hit. The action-lock check above is the only guard
					// against repeating this each update while harmfulContact stays set.
					gameScene.player.blink(8);
					GameScene.refreshHud();
				}
			}
		}
	}

	@Override
	public final void onUpdateState()
	{
		// Keeps the body's current x, places it at y -12.5 in meters and resets its angle before
		// the kill call.
		gameScene.player.getBody().setTransform(gameScene.player.getBody().getPosition().x, -12.5f, 0);
		GameScene.killPlayer(gameScene, false, false);
	}
}
