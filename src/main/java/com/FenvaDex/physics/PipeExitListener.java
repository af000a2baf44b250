/*
 * Modifier listener that brings the player out of a pipe. When the exit modifier ends, it restores
 * the music saved on the player at entry, syncs the body to the sprite and starts a transition.
 * After 0.3 s it teleports the body to the destination, reframes the camera and slides the sprite
 * up over 1.5 s. Only when that slide ends does it make the body dynamic, notify the scene, and
 * return control and the HUD.
 */
package com.FenvaDex.physics;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.level.GameScene;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.util.modifier.IModifier;

final class PipeExitListener
  implements IEntityModifier.IEntityModifierListener
{
  final PlayerSprite playerSprite;
  final float targetX;
  final float targetY;
  final float boundsXMax;
  final GameScene scene;

  PipeExitListener(PlayerSprite playerSprite, float targetX, float targetY, float boundsXMax, GameScene scene)
  {
    this.playerSprite = playerSprite;
    this.targetX = targetX;
    this.targetY = targetY;
    this.boundsXMax = boundsXMax;
    this.scene = scene;
  }

  public final void onModifierFinished(IModifier pModifier, Object pItem)
  {
    if (GameResources.getInstance().gameState.music != null) {
      GameResources.getInstance().gameState.music.pause();
    }
    // Restores the track stored by PipeEntryListener or BalloonRideListener; if the stored value
    // is null, the checks below leave the music stopped.
    GameResources.getInstance().gameState.music = PlayerSprite.getCurrentMusic(playerSprite);
    if (GameResources.getInstance().gameState.music != null) {
      GameResources.getInstance().gameState.music.seekTo(0);
    }
    if ((!playerSprite.defeated) && (GameResources.getInstance().gameState.music != null)) {
      GameResources.getInstance().gameState.music.play();
    }

    // The exit modifier moved only the sprite, so the body is brought to the sprite's position, in
    // meters, before the transition.
    playerSprite.getBody().setTransform(playerSprite.getX() / 32.0F, playerSprite.getY() / 32.0F, 0.0F);

    GameResources.getInstance().gameState.beginTransition();
    playerSprite.registerUpdateHandler(new TimerHandler(0.3F, new ITimerCallback() {
      public final void onTimePassed(TimerHandler pTimerHandler) {
        // The body is placed at the destination in meters (targetX and targetY divided by 32)
        // before the sprite's rise begins.
        playerSprite.getBody().setTransform(targetX / 32.0F, targetY / 32.0F, 0.0F);

        // The camera's left edge is set 600 px left of the destination, so targetX 2000 gives a
        // left bound of 1400, and the top bound keeps its current value.
        PlayerSprite.getCamera(playerSprite).setBounds(targetX - 600.0F, 0.0F, boundsXMax, PlayerSprite.getCamera(playerSprite).getBoundsYMax());
        playerSprite.alignLineToCamera();
        // Rise out of the pipe at the destination
        playerSprite.registerEntityModifier(new MoveYModifier(1.5F, 572.0F - targetY, 704.0F - targetY + 60.0F, new IEntityModifier.IEntityModifierListener() {
          // The rise runs from 572 - targetY to 764 - targetY, a fixed 192 px for any target; with
          // targetY 100 the sprite moves from 472 to 664.
          public final void onModifierFinished(IModifier pModifier, Object pItem) {
            GameResources.getInstance().gameState.controls.setVisible(false);
            // Keeps targetX but takes the y the sprite reached at the end of the rise, converted
            // to meters.
            playerSprite.getBody().setTransform(targetX / 32.0F, playerSprite.getY() / 32.0F, 0.0F);

            // The body is made dynamic only after the rise has ended.
            playerSprite.getBody().setType(BodyDef.BodyType.DynamicBody);

            scene.onPlayerWarped();

            playerSprite.setActionLocked(false);
            PlayerSprite.access$3300(playerSprite, false);
            playerSprite.exiting = false;
            // One ground contact and the rest tile leave the player in a grounded, resting state.
            playerSprite.groundContacts = 1;
            playerSprite.setRestTile();
            playerSprite.setActionLocked(false);
            // The HUD is enabled as the last step, after control has been returned.
            GameResources.getInstance().gameState.hud.enabled = true;
          }
          public final void onModifierStarted(IModifier pModifier, Object pItem) {
            // The rest tile is shown throughout the rise.
            playerSprite.setRestTile();
          }
        }));
      }
    }));
  }

  public final void onModifierStarted(IModifier pModifier, Object pItem)
  {
    // The foot tile is shown while the exit modifier runs.
    playerSprite.setFootTile();
  }
}
