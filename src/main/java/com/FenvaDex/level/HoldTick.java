/*
 * Repeating callback that ActionPad registers every 0.01 seconds on a right-half press. It calls
 * clampFallSpeed each time until a release or a left press clears the pad's handlers.
 */
package com.FenvaDex.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/** Re-fires on every tick while the fire side of the pad is held. */
final class HoldTick implements ITimerCallback {
    private ActionPad owner;

    HoldTick(ActionPad pActionPad) { owner = pActionPad; }

    @Override
    public final void onTimePassed(TimerHandler pTimerHandler) {
        owner.gameScene.player.clampFallSpeed();
    }
}
