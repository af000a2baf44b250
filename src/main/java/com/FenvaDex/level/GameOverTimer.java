/*
 * When its timer fires, this callback opens a game over scene over the level, titled with either
 * the timeout string or the game over string.
 */
package com.FenvaDex.level;

import com.FenvaDex.JungleBoyAdventureWorld.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

final class GameOverTimer implements ITimerCallback {
	private GameScene scene;
	/**
	 * True selects the timeout title; false selects the game over title.
	 */
	private boolean timedOut;
	
	GameOverTimer( GameScene scene, boolean timedOut) {
		
		this.scene=scene;
		this.timedOut=timedOut;
	}
	@Override
	public final void onTimePassed(final TimerHandler pTimerHandler) {
		String gameOverTitle=scene.gameManager.activity.getString(R.string.gameover);
		// With these flags the level stays drawn beneath the child scene, but it is no longer
		// updated and no longer receives touches.
		scene.setChildScene(new GameOverScene( scene.camera,
				scene.gameManager,
				scene.vertexBufferManager,
				scene,scene.engine,scene.levelIndex,timedOut?scene.gameManager.activity.getString(R.string.timeout):gameOverTitle), false, true, true);
	}
}
