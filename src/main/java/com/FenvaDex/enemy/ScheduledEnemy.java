/*
 * A hazard that cannot be hurt, has a trigger distance of 800, and while active acts as a static
 * rectangular body tagged "ground". onActivate tags and enables the body. It then schedules the
 * subclass's vanish once after one second, and again every four seconds. A touch plays an
 * explosion sound only when bounceDirection is set, takes a hit, and kills the hazard once hits
 * reach zero or below.
 */
package com.FenvaDex.enemy;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.level.GameScene;
import com.FenvaDex.physics.PlayerSprite;

public abstract class ScheduledEnemy extends BaseEnemy {
	
	
	/**
	 * Called by both timers in onActivate; each subclass defines what vanishing does.
	 */
	public abstract void vanish();
	
	public ScheduledEnemy(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int hits,
			PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef def, BoundCamera camera, PlayerSprite player, GameScene level) {
		
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, hits, physicsWorld, type, def, camera);
		
		hurtable = false;
		triggerDistance = 800;	
		// Lowers Y by 4 pixels once, at construction.
		setY(getY() - 4);
	}
	
	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef def) {
		final float halfWidth = getWidth()*0.5f/32.0f;
		final float halfHeight = getHeight()*0.5f/32.0f;

		// Taller below the centre than above: the top sits at 0.8 halfHeight and the bottom at
		// about 0.95 halfHeight, since 0.88 times 1.08 is 0.9504.
		final float top = 4*halfHeight/5.0f;
		final float bottom = -4.4f*halfHeight/5.0f;
		final float left = -halfWidth;
		final float right = halfWidth;
		
		// Counter-clockwise: bottom right, top right, top left, bottom left.
		Vector2[] vertices = {
				new Vector2(right, bottom*5.4f/5)
				, new Vector2(right, top)
				, new Vector2(left, top)
				, new Vector2(left, bottom*5.4f/5)
		};
		
		body = PhysicsFactory.createPolygonBody(physicsWorld, this, vertices, BodyDef.BodyType.StaticBody, def);
	}

	@Override
	public final void onActivate() {
		// Other code can tell this body apart by its user data string.
		body.setUserData("ground");
		body.setActive(true);
		
		// A one-shot vanish fires at 1 s; the separate repeating handler fires at 4, 8, 12 s and
		// so on.
		registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() {
			@Override
			public final void onTimePassed(TimerHandler pTimerHandler) {
				vanish();
			}
		}));
		registerUpdateHandler(new TimerHandler(4.0f, true, new ITimerCallback() {
			@Override
			public final void onTimePassed(TimerHandler pTimerHandler) {
				vanish();
			}
		}));
	}

	@Override
	public final void onTouched() {
		super.onTouched();		
		if (bounceDirection != 0) if (GameResources.getInstance().explosionSound != null)
			GameResources.getInstance().explosionSound.play();
		takeHit(1);
		Log.e("aa", hits+"");
		// Death comes only at zero or below, so a hazard built with several hits survives the
		// earlier touches.
		if(hits <= 0) die();
	}
}
