/*
 * An enemy whose sprite is moved by a y modifier while its circular body is dragged along to
 * match. It ends through takeHit and die when the move finishes, when it is touched, or, after a
 * 0.1 s arming delay, when its body shows zero vertical velocity.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class FallingEnemy extends BaseEnemy {

	public FallingEnemy(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
	                    VertexBufferObjectManager pTiledSpriteVertexBufferObject, int hits, PhysicsWorld physics,
						BodyDef.BodyType bodyType, FixtureDef def, BoundCamera camera) {
		super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject, hits, physics, bodyType, def,
				camera);

		// Arms the zero-velocity check after 0.1 s; onActivate clears update handlers, so
		// activation before then cancels this timer and the check never arms.
		this.registerUpdateHandler(new TimerHandler(0.1f,
		new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				armed = true;
			}
		}));
		
		this.hurtable = false;
	}

	private boolean armed = false;
	
	@Override
	public final void createBody(PhysicsWorld pPhysicsWorld, FixtureDef pFixtureDef) {

		// The radius is 80% of half the sprite width, e.g. 25.6 px for a 64 px sprite; bullet mode
		// has Box2D use continuous collision for this body.
		body = PhysicsFactory.createCircleBody( pPhysicsWorld, getX(), getY() , getWidth() / 2 * 4 / 5, BodyDef.BodyType.StaticBody, pFixtureDef);
		body.setBullet(true);
	}

	@Override
	public final void onActivate() {
		this.clearEntityModifiers();
		this.clearUpdateHandlers();
		// Moves the sprite 800 px along y over 1.5 s from its current position, then ends it.
		registerEntityModifier(new MoveYModifier(1.5f, this.getY(), this.getY() - 800,new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				takeHit(1);
				die();
				
			}
		}));
	}

	@Override
	public final void onTouched() {
		super.onTouched();

		takeHit(1);
		die();
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// No physics connector is registered here, so the body follows the sprite: until death its
		// position is the sprite position divided by 32, with angle 0.
		if(!this.isDead())
			this.body.setTransform( this.getX() / 32, this.getY() / 32, 0);
		
		if(this.armed && !this.isDead())
			if(this.body.getLinearVelocity().y == 0)
			{
				takeHit(1);
				die();
				
			}
	}
}
