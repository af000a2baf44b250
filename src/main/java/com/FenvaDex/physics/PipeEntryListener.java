/*
 * Modifier listener that completes a pipe entry. When the entry modifier ends, it syncs the body
 * to the sprite and starts the game state's transition. After 0.3 s it saves and pauses the
 * current music, picks a track for the scene's area type, moves the player into the new area with
 * matching camera bounds, and returns control. PipeExitListener restores the saved track on the
 * way out.
 */
package com.FenvaDex.physics;

import android.util.Log;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.level.GameScene;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

final class PipeEntryListener
  implements IEntityModifier.IEntityModifierListener
{
  final PlayerSprite playerSprite;
  final GameScene scene;
  final float boundsXMin;
  final float boundsXMax;
  final float targetX;

  PipeEntryListener(PlayerSprite playerSprite, GameScene scene, float boundsXMin, float boundsXMax, float targetX)
  {
    this.playerSprite = playerSprite;
    this.scene = scene;
    this.boundsXMin = boundsXMin;
    this.boundsXMax = boundsXMax;
    this.targetX = targetX;
  }

  public final void onModifierFinished(IModifier pModifier, Object pItem)
  {
    // Entity modifiers move only the sprite, so the body is set to the sprite's pixel position
    // divided by 32 before the transition starts.
    playerSprite.getBody().setTransform(playerSprite.getX() / 32.0F, playerSprite.getY() / 32.0F, 0.0F);
    GameResources.getInstance().gameState.beginTransition();

    playerSprite.registerUpdateHandler(new TimerHandler(0.3F, new ITimerCallback() {
      public final void onTimePassed(TimerHandler pTimerHandler) {
        GameResources.getInstance().gameState.controls.setVisible(true);
        // Saved before the track is replaced, so the exit can restore it.
        PlayerSprite.setCurrentMusic(playerSprite, GameResources.getInstance().gameState.music);
        if (GameResources.getInstance().gameState.music != null) {
          GameResources.getInstance().gameState.music.pause();
        }

        // Pick the music of the area being entered
        if (scene.areaType == 0)
          GameResources.getInstance().gameState.music = GameResources.getInstance().undergroundBonusMusic;
        else if (scene.areaType == 2) {
          GameResources.getInstance().gameState.music = GameResources.getInstance().waterBonusMusic;
        }

        if (GameResources.getInstance().gameState.music != null) {
          GameResources.getInstance().gameState.music.seekTo(0);
        }
        if ((!playerSprite.defeated) && (GameResources.getInstance().gameState.music != null))
        {
          GameResources.getInstance().gameState.music.play();
        }

        // The body is made dynamic again before it is teleported, so physics acts on it from the
        // target position onward.
        playerSprite.getBody().setType(BodyDef.BodyType.DynamicBody);
        Log.e("", boundsXMin + " " + boundsXMax);

        // Same bounds rule as the balloon ride: the left edge is boundsXMin plus 64 px, and the
        // top keeps its current value.
        PlayerSprite.getCamera(playerSprite).setBounds(boundsXMin + 64.0F, 0.0F, boundsXMax, PlayerSprite.getCamera(playerSprite).getBoundsYMax());
        Log.e("aa", "" + targetX);
        // The y is fixed at 23.4375 m, which is 750 px at 32 px per meter; with targetX 480 the
        // body lands at (15, 23.4375).
        playerSprite.getBody().setTransform(targetX / 32.0F, 23.4375F, 0.0F);

        scene.onPlayerWarped();

        playerSprite.exiting = false;

        // Both branches show the fall tile; only a player who is not swimming also gets one ground
        // contact.
        if (playerSprite.swimming) {
          playerSprite.setFallTile();
        }
        else {
          playerSprite.groundContacts = 1;
          playerSprite.setFallTile();
        }
        // Control returns only after the music, camera and position for the new area have been
        // set.
        playerSprite.setActionLocked(false);
      }
    }));
  }

  public final void onModifierStarted(IModifier pModifier, Object pItem)
  {
    // The foot tile is shown while the entry modifier runs.
    playerSprite.setFootTile();
  }
}
