/*
 * Touch handler for a fixed on-screen rectangle. It turns the player and keeps them running while
 * a finger is down, and stops them on release. pressState records which half last acted (0 none, 1
 * left, 2 right). A finger sliding within one half therefore does nothing more; only a fresh press
 * or crossing into the other half changes facing, running and the arrow tiles.
 */
package com.FenvaDex.level;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Steering pad: touching the left half turns the player left and starts running,
    the right half does the same to the right. */
final class SteerPad extends Rectangle {
    private GameScene owner;
    private int pressState = 0;

    SteerPad(GameScene gameScene, float x, float y, float width, float height, VertexBufferObjectManager vbo) {
        // The pad is always placed at (180, 150) with size 400 by 160.
        super(180, 150, 400, 160, vbo);
        owner = gameScene;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

        switch(pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
            case TouchEvent.ACTION_MOVE:
                // A local x below half the width counts as the left half. On the 400 wide pad, x
                // 150 turns left and x 250 turns right.
                if (pTouchAreaLocalX < getWidth() / 2) {
                    if (pressState == 2 || pressState == 0) {
                        // Holding the left half sets the left arrow to tile 0 and the right arrow
                        // to tile 1. The right half swaps the two, and release sets both back to
                        // 0.
                        owner.leftArrow.setCurrentTileIndex(0);
                        owner.rightArrow.setCurrentTileIndex(1);
                        pressState = 1;
                        owner.player.startMoving(false);
                    }
                }
                else {
                    if (pressState == 1 || pressState == 0) {
                        owner.leftArrow.setCurrentTileIndex(1);
                        owner.rightArrow.setCurrentTileIndex(0);
                        pressState = 2;
                        owner.player.startMoving(true);
                    }
                }
                break;

            case TouchEvent.ACTION_UP:
                // Release resets pressState to 0, so the next press is acted on even if it lands
                // on the same half as before.
                pressState = 0;
                owner.player.stopMovement();
                owner.leftArrow.setCurrentTileIndex(0);
                owner.rightArrow.setCurrentTileIndex(0);
        }
        // Returning true marks every touch on the pad as handled.
        return true;
    }
}
