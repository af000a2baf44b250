/*
 * Trampoline hazard whose public Box2D body must be set before bounce is called. bounce sinks the
 * body in five small steps while a three-frame animation plays. When the animation ends, it
 * launches the player upward if the player is still on it. Half a second later it restores the
 * body to the height recorded on the first bounce. Each frame's update calls the subclass's
 * onTick.
 */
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
  public boolean bouncing;
  /**
   * The body's resting y, captured on the first bounce; -99 means it has not been recorded yet.
   */
  private float restY;

  public Hazard(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
  {
    super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    bouncing = false;
    restY = -99.0F;
    // Moves the sprite down by half its height after the superclass has placed it.
    setY(getY() + getHeight() / 2.0F);
  }

  protected void onManagedUpdate(float pSecondsElapsed)
  {
    super.onManagedUpdate(pSecondsElapsed);
    onTick();
  }

  public final void bounce(final PlayerSprite player)
  {
    if (restY == -99.0F) {
      restY = body.getPosition().y;
    }
    final Hazard trampoline = this;
    // Frame times are in milliseconds. The first frame shows for 0 ms, so the whole animation runs
    // for 250 ms.
    long[] pFrameDurations = { 0L, 50L, 200L };
    // Lower the body in small steps while the bounce plays
    registerEntityModifier(new LoopEntityModifier(new DelayModifier(0.05F, new IEntityModifier.IEntityModifierListener()
    {
      public final void onModifierStarted(IModifier pModifier, Object pItem) {
        // Five loops of a 0.05 s delay each lower the body by 0.125, giving 0.625 in total over
        // 0.25 s.
        body.setTransform(body.getPosition().x, body.getPosition().y - 0.125F, 0.0F);
      }
      public final void onModifierFinished(IModifier pModifier, Object pItem) { }
    }), 5));
    AnimatedSprite.IAnimationListener listener = new AnimatedSprite.IAnimationListener() {
			public final void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) { 
				if (GameResources.getInstance().trampolineSound != null) {
					GameResources.getInstance().trampolineSound.play();
				}
			}
			public final void onAnimationFinished(AnimatedSprite pAnimatedSprite) { 
				setCurrentTileIndex(0);
				// The launch happens only if the player still touches the trampoline and is within
				// 50 px horizontally. setLinearVelocity also sets the player's horizontal speed to
				// zero.
				if ((player.collidesWith(trampoline)) && (Math.abs(player.getX() - trampoline.getX()) < 50.0F)) {
					if (GameResources.getInstance().trampolineJumpSound != null) {
						GameResources.getInstance().trampolineJumpSound.play();
					}
					player.getBody().setLinearVelocity(0.0F, 60.0F);
				}
				// Put the body back at its resting height
				registerUpdateHandler(new TimerHandler(0.5F, new ITimerCallback() {
					public final void onTimePassed(TimerHandler pTimerHandler) {	
						// Restoring to the saved restY, rather than undoing the steps, means
						// overlapping bounces still end at the same resting height.
						body.setTransform(body.getPosition().x, restY, 0.0F);
					}
				}));
				// Cleared as soon as the animation ends, before the delayed restore runs.
				bouncing = false;
			}
			public final void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount)
			{ }
			public final void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex)
			{ }
		};
    
    
    animate(pFrameDurations, false, listener);
  }

  public abstract void onTick();
}
