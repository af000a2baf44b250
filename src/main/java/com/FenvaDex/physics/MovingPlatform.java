/*
 * Platform that shuttles along one axis between its spawn point and spawn plus range, starting
 * once play is running and it is near the camera. On start it picks a random speed, sets the body
 * velocity and registers an update handler that flips the velocity at each end. The handler tracks
 * direction in phase, with 1 meaning outward and -1 meaning back. In vertical mode it also sets
 * the y velocity of the vehicle sprite when that sprite touches the platform at the far turn.
 * Subclasses get onPatrol on every update, both before and after the start.
 */
package com.FenvaDex.physics;

import com.FenvaDex.core.GameResources;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public  abstract class MovingPlatform  extends AnimatedSprite  {

	private PlayerSprite vehicle;
	public Body body; 
	private BodyDef.BodyType bodyType;
	/**
	 * Spawn position in scene pixels. Once getY or getX drops below it, the platform turns outward
	 * again.
	 */
	private float originX, originY;
	public float speed;
	private float range;
	private boolean started;
	private int direction;
	private int phase;
	private BoundCamera camera;
	public MovingPlatform(float pX, float pY, ITiledTextureRegion pTextureRegion,VertexBufferObjectManager pVertexBufferObjectManager,PhysicsWorld pPhysics,BodyDef.BodyType pBodyType,FixtureDef pFixtureDef,BoundCamera camera,int direction,PlayerSprite vehicle,float range,int variant) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.direction = direction;
		this.camera = camera;
		this.bodyType = pBodyType;
		// Tile choice: the alternate skin gives tile 3 and a multiple of 10 gives tile 4.
		// Otherwise the tile is the integer variant/20, so 45 gives 2 and 15 gives 0. A zero or
		// negative variant keeps the current tile.
		if( variant > 0){
			if( GameResources.getInstance().gameState.alternateSkin){
				setCurrentTileIndex( 3);
			}
			else if( variant % 10 == 0){
				setCurrentTileIndex( 4);
			}
			else{
				setCurrentTileIndex( variant/20);
			}
		}
		
		started = false;
		
		phase = 1;
		this.stopAnimation();
		originX = pX;
		originY = pY; 
		body =  PhysicsFactory.createBoxBody(pPhysics, this, pBodyType, pFixtureDef);
		this.setCullingEnabled(true);
		pPhysics.registerPhysicsConnector( new PhysicsConnector( this, body));
		body.setUserData("ground");
		this.vehicle = vehicle;
		// Range comes in tiles and is stored in pixels, so a range of 3 becomes 96.
		this.range   = 32.f*range;
		
		}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		
		// starts moving once the game is running and the platform is near the camera
		if( GameResources.getInstance().gameState.isPlaying && !started && this.getX() - camera.getCenterX() < 704.0f &&this.getX() - camera.getCenterX() > -600.0f)
		{
			
			
			started = true;
			body.setType( bodyType);
			if( GameResources.getInstance().gameState.alternateSkin){
				setCurrentTileIndex( 3);
			}
			// Direction 2 sets the body type but no velocity and no handler. Direction 1 moves the
			// platform in y, and direction 0 moves it in x.
			if( direction != 2)
			{
				// Speed is uniform in [6, 8) m/s and is picked per platform at start.
				speed = new Random().nextFloat() * 2.0f + 6.0f; 
				
				if( direction == 1)
				{
					body.setLinearVelocity( new Vector2( 0, speed));
					
				}
				else if( direction == 0){
					body.setLinearVelocity( new Vector2(speed, 0));
				}
				this.registerUpdateHandler(new IUpdateHandler(){
					private boolean pending = true;

					@Override
					public void reset() {
					}

					@Override
					public void onUpdate(float pSecondsElapsed) 
					{
						if( direction == 1)
						{
							// Far turn: the platform stops, and a touching vehicle has its y
							// velocity zeroed. After 0.02 s, both the platform and a touching
							// vehicle are sent back at -speed. phase flips to -1 immediately, so
							// this branch runs once per trip.
							if( getY() >= originY + range && phase == 1)
							{
								if( pending){
									body.setLinearVelocity( 0, 0);
									if( vehicle.collidesWith( MovingPlatform.this)){
										vehicle.getBody().setLinearVelocity( vehicle.getBody().getLinearVelocity().x,0);
									}
									pending = false;
								}
								MovingPlatform.this.registerUpdateHandler( new TimerHandler(0.02f, new ITimerCallback(){
									@Override
									public void onTimePassed(TimerHandler handler) 
									{
										body.setLinearVelocity(new Vector2( 0, -speed));
										if( vehicle.collidesWith( MovingPlatform.this)){
											vehicle.getBody().setLinearVelocity( vehicle.getBody().getLinearVelocity().x,-speed);
										}
									}
								}));
								
								phase = -1;
							}
							else if( getY() < originY && phase == -1) 
							{
								// Back below the origin: pending is re-armed so the next far turn
								// stops the platform again, and the platform heads outward.
								pending = true;
								body.setLinearVelocity(new Vector2( 0, speed));
								phase = 1;
							}
						}
						else{
							// Horizontal ping-pong between originX and originX + range, with no
							// delay and no vehicle handling.
							if( getX() <  originX && phase == -1) 
							{
								body.setLinearVelocity(new Vector2( (speed), 0));
								phase = 1;
							}
							else if( getX() >= originX + range && phase == 1) 
							{
								body.setLinearVelocity(new Vector2( -(speed), 0));
								phase = -1;
							}
						}
						
					}
				});
			} 
		}
		onPatrol();
	}

	


	public abstract void onPatrol();
}
