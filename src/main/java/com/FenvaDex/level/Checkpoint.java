/*
 * Update handler that records a checkpoint the first time the non-defeated player enters its area
 * while no checkpoint has been reached yet. It stores the respawn spot in physics units along with
 * the level and world, and saves the coin count to preferences.
 */
package com.FenvaDex.level;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.tmx.TMXObject;

final class Checkpoint implements IUpdateHandler
{
	private GameScene gameScene;
	
	private Rectangle area;
	private TMXObject object;
	
	private boolean collected;
	
	@Override
	public final void reset()
	{
	}
	
	Checkpoint(GameScene gameScene, Rectangle area, TMXObject object)
	{
		this.gameScene = gameScene;
		this.area = area;
		this.object = object;
		collected = false;
	}


	@Override
	public final void onUpdate(float pSecondsElapsed)
	{			
		// Player reached this object: mark the checkpoint as reached and save the collected coins.
		if (!gameScene.gameManager.checkpointReached && !collected && area.collidesWith(gameScene.player) && !gameScene.player.defeated) 
		{
			gameScene.gameManager.checkpointX = area.getX()/32.0f;
			// Example: object y 200 and player height 64 give (704 - 200 + 32) / 32 = 16.75.
			gameScene.gameManager.checkpointY = (704.0f-object.getY()+(gameScene.player.getHeight()/2.0f))/32.0f;
			
			gameScene.gameManager.checkpointReached = true;
			gameScene.gameManager.checkpointLevel = gameScene.levelIndex;
			gameScene.gameManager.checkpointWorld = gameScene.worldNumber;
			// commit writes the preference synchronously before it returns.
			gameScene.prefs.edit().putInt("coinsCollectedGP", gameScene.coins).commit();
			collected = true;
		}	
	}
}
