package com.FenvaDex.level;

import com.FenvaDex.manager.GameResources;
import com.FenvaDex.manager.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class CClosure implements ITimerCallback
{
    private GameScene gameScene;
    private int level;
	CClosure(GameScene gameScene, int level) {
        this.gameScene = gameScene;
        this.level = level;
    }

	@Override
	public void onTimePassed(final TimerHandler timerHandler) {
		 gameScene.clearChildScene();
  	  	SceneManager.getInstance().splashScene.setX(0);
          gameScene.setChildScene(GameResources.getInstance().saveData,false,true,true);
          GameResources.getInstance().saveData.show(gameScene,gameScene.engine, level);

  	 				 com.FenvaDex.level.GameScene.access$5800(gameScene);
	}
}
