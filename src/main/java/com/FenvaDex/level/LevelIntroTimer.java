/*
 * Timer callback that, when its timer fires, swaps the game scene's child scene for the shared
 * countdown scene, starts the countdown for the stored level with the scene's music, and hides the
 * HUD.
 */
package com.FenvaDex.level;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class LevelIntroTimer implements ITimerCallback
{
    private GameScene gameScene;
    private int level;
	LevelIntroTimer(GameScene gameScene, int level) {
        this.gameScene = gameScene;
        this.level = level;
    }

	@Override
	public void onTimePassed(final TimerHandler timerHandler) {
		 gameScene.clearChildScene();
  	  	SceneManager.getInstance().loadingScene.setX(0);
          // AndEngine's setChildScene flags are modal draw, update and touch. With false, true,
          // true the game scene is still drawn behind the countdown but stops updating and
          // receiving touches.
          gameScene.setChildScene(GameResources.getInstance().countDownScene,false,true,true);
          GameResources.getInstance().countDownScene.startCountdown(gameScene,gameScene.music, level);

  	 				 GameScene.hideHud(gameScene);
	}
}
