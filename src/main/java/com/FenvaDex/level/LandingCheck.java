package com.FenvaDex.level;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

final class LandingCheck implements IUpdateHandler {
    private GameScene scene;
    private boolean landed;
    private Sprite platform;
    private AnimatedSprite animatedSprite;
    private float targetY;

    LandingCheck(GameScene scene, Sprite platform, AnimatedSprite animatedSprite,
            float targetY) {
        this.scene = scene;
        this.platform = platform;
        this.animatedSprite = animatedSprite;
        this.targetY = targetY;
        landed = false;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!landed && platform.collidesWith(scene.player)) {
            if (!scene.player.defeated) {
                if (scene.player.getX() > platform.getX()
                        - scene.player.getWidth() / 4) {
                    Log.e("aa", "flaga");
                    this.scene.player.getBody().setActive(false);
                    scene.player.detachPhysicsConnector(); // else the still body pulls the sliding, walking player back to the pole
                    scene.gameManager.lastScore = scene.score;
                    animatedSprite.registerEntityModifier(new MoveYModifier(
                            1, animatedSprite.getY(), targetY - platform.getHeight()
                            / 2 + animatedSprite.getHeight() / 2 + 40));
                    scene.player.stopMovement();
                    if (scene.player.getY() > (platform.getY() + platform
                            .getHeight() / 2 - 100)) {
                        scene.player.setY(platform.getY() + platform.getHeight()
                                / 2 - 100);
                    }
                    if (scene.player.variant <= 0) {
                        scene.player.setX(platform.getX() - 24);
                    } else
                        scene.player.setX(platform.getX() - 28);
                    scene.paused = true;
                    scene.stopped = true;
                    scene.player.setFallTile();
                    scene.player.sinkTo(targetY - platform.getHeight() / 2
                            + scene.player.getHeight() / 2 - 5, scene);
                    if (scene.music != null)
                        scene.music.pause();

                    if (scene.gameManager.flagDownSound != null)
                        scene.gameManager.flagDownSound.play();
                    scene.player.setActionLocked(true);

                    scene.score += (500 * (scene.player.getHealth()));
                    landed = true;
                    // score counter!!!!
                    Log.e("dupa", scene.player.getY() + "   "
                            + animatedSprite.getY());
                    float sth = ((scene.player.getY() / animatedSprite
                            .getY()));
                    Log.e("scorecounter", "" + sth);
                    final Text textek = new Text(
                            scene.player.getX() + 100, scene.player.getY(),
                            scene.gameManager.thinFont, "12345678",
                            scene.vertexBufferManager);

                    if (sth > 0.97f) {
                        scene.addScore(2500);
                        textek.setText("2500");

                    } else if (sth > 0.84f) {
                        scene.addScore(2000);
                        textek.setText("2000");

                    } else if (sth > 0.71f) {
                        scene.addScore(1500);
                        textek.setText("1500");

                    } else if (sth > 0.58f) {
                        scene.addScore(1000);
                        textek.setText("1000");

                    } else {
                        scene.addScore(500);
                        textek.setText("500");

                    }
                    textek.registerEntityModifier(new MoveYModifier(1,
                            textek.getY(), textek.getY() + 130,
                            new FadeOutListener(this, textek)));
                    scene.attachChild(textek);
                }
            }
        }
    }

    @Override
    public void reset() {
    }
}
