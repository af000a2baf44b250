/*
 * Modifier listener that finishes a balloon ride for the player. When the ride modifier ends, it
 * syncs the physics body to the sprite and starts the game state's transition. After 0.3 s it
 * switches to the clouds bonus music, moves the body to the target point, resets the camera bounds
 * and hands control back. The music playing before the switch is stored on the player, and
 * PipeExitListener later reads it back.
 */
package com.FenvaDex.physics;

import android.util.Log;

import com.FenvaDex.core.GameResources;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

final class BalloonRideListener
  implements IEntityModifier.IEntityModifierListener
{
  final PlayerSprite playerSprite;
  /**
   * targetX and targetY are pixel coordinates; they are divided by 32 to place the body in meters.
   */
  final float targetX;
  final float targetY;
  final float boundsXMin;
  final float boundsXMax;

  BalloonRideListener(PlayerSprite playerSprite, float targetX, float targetY, float boundsXMin, float boundsXMax)
  {
    this.playerSprite = playerSprite;
    this.targetX = targetX;
    this.targetY = targetY;
    this.boundsXMin = boundsXMin;
    this.boundsXMax = boundsXMax;
  }

  public final void onModifierFinished(IModifier pModifier, Object pItem)
  {
    // Entity modifiers move the sprite, not its Box2D body, so the body is set to the sprite's
    // pixel position divided by 32, with angle 0.
    playerSprite.getBody().setTransform(playerSprite.getX() / 32.0F, playerSprite.getY() / 32.0F, 0.0F);

    GameResources.getInstance().gameState.beginTransition();

    playerSprite.registerUpdateHandler(new TimerHandler(0.3F, new ITimerCallback() {
      public final void onTimePassed(TimerHandler pTimerHandler) {
        // The outgoing track is saved before gameState.music is replaced; without this order
        // PipeExitListener would have nothing to restore.
        PlayerSprite.setCurrentMusic(playerSprite, GameResources.getInstance().gameState.music);
        if (GameResources.getInstance().gameState.music != null) {
          GameResources.getInstance().gameState.music.pause();
        }
        GameResources.getInstance().gameState.music = GameResources.getInstance().cloudsBonusMusic;
        if (GameResources.getInstance().gameState.music != null) {
          GameResources.getInstance().gameState.music.seekTo(0);
        }
        // The new track is rewound and played only when it is loaded and the player is not
        // defeated; a null cloudsBonusMusic leaves the game silent after the pause above.
        if ((!playerSprite.defeated) && (GameResources.getInstance().gameState.music != null)) {
          GameResources.getInstance().gameState.music.play();
        }

        GameResources.getInstance().gameState.controls.setVisible(true);

        // With targetX 1600 and targetY 320 the body lands at (50, 10) meters. It is then made
        // dynamic so gravity and collisions apply again.
        playerSprite.getBody().setTransform(targetX / 32.0F, targetY / 32.0F, 0.0F);
        playerSprite.getBody().setType(BodyDef.BodyType.DynamicBody);

        Log.e("a", boundsXMin + "  " + boundsXMax);
        // The left bound sits 64 px right of boundsXMin, and the top bound keeps the camera's
        // current value.
        PlayerSprite.getCamera(playerSprite).setBounds(boundsXMin + 64.0F, 0.0F, boundsXMax, PlayerSprite.getCamera(playerSprite).getBoundsYMax());
        PlayerSprite.access$3300(playerSprite, false);
        // The ride ends a warp like a pipe entry (PipeEntryListener), so the scene takes its controls back.
        GameResources.getInstance().gameState.onPlayerWarped();
        playerSprite.exiting = false;

        // Unlocking comes last, after position, music and camera have been set for the new area.
        playerSprite.setActionLocked(false);
      }
    }));
  }

  public final void onModifierStarted(IModifier pModifier, Object pItem)
  {
    // The fall tile is shown for the whole ride.
    playerSprite.setFallTile();
  }
}
