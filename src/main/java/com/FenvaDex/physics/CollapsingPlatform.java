/*
 * Static platform with two box bodies shaped from the same sprite, both tagged "ground".
 * groundBody is the surface, while triggerBody is normally inactive and is only switched on and
 * shifted in y during collapse. Without gaps, the sprite dips 20 pixels and comes back, and the
 * trigger is reset once the sprite is home. With gaps, the sprite hides at once and groundBody is
 * switched off about 0.3 seconds later, leaving a hole. Subclasses add per-frame logic through
 * onTick, which runs after the base update.
 */
package com.FenvaDex.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public  abstract class CollapsingPlatform  extends TiledEntity {

	public Body groundBody;
	public Body triggerBody;
	public float groundY;
	public int variant;
	/**
	 * Sentinel meaning no collapse has run yet. The first collapse stores the sprite's y here, so
	 * every later dip starts from that same base rather than from a half-moved position.
	 */
	private float startY = -999;

	public CollapsingPlatform(float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			PhysicsWorld pPhysics, FixtureDef pFixtureDef) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setCullingEnabled(true);

		groundBody = PhysicsFactory.createBoxBody(pPhysics, this,
				BodyDef.BodyType.StaticBody, pFixtureDef);
		groundBody.setUserData("ground");
		this.triggerBody = PhysicsFactory.createBoxBody(pPhysics, this,
				BodyDef.BodyType.StaticBody, pFixtureDef);
		this.triggerBody.setUserData("ground");
		this.triggerBody.setActive(false);
		// Body y in meters, captured once. Both collapse paths put triggerBody back to this height
		// when they finish.
		groundY = groundBody.getPosition().y;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		onTick();
	}

	public abstract void onTick();

	// ===========================================================
	// Method
	// ===========================================================

	public final void collapse(boolean gaps) {
		if (startY == -999) {
			startY = this.getY();
		}

		if (!gaps) {
			final CollapsingPlatform plat = this;

			IEntityModifier moveY2;
			triggerBody.setActive(true);
			// The sprite dips to startY+20 over 0.1 s and returns over 0.1 s. The listener sits on
			// the second move, so the trigger reset runs only after the sprite is back at startY.
			moveY2 = new SequenceEntityModifier(new MoveYModifier(0.1f,
					startY, startY + 20), new MoveYModifier(.1f, startY + 20,
					startY, new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierFinished(
								IModifier<IEntity> modifier, IEntity item) {
							plat.triggerBody.setTransform(
									plat.triggerBody.getPosition().x, groundY,
									0);
							plat.triggerBody.setActive(false);

						}

						@Override
						public void onModifierStarted(
								IModifier<IEntity> modifier, IEntity item) {
						}
					}));
			// 10/32 converts 10 pixels to meters at 32 pixels per meter, which gives 0.3125 m.
			triggerBody.setTransform(triggerBody.getPosition().x,
					triggerBody.getPosition().y + 10 / 32.f, 0);
			this.registerEntityModifier(moveY2);
		} else {
			// Gap branch: the sprite vanishes at once and the trigger is shifted 15/32 m (0.46875
			// m) for 0.1 s. groundBody is then switched off 0.2 s after that, and nothing in this
			// class turns it back on.
			this.setVisible(false);
			triggerBody.setActive(true);

			triggerBody.setTransform(triggerBody.getPosition().x,
					triggerBody.getPosition().y + 15 / 32.f, 0);
			final CollapsingPlatform plat = this;
			this.registerEntityModifier(new DelayModifier(0.1f,
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierFinished(
								IModifier<IEntity> modifier, IEntity item) {
							plat.triggerBody.setTransform(
									plat.triggerBody.getPosition().x, groundY,
									0);
							plat.registerUpdateHandler(new TimerHandler(
									0.2f, new ITimerCallback() {

										@Override
										public void onTimePassed(
												TimerHandler handler) {
											plat.groundBody.setActive(false);

										}
									}));
							plat.triggerBody.setActive(false);

						}

						@Override
						public void onModifierStarted(
								IModifier<IEntity> modifier, IEntity item) {
						}
					}));
		}
	}
}
