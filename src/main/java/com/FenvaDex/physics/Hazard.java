package com.FenvaDex.physics;

import com.FenvaDex.core.GameResources;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class Hazard extends AnimatedSprite
{
  public Body body;
  public boolean attacking;
  private float restY;

  public Hazard(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
  {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    attacking = false;
    restY = -99.0F;
    setY(getY() + getHeight() / 2.0F);
  }

  protected void onManagedUpdate(float pSecondsElapsed)
  {
    super.onManagedUpdate(pSecondsElapsed);
    onTick();
  }

  public final void attack(final PlayerSprite enemy)
  {
    if (restY == -99.0F) {
      restY = body.getPosition().y;
    }
    final Hazard hazard = this;
    long[] pFrameDurations = { 0L, 50L, 200L };
    // Lower the body in small steps while the attack plays
    registerEntityModifier(new LoopEntityModifier(new DelayModifier(0.05F, new IEntityModifier.IEntityModifierListener()
    {
      public final void onModifierStarted(IModifier pItem, Object pReason) {
        body.setTransform(body.getPosition().x, body.getPosition().y - 0.125F, 0.0F);
      }
      public final void onModifierFinished(IModifier pItem, Object pReason) { }
    }), 5));
    AnimatedSprite.IAnimationListener listener2 = new AnimatedSprite.IAnimationListener() {
			public final void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) { 
				if (GameResources.getInstance().trampolineSound != null) {
					GameResources.getInstance().trampolineSound.play();
				}
			}
			public final void onAnimationFinished(AnimatedSprite pAnimatedSprite) { 
				setCurrentTileIndex(0);
				if ((enemy.collidesWith(hazard)) && (Math.abs(enemy.getX() - hazard.getX()) < 50.0F)) {
					if (GameResources.getInstance().trampolineJumpSound != null) {
						GameResources.getInstance().trampolineJumpSound.play();
					}
					enemy.getBody().setLinearVelocity(0.0F, 60.0F);
				}
				// Put the body back at its resting height
				registerUpdateHandler(new TimerHandler(0.5F, new ITimerCallback() {
					public final void onTimePassed(TimerHandler pTimerHandler) {	
						body.setTransform(body.getPosition().x, restY, 0.0F);
					}
				}));
				attacking = false;
			}
			public final void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount)
			{ }
			public final void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex)
			{ }
		};
    
    
    animate(pFrameDurations, false, listener2);
  }

  public abstract void onTick();
}
