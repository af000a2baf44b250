/*
 * Once activated, this enemy repeatedly leaps upward toward the player and eases back down, using
 * a static house-shaped body tied to the sprite. Each frame, onManagedUpdate damps the fall and
 * records the peak height on the first falling frame after a leap. It re-arms the leap after a
 * 50-pixel drop from that peak. A leap fires when the player is over 128 pixels higher, or when
 * the enemy is near the bottom, unless the player's spareFlag is set. A touch costs one hit, then
 * bounces the enemy or kills it.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.physics.PlayerSprite;

public abstract class DivingEnemy extends BaseEnemy {
	
	/**
	 * Set by onActivate; until then the update loop only looks up the target.
	 */
	private boolean activated;
	/**
	 * Looked up from the shared game state on the first live update, then kept.
	 */
	private PlayerSprite target;
	private boolean canJump = true;
	/**
	 * Y at the top of the last leap, captured when falling begins while tile 1 is still shown.
	 */
	private float peakY;
	
	public DivingEnemy(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager,
			int hits, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef def, BoundCamera camera) {
		
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits, physicsWorld, type, def, camera);
	}
	
	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef def) {
		// Pixels to Box2D units at 32 per unit, at 48% of the half size; a 64-pixel-wide sprite
		// gives halfWidth 0.96.
		final float halfWidth = getWidth() * 0.48f / 32.0f;
		final float halfHeight = getHeight() * 0.48f/ 32.0f;

		final float bottom = -1.5f*halfHeight / 5.0f;
		final float left = -3.0f*halfWidth / 5.0f;
		final float right = 3.0f*halfWidth / 5.0f;
	
		// Counter-clockwise from bottom right: a peak at halfHeight, and a base only 0.3
		// halfHeight below the centre.
		Vector2[] vertices = {
				new Vector2(right, bottom),
				new Vector2(right, 0),
				new Vector2(0, halfHeight),
				new Vector2(left, 0),
				new Vector2(left, bottom)
		};
		
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, vertices, BodyDef.BodyType.StaticBody, def);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}
	
	@Override
	public final void onActivate() {
		activated = true;
	}
	
	@Override
	public final void onTouched() {
		super.onTouched();
		if (bounceDirection != 0) {
			takeHit(1);
			bounceOff(bounceDirection);
		}
		else {
			takeHit(1);
			die();
		}
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!isDead()) {
			if (target == null) target = GameResources.getInstance().gameState.player;
			if (activated) {
				// Negative Y velocity means it is falling after a leap.
				if (body.getLinearVelocity().y < 0) {
					// Tile 1 marks a leap, so switching back to tile 0 makes the peak capture run
					// once per leap.
					if (getCurrentTileIndex() == 1) {
						peakY = getY();
						setCurrentTileIndex(0);
					}
					if (isFlippedHorizontal()) {
						// X is held near zero with a sign that follows the flip; vertical speed is
						// cut by 10% every frame.
						body.setLinearVelocity(0.000001f, body.getLinearVelocity().y*0.9f);
					}
					else {
						body.setLinearVelocity(-0.000001f, body.getLinearVelocity().y*0.9f);
					}
					// Re-arms the leap after a 50-pixel drop from the recorded peak.
					if (peakY - getY() > 50) canJump = true;
				}
				// leap towards the player, faster the farther away it is horizontally
				if (((getY() < target.getY()-128 && getY() < 400 && canJump) || (getY() < 64+getHeight()/2))
						&& !GameResources.getInstance().gameState.player.spareFlag) {
					double distanceX = Math.abs(target.getX() - getX());
					// Horizontal speed grows with distance, capped at 250 pixels: 125 pixels away
					// gives 5.5, and 250 or more gives 11.
					distanceX = distanceX > 250 ? 250 : distanceX;
					float vx = (float) (distanceX*11.0f/250.0f);
					if (getX() < target.getX()) {
						body.setLinearVelocity(vx, 21);
						setCurrentTileIndex(1);
					}				
					else {
						body.setLinearVelocity(-vx, 21);
						setCurrentTileIndex(1);
					}
					canJump = false;
				}
			}
		}
	}
}
