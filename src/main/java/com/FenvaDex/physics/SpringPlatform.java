/*
 * Spring pad with two static bodies built from the same sprite, both tagged "ground". groundBody
 * is the surface, while triggerBody is normally inactive and is switched on and shifted during
 * riseAndReturn. The sprite loops an idle animation until riseAndReturn runs a 20-pixel move and
 * return. At the end it freezes the sprite on tile 5 and stops its updates, so onTick no longer
 * runs after that.
 */
package com.FenvaDex.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public  abstract class SpringPlatform  extends TiledEntity {

	public Body groundBody;
	public Body triggerBody;
	public float groundY;

	public SpringPlatform(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager,
			PhysicsWorld pPhysics, FixtureDef pFixtureDef) 
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setCullingEnabled(true);
		// Six frame times in milliseconds: four at 110, one held for 1000 and a last one at 0.
		// Calling animate with only durations makes this loop.
		final long[] frameDuration = new long[] { 110, 110, 110,110,1000, 0 };

		this.animate(frameDuration);

		groundBody = PhysicsFactory.createBoxBody(pPhysics, this, BodyDef.BodyType.StaticBody, pFixtureDef);
		groundBody.setUserData("ground");
		triggerBody = PhysicsFactory.createBoxBody(pPhysics, this, BodyDef.BodyType.StaticBody, pFixtureDef);
		triggerBody.setUserData("ground");
		triggerBody.setActive( false);
		groundY = groundBody.getPosition().y;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) 
	{
		super.onManagedUpdate( pSecondsElapsed);
		onTick();
	}
	public abstract void onTick();

	// ===========================================================
	// Method
	// ===========================================================

	public final void riseAndReturn() 
	{
		// Base y is taken at call time, and both moves are built from it.
		final float sfy = this.getY();
		IEntityModifier moveY2;
		triggerBody.setActive(true);
		final SpringPlatform plat = this;
		moveY2 = new SequenceEntityModifier(new MoveYModifier(0.1f, sfy, sfy+ 20), new MoveYModifier(.1f, sfy+ 20, sfy,new IEntityModifier.IEntityModifierListener() 
		{

			@Override
			public void onModifierFinished(IModifier<IEntity> l, IEntity d) 
			{
				// From here the entity ignores updates, so its onTick and any later modifiers no
				// longer run.
				d.setIgnoreUpdate( true);
				plat.triggerBody.setTransform( plat.triggerBody.getPosition().x, groundY,0);
				plat.triggerBody.setActive(false);
				
			}

			@Override
			public void onModifierStarted(IModifier<IEntity> l, IEntity d) 
			{
				// Runs when the return move starts, 0.1 s in: it stops the idle loop, forces the
				// ground body on, shows the sprite and fixes it on tile 5.
				plat.stopAnimation();
				plat.groundBody.setActive( true);
				plat.setVisible(true);
				plat.setCurrentTileIndex(5);
				
			}}));
		// 15/32 is 15 pixels in meters at 32 pixels per meter, which gives 0.46875 m.
		triggerBody.setTransform( triggerBody.getPosition().x, triggerBody.getPosition().y + 15 / 32.f,0);
		this.registerEntityModifier( moveY2);
	}
}
