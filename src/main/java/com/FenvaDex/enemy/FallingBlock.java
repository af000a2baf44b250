/*
 * A block that hangs still until the player comes within 128 px horizontally, then drops and, on
 * landing, turns into static ground. Activation switches its static box body to dynamic and
 * applies a (0, -20) impulse; later frames watch for zero vertical velocity to detect landing.
 * onTouched instead plays a crumble animation and removes it. Because it is not hurtable,
 * bounceOff from BaseEnemy falls through to onTouched.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.FenvaDex.core.GameResources;

public abstract class FallingBlock extends BaseEnemy {

	public FallingBlock(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
	                    VertexBufferObjectManager pTiledSpriteVertexBufferObject, int hits, PhysicsWorld physics,
						BodyDef.BodyType bodyType, FixtureDef def, BoundCamera camera,
						short groundMask, short groundCategory) {
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject, hits, physics, bodyType, def,
				camera);

		// Filter bits given to every fixture once the block lands.
		this.groundMask = groundMask;
		this.groundCategory = groundCategory;
		this.triggeredByPlayer = true;
		// Tile 1 shows while hanging; landing switches to tile 0.
		this.setCurrentTileIndex(1);
		this.hurtable = false;
	}

	private short groundMask;
	private short groundCategory;

	@Override
	public final void createBody(PhysicsWorld pPhysicsWorld, FixtureDef pFixtureDef) {

		// A 124 × 128 px static box; onActivate replaces the type right after BaseEnemy sets the
		// configured one.
		this.body = PhysicsFactory.createBoxBody( pPhysicsWorld, getX(), getY(), 124, 128, BodyDef.BodyType.StaticBody, pFixtureDef);
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
	}

	@Override
	public final void onActivate() {
		this.body.setType(BodyDef.BodyType.DynamicBody);
		body.applyLinearImpulse(new Vector2(0, -20), body.getWorldCenter(), true);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// Landing: an active, live block whose y velocity is exactly 0 becomes static and takes
		// the ground filter. Its user data becomes "ground" in place of the enemy data set by
		// BaseEnemy. It then stops all further updates, so this check never runs again.
		if(isActive())
			if(!isDead())
			if( body.getLinearVelocity().y == 0 )
			{
				if (GameResources.getInstance().fallingBlockSound != null)
					GameResources.getInstance().fallingBlockSound.play();
				
				this.body.setType(BodyDef.BodyType.StaticBody);
				Filter filter = body.getFixtureList().get(0).getFilterData();
				filter.maskBits = this.groundMask;
				filter.categoryBits = this.groundCategory;
				this.setCurrentTileIndex(0);
				this.body.setUserData("ground");
				
				for(int i = 0; i < body.getFixtureList().size; i++)
				{
					body.getFixtureList().get(i).setFilterData(filter);
				}
				
				this.clearEntityModifiers();
				this.clearUpdateHandlers();
				this.setIgnoreUpdate(true);
			}
	}

	@Override
	public final void onTouched() {
		super.onTouched();

		if (GameResources.getInstance().explosionSound != null)
			GameResources.getInstance().explosionSound.play();
		this.kill();
		body.setLinearVelocity(0, 0);
		this.stopAnimation();
		
		final FallingBlock block = this;
		
		// Plays once without looping: the two zero-length frames pass at once, leaving four 100 ms
		// frames (0.4 s) before the block is hidden and frozen. The body is disabled right after
		// this call, so it stops colliding while the animation still shows.
		animate( new long[] { 0, 0, 100, 100, 100, 100 },  false, new IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
				
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
					int pInitialLoopCount) {
				
			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
					int pNewFrameIndex) {
				
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

				block.setVisible(false);
				block.setIgnoreUpdate(true);
			}
		});
		
		body.setActive(false);
	}
}
