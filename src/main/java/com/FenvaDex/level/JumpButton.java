/*
 * Down button that splits a press and a release. ACTION_DOWN always calls setFootTile. When
 * the player stands on a pipe (jumpEnabled), it then takes that pipe: down into the bonus area
 * at warpInX, or back out to warpOutX, warpOutY. The scene's holdJump setting decides how jumpHeld
 * is left, and the action pad's HoldTimeout reads that flag before boosting.
 */
package com.FenvaDex.level;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** On-screen down button. Pressing takes the pipe the player stands on, releasing
    calls setRestTile() when the player is not busy and has health left. */
final class JumpButton extends ButtonSprite {
    private GameScene owner;

    JumpButton(GameScene pGameScene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbo) {
        // The button is always placed at height 20; only the passed x is kept.
        super(pX, 20, pTiledTextureRegion, vbo);
        owner = pGameScene;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // ButtonSprite's own handling runs first. Its result is ignored because the method always
        // returns true.
        super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

        switch(pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                owner.player.setFootTile();
                if (owner.jumpEnabled) {
                    if (owner.specialJumpMode) {
                        owner.clearSpecialJump();
                        owner.player.dropOut(owner.warpInX, owner.warpCameraBound, owner, owner.warpInMaxX);
                        if (owner.holdJump) {
                            // doing this to disable boosting a special jump
                            owner.player.jumpHeld = true;
                        }
                    }
                    else {
                        owner.player.exitStage(owner.warpOutX, owner.warpOutY, owner.warpCameraBound, owner);
                        if (owner.holdJump) {
                            // With holdJump on, a normal jump leaves jumpHeld false, so
                            // HoldTimeout may still apply its boost.
                            owner.player.jumpHeld = false;
                        }
                    }
                }
                break;
            case TouchEvent.ACTION_UP:
                // Release only reaches setRestTile() when the player is not busy and health is above zero.
                // At zero health, lifting the finger does nothing.
                if (!owner.player.busy && owner.player.getHealth() > 0) {
                    owner.player.setRestTile();
                }
                break;
        }
        return true;
    }
}
