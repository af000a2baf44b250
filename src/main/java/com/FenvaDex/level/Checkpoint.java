package com.FenvaDex.level;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.tmx.TMXObject;

final class Checkpoint implements IUpdateHandler
{
	private GameScene gameScene;
	
	private Rectangle coinRect;
	private TMXObject coinObject;
	
	private boolean collected;
	
	@Override
	public final void reset()
	{
	}
	
	Checkpoint(GameScene gameScene, Rectangle coinRect, TMXObject coinObject)
	{
		this.gameScene = gameScene;
		this.coinRect = coinRect;
		this.coinObject = coinObject;
		collected = false;
	}


	@Override
	public final void onUpdate(float pSecondsElapsed)
	{			
		// Player reached this object: mark the level as completed and save the collected coins.
		if (!gameScene.gameManager.levelCompleted && !collected && coinRect.collidesWith(gameScene.player) && !gameScene.player.defeated) 
		{
			gameScene.gameManager.touchX = coinRect.getX()/32.0f;
			gameScene.gameManager.touchY = (704.0f-coinObject.getY()+(gameScene.player.getHeight()/2.0f))/32.0f;
			
			gameScene.gameManager.levelCompleted = true;
			gameScene.gameManager.selectedLevel = gameScene.levelIndex;
			gameScene.gameManager.worldIndex = gameScene.worldNumber;
			gameScene.prefs.edit().putInt("coinsCollectedGP", gameScene.coins).commit();
			collected = true;
		}	
	}
}
