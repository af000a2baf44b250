/*
 * Moving platform that carries a resting player along with it. lastX holds the platform's x from
 * construction or from the end of the last managed update. onPatrol shifts the player's sprite and
 * Box2D body by the platform's move since then, but only while the player overlaps it, stands
 * still, is not defeated and is high enough on it.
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

final class CarrierPlatform extends MovingPlatform
{
	private GameScene gameScene;
	private float lastX;

	CarrierPlatform(GameScene gameScene, float pX,float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject, int startNumber, PhysicsWorld physicsWorld, BodyDef.BodyType kinematicBody, FixtureDef GROUND, BoundCamera camera, int id, PlayerSprite player, float moveSpeed, int direction)
	{
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject, physicsWorld, kinematicBody, GROUND, camera, 0, player, moveSpeed, direction);
		this.gameScene = gameScene;
		lastX = this.getX();
	}
	
	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		lastX = this.getX();
	}
	
	@Override
	public final void onPatrol()
	{
        /* While the player is "touching" the carried sprite, update the player's loc according to the
        * carried sprite's loc */
        if (gameScene.player.collidesWith(this) && !gameScene.player.isMoving() && (gameScene.player.getY()-(gameScene.player.getHeight()/2.0f))+(this.getHeight()/2.0f)+5 > this.getY() && !gameScene.player.defeated)
        {
            // Example: with lastX 300 and a current x of 304, a player at x 500 moves to 504.
            gameScene.player.setX(gameScene.player.getX()+(this.getX()-lastX));
            // The body is placed at the new sprite position divided by 32, with angle 0, so the
            // physics body matches the moved sprite.
            gameScene.player.getBody().setTransform(new Vector2(gameScene.player.getX()/32.0f, gameScene.player.getY()/32.0f), 0);
        }
	}
}
