/*
 * A pickup that floats up and down once activated. When touched it takes a hit, plays a sound if
 * one is loaded, and runs a short one-shot animation. It hides and dies only after that animation
 * ends. The body shape, activation motion and touch response are all final here, so every subclass
 * behaves alike and supplies only its sprite.
 */
package com.FenvaDex.enemy;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.FenvaDex.core.GameResources;

public abstract class BobbingCollectible extends BaseEnemy {
	
	public BobbingCollectible(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int hits,
			PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef def, BoundCamera camera) {
		
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, hits, physicsWorld, type, def, camera);
		// Clears the base class's sound flag; onTouched plays its own sound separately.
		this.soundEnabled = false;
	}
	

	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef def) {
		// Always kinematic, whatever body type is passed in, so gravity does not pull it.
		body = PhysicsFactory.createCircleBody(physicsWorld, this, BodyDef.BodyType.KinematicBody, def);
	}
	
	@Override
	public final void onActivate() {
		// Loops forever: one second moving 20 pixels along Y from the height held at activation,
		// then one second back to it.
		registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(1.0f, getY(), getY()+20)
				, new MoveYModifier(1.0f, getY()+20, getY())
				)));
	}

	@Override
	public final void onTouched() {
		super.onTouched();
		takeHit(1);
		// Frame durations in milliseconds for five frames, played once with no loop; the first
		// frame gets 0 ms.
		long[] toAnimate = {0, 100, 100, 100, 100};
		if (GameResources.getInstance().ghostSound != null)
			GameResources.getInstance().ghostSound.play();
		animate(toAnimate, false, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {
			}
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {
			}
			
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
					int pOldFrameIndex, int pNewFrameIndex) {
			}
			
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				// Death waits for the animation to finish so its frames stay visible; hiding first
				// keeps the sprite off screen afterwards.
				setVisible(false);
				die();
			}
		});
	}
}
