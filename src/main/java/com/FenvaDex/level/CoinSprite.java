/*
 * A coin that checks on each act() call whether the player is touching it. On the first touch
 * while the player is alive and the coin is on screen, it retires the sprite, plays the coin sound
 * if one is loaded and adds to the score.
 */
package com.FenvaDex.level;

import com.FenvaDex.sprites.DestroyableSprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Coin sprite. Touching the player collects it once for 50 points. */
final class CoinSprite extends DestroyableSprite {
    private GameScene gameScene;
    private boolean collected = false;

    CoinSprite(GameScene gameScene, float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbo, boolean animated) {
        super(pX, pY, pTiledTextureRegion, vbo);
        this.gameScene = gameScene;
    }

    @Override
    public final void act() {
        // Culled coins are skipped, so a coin outside the camera can't be collected.
        if (!isCulled(gameScene.camera)) {
            if (!collected) {
                if (gameScene.player.collidesWith(this) && !gameScene.player.defeated) {
                    retire();
                    // The flag stops later act() calls from scoring the same coin a second time.
                    collected = true;
                    if (gameScene.gameManager.coinSound != null) {
                        gameScene.gameManager.coinSound.play();
                    }
                    gameScene.addScore(50);
                }
            }
        }
    }
}
