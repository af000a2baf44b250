/*
 * One-shot callback armed by a right-half press on ActionPad. If pressed is still false when it
 * fires, it resets the player's run speed and sets pressed, so resetSpeed runs once per arming.
 */
package com.FenvaDex.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/** Calls resetSpeed once after the delay unless pressed has been set meanwhile. */
final class PressDelay implements ITimerCallback {
    private ActionPad owner;

    PressDelay(ActionPad pActionPad) { owner = pActionPad; }

    @Override
    public final void onTimePassed(TimerHandler pTimerHandler) {
        if (!owner.pressed) {
            owner.gameScene.player.resetSpeed();
            owner.pressed = true;
        }
    }
}
