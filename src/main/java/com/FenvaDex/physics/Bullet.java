/*
 * Projectile sprite driven by a Box2D body, built hidden with an inactive body so it stays out of
 * the simulation until the body is activated elsewhere. Subclasses add per-frame behaviour through
 * onTick. Each update runs onTick and then pushes any negative y velocity further negative.
 * explode freezes the body and plays a hit animation, and isActive reports false while that
 * animation plays.
 */
package com.FenvaDex.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public  abstract class Bullet extends AnimatedSprite {

	public Body body; 
	public float speed;
	private boolean active = true;
	
	public Bullet(float pX, float pY, ITiledTextureRegion pTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager,PhysicsWorld pPhysics,FixtureDef pFixtureDef) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setCullingEnabled(true);
		// Hidden and inactive from the start, so a freshly built bullet neither draws nor
		// collides.
		this.setVisible(false);
		body =  PhysicsFactory.createBoxBody(pPhysics, this, BodyDef.BodyType.DynamicBody, pFixtureDef); 
		body.setUserData("bullet");
		body.setActive( false);
		
		
		// The connector copies the body position onto the sprite each step but leaves rotation
		// alone: the third flag is true and the fourth is false.
		pPhysics.registerPhysicsConnector( new PhysicsConnector( this, body, true, false));
		}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		onTick( );
		// This pull is added once per update and is not scaled by pSecondsElapsed, so a y velocity
		// of -4 becomes -5.5 on the next update. A zero or positive y velocity is left untouched.
		if( body.getLinearVelocity().y < 0)
			body.setLinearVelocity( body.getLinearVelocity().x, body.getLinearVelocity().y-1.5f);
	}
	public abstract void onTick();
	public static void initStatic(){
		
	}
	
	final public  void explode( ){
		// Frame times are in milliseconds, and the first frame gets 0 ms.
		final long[] frame_duration = new long[] { 0, 100, 100, 100};

		body.setActive( false);
		
		
		this.clearEntityModifiers();
		final Bullet bul = this;
		this.animate( frame_duration, new IAnimationListener(){

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			}

			@Override
			public void onAnimationFrameChanged(
					AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
					int pNewFrameIndex) {
				
				
				
			}

			@Override
			public void onAnimationLoopFinished(
					AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
					int pInitialLoopCount) 
			{
				// The end of the first pass stops the animation and resets the sprite to tile 0,
				// hidden and unscaled. It also marks the bullet active again, while the body stays
				// inactive.
				bul.stopAnimation();
				bul.setCurrentTileIndex( 0);
				bul.setVisible( false);
				bul.setScale( 1.0f);
				bul.active = true;
				
				
			}

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) 
			{
				// Marks the bullet busy and doubles its size while the explosion plays.
				bul.active = false;
				bul.setScale( 2.0f);
			}
			
			
		});
	}

	public final boolean isActive() {
		return active ;
	}
	public final void activate(){
		active = true;
	}
}
