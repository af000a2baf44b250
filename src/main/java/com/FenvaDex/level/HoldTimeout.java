/*
 * One-shot callback armed by the action pad's left half. It boosts only if the pad is still
 * pressed and jumpHeld is false. A release, a switch to the right half, or a special jump under
 * holdJump all stop the boost.
 */
package com.FenvaDex.level;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/** Fires when the action pad's left half has been held long enough to count as a boost. */
final class HoldTimeout implements ITimerCallback {
    private ActionPad owner;

    HoldTimeout(ActionPad pActionPad) { owner = pActionPad; }

    @Override
    public final void onTimePassed(TimerHandler pTimerHandler) {
        if (owner.pressed && !owner.gameScene.player.jumpHeld) {
            // Boost logic for jump
            owner.gameScene.player.endJump();
        }
    }
}
