/*
 * A timer callback that, while the scene is not paused, shows the level clock in timerText and
 * then lowers it by one on each firing. Once the clock reaches zero it kills the player instead of
 * showing it. At 50 or below it starts a one-time hurry-up warning: a pulsing clock, a fading
 * hurry-up text and a sound.
 */
package com.FenvaDex.level;

import com.FenvaDex.JungleBoyAdventureWorld.R;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

final class HurryUpTimer implements ITimerCallback {
    /**
     * Set once the warning has started, so the pulse loop, text and sound are created only once
     * per instance.
     */
    private boolean scheduled;
    private GameScene outer;

    HurryUpTimer(GameScene scene) {
        outer = scene;
        scheduled = false;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        if (!outer.paused) {
            if (outer.timeLeft > 0) {
                // Example: a firing that shows 51 then decrements, so the warning starts on the
                // next firing, when the value is 50.
                if (outer.timeLeft <= 50 && !scheduled) {
                    // Pulses endlessly from scale 1 to 1.1 and back, taking 0.9 seconds each way.
                    outer.timerText.registerEntityModifier(new LoopEntityModifier(
                            new SequenceEntityModifier(new ScaleModifier(0.9f, 1f, 1.1f),
                                    new ScaleModifier(0.9f, 1.1f, 1f))));
                    scheduled = true;
                    final Text hurryUpText = new Text(600, 450, outer.gameManager.smallFont,
                            outer.gameManager.activity.getString(R.string.hurry_up),
                            outer.vertexBufferManager);
                    outer.hudOverlay.attachChild(hurryUpText);
                    if (outer.gameManager.runningTimeSound != null)
                        outer.gameManager.runningTimeSound.play();
                    // Two seconds after the warning appears, the hurry-up text fades out over 5
                    // seconds.
                    outer.registerEntityModifier(new DelayModifier(2, new IEntityModifier.IEntityModifierListener() {

                        @Override
                        public void onModifierStarted(final IModifier<IEntity> pModifier,
                                final IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(final IModifier<IEntity> pModifier,
                                final IEntity pItem) {
                            hurryUpText.registerEntityModifier(new AlphaModifier(5f, 1f, 0f));
                        }
                    }));
                }
                outer.timerText.setText(outer.gameManager.activity.getString(R.string.time) + "\n"
                        + outer.timeLeft);
            } else {

                GameScene.killPlayer(outer, true, true);
            }
            // Runs after the display, so the shown value is the one before this tick; the count
            // keeps decreasing past zero.
            outer.timeLeft--;
        }

    }

}
