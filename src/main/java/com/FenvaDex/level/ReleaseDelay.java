/*
 * One-shot callback that ActionPad arms for 3.5 seconds after release. It resets the player's run speed only if
 * pressed is still false, then sets pressed so the start runs once.
 */
package com.FenvaDex.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/** After release, calls resetSpeed once unless pressed has been set meanwhile. */
final class ReleaseDelay implements ITimerCallback {
    private ActionPad owner;

    ReleaseDelay(ActionPad pActionPad) { owner = pActionPad; }

    @Override
    public final void onTimePassed(TimerHandler pTimerHandler) {
        if (!owner.pressed) {
            owner.gameScene.player.resetSpeed();
            owner.pressed = true;
        }
    }
}
