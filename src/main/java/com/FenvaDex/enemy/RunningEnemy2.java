/*
 * Drives a running enemy through run, stun, recovery and kicked slide. onActivate applies the
 * stored x velocity. onTouched spends hits until one is left, then freezes the enemy on its last
 * tile and starts a four-second timer that reactivates it. A touch while frozen either stops a
 * slide or calls onReset, which launches the enemy with the kick velocity and new collision bits.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class RunningEnemy2 extends BaseEnemy {


	/**
	 * Negative x velocity in metres per second; velocityX holds the live value, which a freeze
	 * saves and onActivate reapplies, and the constructor sets speed to its positive counterpart,
	 * 4.
	 */
	private float initialSpeed = -4f;
	private float velocityX = initialSpeed;
	private short maskBits, categoryBits;
	
	public RunningEnemy2(float pX, float pY,ITiledTextureRegion pTextureRegion,VertexBufferObjectManager vbo,
			int hits, PhysicsWorld world, BodyType bodyType, FixtureDef fixtureDef,short maskBits,short categoryBits,BoundCamera camera) {

		super(pX, pY, pTextureRegion, vbo,hits, world, bodyType, fixtureDef,camera);
		setScale(1.1f);
		this.maskBits = maskBits;
		this.categoryBits = categoryBits;
		speed = -velocityX;
		flippedStart = true;
		
	}


	@Override
	public void createBody(PhysicsWorld world, FixtureDef fixtureDef){

		// Half-extents in metres are 0.48 of the sprite size divided by the pixel-to-metre ratio,
		// so a 64-pixel-wide sprite at the default ratio of 32 gives 0.96.
		final float width = getWidth()*0.48f/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float height = getHeight()*0.48f/ PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		Vector2[] polygon = new Vector2[]{
				new Vector2(width*4f/5,-height),
				new Vector2(width*4f/5,height*3.4f/5*3f/5),
				new Vector2(0, height*3.4f/5),
				new Vector2(-width*4.5f/5,height*3.4f/5*3f/5),
				new Vector2(-width*4.5f/5,-height),};


		body = PhysicsFactory.createPolygonBody(world, this, polygon, BodyType.StaticBody, fixtureDef);
		world.registerPhysicsConnector(new PhysicsConnector(this, body));

		// A 0.5 m circle, centred 0.1 m below the origin, is added to the same body; this
		// overwrites the shape and sensor flag of the caller's fixtureDef, and the shape can be
		// disposed once the fixture has copied it.
		CircleShape circle = new CircleShape();
		circle.setRadius(0.5f);
		circle.setPosition(new Vector2(0,-0.1f));
		fixtureDef.shape = circle;
		fixtureDef.isSensor = false;
		body.createFixture(fixtureDef);
		circle.dispose();
	}

	
	@Override
	public void onActivate(){

		body.setActive(true);
			body.setLinearVelocity(new Vector2(velocityX,0));
		animate(new long[]{200,200,200});
	}


	
	@Override
	public void onTouched(){
		super.onTouched();

		// If this takeHit leaves exactly one hit, the same touch carries on into the stun branch
		// below.
		if(hits>1&&bounceDirection==0){
			takeHit(1);
		}




		if((hits==1)&&(bounceDirection==0)){
			// the last tile is the stunned frame; stay frozen on it for a while, then run again
			if(getCurrentTileIndex()!=getTileCount()-1){
				setFrozen(true);
				// Saves the current x velocity so onActivate resumes at the same speed and
				// direction; only the horizontal part is zeroed, so vertical motion is kept.
				velocityX = body.getLinearVelocity().x;
				body.setLinearVelocity(0, body.getLinearVelocity().y);
				stopAnimation();
				setCurrentTileIndex(getTileCount()-1);
				final RunningEnemy2 enemy = this;
				registerUpdateHandler(new TimerHandler(4f, new ITimerCallback() {
					public void onTimePassed(TimerHandler timerHandler) {
						if (!enemy.isDead()){
							// Adds a hit back, so a touch after recovery goes through takeHit
							// again instead of straight back into the stun.
							hits++;
							onActivate();
							enemy.setFrozen(false);
						}
					}
				}));
			}else{
				if (sliding){
					velocityX = 0;
					speed = velocityX;
					body.setActive(false);
					body.setLinearVelocity(new Vector2(velocityX,0));
					sliding = false;
					body.setActive(true);
				}else onReset();
			}
		}else{
			if(bounceDirection!=0){
				takeHit(1);
				bounceOff(bounceDirection);
			}
		}
	}


	@Override
	public void onReset(){
		super.onReset();
		// Drops any pending recovery timer so it cannot reactivate the enemy in the middle of a
		// kicked slide.
		clearUpdateHandlers();
		setFrozen(false);
		body.setActive(true);
		velocityX = kickDirection*kickSpeed;
		speed = -kickSpeed;
			body.setLinearVelocity(new Vector2(velocityX,0));
		Filter filter = body.getFixtureList().get(0).getFilterData();
		filter.maskBits = maskBits;
		filter.categoryBits = categoryBits;
		for (int i = 0; i<body.getFixtureList().size; i++)
			body.getFixtureList().get(i).setFilterData(filter);
		sliding = true;
	}



}
