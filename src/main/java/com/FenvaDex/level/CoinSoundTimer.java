/*
 * One-shot callback that CollectibleTile registers for 0.1 seconds after a coin block is hit. It
 * plays the coin sound, if loaded, after the pickup sound played at the hit.
 */
package com.FenvaDex.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/** Plays the coin sound a tenth of a second after the block is hit. */
final class CoinSoundTimer implements ITimerCallback {
    private CollectibleTile tile;

    CoinSoundTimer(CollectibleTile cTile) { tile = cTile; }

    @Override
    public final void onTimePassed(TimerHandler pTimerHandler) {
        if (tile.gameScene.gameManager.coinSound != null) {
            tile.gameScene.gameManager.coinSound.play();
        }
    }
}
