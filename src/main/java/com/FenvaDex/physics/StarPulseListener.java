/*
 * Listens to the player's star-pulse modifier. Its start plays the star bonus music when loaded;
 * its end undoes a swap, unlocks the player's actions and restores the music saved in the player.
 */
package com.FenvaDex.physics;

import com.FenvaDex.core.GameResources;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

final class StarPulseListener
  implements IEntityModifier.IEntityModifierListener
{
  final PlayerSprite playerSprite;

  StarPulseListener(PlayerSprite playerSprite)
  {
    this.playerSprite = playerSprite;
  }

  public final void onModifierFinished(IModifier pModifier, Object pItem)
  {
    // Only a swapped player is restored, so a finish on an unswapped player changes nothing.
    if (playerSprite.isSwapped()) {
      PlayerSprite.setSwapped(playerSprite, false);
      playerSprite.setActionLocked(false);
      GameResources.getInstance().gameState.music = playerSprite.savedMusic;
      // After 0.6 s the restored track is rewound to 0, then resumed only when the game is not
      // paused, the player is not defeated and a track exists.
      playerSprite.registerUpdateHandler(new TimerHandler(0.6F, new ITimerCallback()
      {
        public final void onTimePassed(TimerHandler pTimerHandler)
        {
          if (GameResources.getInstance().gameState.music != null) {
            GameResources.getInstance().gameState.music.seekTo(0);
          }
          if ((!GameResources.getInstance().gameState.paused) && (!playerSprite.defeated) && 
            (GameResources.getInstance().gameState.music != null))
            GameResources.getInstance().gameState.music.resume();
        }
      }));
    }
  }

  public final void onModifierStarted(IModifier pModifier, Object pItem)
  {
    if (GameResources.getInstance().starBonusMusic != null)
      GameResources.getInstance().starBonusMusic.play();
  }
}
