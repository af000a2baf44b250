/*
 * A button that, on release, hides the HUD, pauses menu and level music and opens a DialogScene
 * over the level as a child scene; pressing it down plays a sound.
 */
package com.FenvaDex.level;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

final class ResumeButton extends ButtonSprite {

    private GameScene outer;

    ResumeButton(GameScene scene, float x, float y,
            ITiledTextureRegion resumeTextureRegion,
            VertexBufferObjectManager vertexBufferManager) {
        super(x, 668, resumeTextureRegion, vertexBufferManager);
        this.outer = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
            float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionUp()) {
            // Moving the HUD to Y -5000 puts it off screen while the dialog is open.
            this.outer.camera.getHUD().setY(-5000);
            if (this.outer.gameManager.musicEnabled)
                try {
                    // Any exception from this pause is swallowed, so the dialog still opens.
                    this.outer.gameManager.menuMusic.pause();
                } catch (Exception e) {
                }
            if (this.outer.music != null)
                this.outer.music.pause();
            // (levelIndex - 1) / 20 is integer division: levels 1 to 20 give 0 and levels 21 to 40
            // give 1. The trailing flags keep the level drawn behind the dialog but stop its
            // updates and touches.
            this.outer.setChildScene(new DialogScene(this.outer.camera, this.outer.gameManager,
                    this.outer.vertexBufferManager, this.outer, this.outer.engine, true,
                    (this.outer.levelIndex - 1) / 20, this.outer.music, true), false, true,
                    true);
        } else if (pSceneTouchEvent.isActionDown()) {
            if (this.outer.gameManager.hurtSound != null)
                this.outer.gameManager.hurtSound.play();
        }

        // Delegating to the parent keeps ButtonSprite's pressed state in step.
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }

}
