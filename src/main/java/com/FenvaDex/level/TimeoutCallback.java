/*
 * A one-shot timer callback that ends the round. When its TimerHandler fires, it builds a
 * GameOverScene from the owning GameScene's engine, resources, camera and level, and opens it over
 * that scene. The timedOut flag is fixed at construction and only chooses between the timeout
 * title and the game over title.
 */
package com.FenvaDex.level;

import com.FenvaDex.JungleBoyAdventureWorld.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/** Shows the GameOverScene when the timer fires, titled as a timeout or as a plain game over. */
final class TimeoutCallback implements ITimerCallback {
    private GameScene gameScene;
    private boolean timedOut;

    TimeoutCallback(GameScene gameScene, boolean timedOut) {
        this.gameScene = gameScene;
        this.timedOut = timedOut;
    }

    @Override
    public final void onTimePassed(TimerHandler handler) {
        String title = gameScene.gameManager.activity.getString(R.string.gameover);
        if (timedOut) {
            title = gameScene.gameManager.activity.getString(R.string.timeout);
        }
        GameOverScene overScene = new GameOverScene(
                gameScene.camera,
                gameScene.gameManager, gameScene.vertexBufferManager, gameScene,
                gameScene.engine, gameScene.levelIndex,
                title);
        // AndEngine reads these flags as modal draw, modal update and modal touch. The game scene
        // is still drawn underneath, but it stops updating and stops taking touches.
        gameScene.setChildScene(overScene, false, true, true);
    }
}
