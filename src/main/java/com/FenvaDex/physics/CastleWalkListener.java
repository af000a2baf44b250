/*
 * Modifier listener for the end-of-level walk into the castle. When the first modifier ends, it
 * grounds the player, plays a sound and walks the sprite to the right. When that walk ends, the
 * player fades out, and after the same length of time the scene finishes the level.
 */
package com.FenvaDex.physics;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.level.GameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.util.modifier.IModifier;

final class CastleWalkListener
  implements IEntityModifier.IEntityModifierListener
{
  final PlayerSprite playerSprite;
  final GameScene scene;

  CastleWalkListener(PlayerSprite playerSprite, GameScene scene)
  {
    this.playerSprite = playerSprite;
    this.scene = scene;
  }

  public final void onModifierFinished(IModifier pModifier, Object pItem)
  {
    // Sets one ground contact before updateAnimation, so the animation is chosen for a grounded
    // player.
    playerSprite.groundContacts = 1;
    playerSprite.updateAnimation();
    // The walk distance depends on variant. Starting at x 1000, a variant above 0 ends at 1431 and
    // a variant of 0 or below ends at 1423, both over 1 s.
    float xTarget = 431.0F;
    if (playerSprite.variant <= 0) {
      xTarget = 423.0F;
    }
    if (GameResources.getInstance().hurtSound != null) {
      GameResources.getInstance().hurtSound.play();
    }
    playerSprite.registerEntityModifier(new MoveXModifier(1.0F, playerSprite.getX(), playerSprite.getX() + xTarget, new IEntityModifier.IEntityModifierListener() {
      public final void onModifierFinished(IModifier pModifier, Object pItem) {
        // Fade the player out, then finish the level
        playerSprite.registerEntityModifier(new AlphaModifier(1.5F, 1.0F, 0.0F));

        playerSprite.stopAnimation();
        playerSprite.setRestTile();
        // The 1.5 s delay equals the alpha fade length, so finishLevel runs once the player is
        // fully transparent.
        playerSprite.registerUpdateHandler(new TimerHandler(1.5F, new ITimerCallback() {
          public final void onTimePassed(TimerHandler pTimerHandler) {
            scene.finishLevel();
          }
        }));
      }

      public final void onModifierStarted(IModifier pModifier, Object pItem)
      {
      }
    }));
  }

  public final void onModifierStarted(IModifier pModifier, Object pItem)
  {
  }
}
