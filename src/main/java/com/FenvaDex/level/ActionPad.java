/*
 * Two-half touch pad that drives the player's secondary actions through timers registered on the
 * pad itself. The left half sets pressed and arms a 0.7 second HoldTimeout; at power level 2, the
 * first press of a gesture also fires one inactive bullet from the scene's pool. The right half is
 * ignored while the player is exiting; otherwise it calls jump(1), arms a 3.5 second
 * PressDelay and a HoldTick every 0.01 seconds. Release clears every handler and arms a
 * ReleaseDelay. The pressed flag is shared with those callbacks.
 */
package com.FenvaDex.level;

import com.FenvaDex.physics.Bullet;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Action pad split into two halves. touchState: 0 = idle, 1 = left half held,
    2 = right half held. */
final class ActionPad extends Rectangle {
    /**
     * The timer callbacks reach the player through this field.
     */
    final GameScene gameScene;
    private int touchState = 0;
    /**
     * True after a left press; false after a right press or a release. PressDelay and ReleaseDelay
     * set it true once they call resetSpeed.
     */
    boolean pressed = false;
    /**
     * Limits the power level 2 bullet to one per touch gesture. It is reset only on ACTION_UP.
     */
    private boolean firstPress = true;

    ActionPad(GameScene pGameScene, float pX, float pY, float width, float height, VertexBufferObjectManager vbo) {
        super(1020, 110, 360, 160, vbo);
        gameScene = pGameScene;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
            case TouchEvent.ACTION_MOVE:
                if (pTouchAreaLocalX < getWidth() / 2) {
                    if (touchState == 2 || touchState == 0) {
                        gameScene.leftButtonIcon.setCurrentTileIndex(0);
                        gameScene.rightButtonIcon.setCurrentTileIndex(1);
                        // Dropping the handlers first removes a running HoldTick and any pending
                        // delays left by a right press. Switching to the left half therefore stops
                        // the repeat fire and restarts the 0.7 second hold window.
                        clearUpdateHandlers();
                        touchState = 1;
                        pressed = true;
                        // HoldTimeout fires once after 0.7 seconds, and boosts only if pressed is
                        // still true at that moment.
                        registerUpdateHandler(new TimerHandler(0.7f, new HoldTimeout(this)));

                        // at power level 2 the first press also fires the first idle bullet
                        if (gameScene.player.variant == 2 && firstPress) {
                            firstPress = false;
                            // The first bullet whose body is inactive is used. If every pooled
                            // bullet is active, nothing fires, but firstPress has already been
                            // cleared for this gesture.
                            for (int i = 0; i < gameScene.bullets.size(); i++)
                            {
                                Body body = gameScene.bullets.get(i).body;
                                if (!body.isActive()) {
                                    gameScene.player.playHitAnimation();
                                    if (gameScene.gameManager.shotSound != null) {
                                        gameScene.gameManager.shotSound.play();
                                    }
                                    gameScene.bullets.get(i).setVisible(true);
                                    body.setActive(true);
                                    gameScene.bullets.get(i).setScale(0.8f);
                                    // The speed is 25 toward the right, or -25 when the player
                                    // sprite is flipped. The same value offsets the spawn point
                                    // and sets the body's x velocity.
                                    float speed = 25.0f;
                                    gameScene.bullets.get(i).setFlippedHorizontal(false);
                                    if (gameScene.player.isFlippedHorizontal()) {
                                        speed = -speed;
                                        gameScene.bullets.get(i).setFlippedHorizontal(true);
                                    }
                                    // Sprite positions are divided by 32 to get body coordinates.
                                    // For example, a player at x 320 facing right puts the bullet
                                    // at (320 + 25) / 32 = 10.78.
                                    body.setTransform((gameScene.player.getX() + speed) / 32.0f,
                                            gameScene.player.getY() / 32.0f, 0);
                                    gameScene.bullets.get(i).activate();
                                    gameScene.bullets.get(i).speed = speed;
                                    gameScene.bullets.get(i).stopAnimation();
                                    gameScene.bullets.get(i).setCurrentTileIndex(0);
                                    body.setLinearVelocity(speed, 0.0f);
                                    Bullet.initStatic();
                                    GameScene.playBlip();
                                    // Stopping here limits a press to one bullet.
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Only a switch from idle or from the left half runs this setup. Moving within
                    // the right half therefore never registers a second HoldTick that would stack
                    // repeat fire.
                    if ((touchState == 1 || touchState == 0) && !gameScene.player.exiting) {
                        gameScene.leftButtonIcon.setCurrentTileIndex(1);
                        gameScene.rightButtonIcon.setCurrentTileIndex(0);
                        touchState = 2;
                        // Clearing pressed stops a HoldTimeout still pending from the left half
                        // from boosting. It also lets PressDelay call resetSpeed after 3.5 seconds.
                        pressed = false;
                        registerUpdateHandler(new TimerHandler(3.5f, new PressDelay(this)));
                        registerUpdateHandler(new TimerHandler(0.01f, true, new HoldTick(this)));
                        gameScene.player.jump(1);
                    }
                }
                break;
            case TouchEvent.ACTION_UP:
                firstPress = true;
                touchState = 0;
                gameScene.leftButtonIcon.setCurrentTileIndex(0);
                gameScene.rightButtonIcon.setCurrentTileIndex(0);
                clearUpdateHandlers();
                pressed = false;
                // After release, pressed is false, so ReleaseDelay calls resetSpeed 3.5 seconds
                // later. A new left press cancels it first, because that press clears the
                // handlers.
                registerUpdateHandler(new TimerHandler(3.5f, new ReleaseDelay(this)));
        }
        return true;
    }
}
