/*
 * A per-frame check for the end-of-level pole. On the first frame a living player touches the pole
 * with an X greater than the pole's X minus a quarter of the player's width, it takes the player
 * out of physics and freezes the scene. It then slides the flag and the player down and awards a
 * health bonus plus a height bonus.
 */
package com.FenvaDex.level;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

final class LandingCheck implements IUpdateHandler {
    private GameScene scene;
    /**
     * Set after the first landing, so the sequence does not re-run on later frames while the
     * player still overlaps the pole.
     */
    private boolean landed;
    private Sprite pole;
    private AnimatedSprite flag;
    private float targetY;

    LandingCheck(GameScene scene, Sprite pole, AnimatedSprite flag,
            float targetY) {
        this.scene = scene;
        this.pole = pole;
        this.flag = flag;
        this.targetY = targetY;
        landed = false;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!landed && pole.collidesWith(scene.player)) {
            if (!scene.player.defeated) {
                if (scene.player.getX() > pole.getX()
                        - scene.player.getWidth() / 4) {
                    Log.e("aa", "flaga");
                    this.scene.player.getBody().setActive(false);
                    scene.player.detachPhysicsConnector(); // else the still body pulls the sliding, walking player back to the pole
                    // Records the score before the health and height bonuses below are added.
                    scene.gameManager.lastScore = scene.score;
                    flag.registerEntityModifier(new MoveYModifier(
                            1, flag.getY(), targetY - pole.getHeight()
                            / 2 + flag.getHeight() / 2 + 40));
                    scene.player.stopMovement();
                    // Caps the player's Y at the pole's Y plus half its height minus 100, so a
                    // late grab starts the slide from that point.
                    if (scene.player.getY() > (pole.getY() + pole
                            .getHeight() / 2 - 100)) {
                        scene.player.setY(pole.getY() + pole.getHeight()
                                / 2 - 100);
                    }
                    // Snaps the player beside the pole, 24 or 28 units before the pole's X
                    // depending on variant.
                    if (scene.player.variant <= 0) {
                        scene.player.setX(pole.getX() - 24);
                    } else
                        scene.player.setX(pole.getX() - 28);
                    scene.paused = true;
                    scene.stopped = true;
                    scene.player.setFallTile();
                    scene.player.sinkTo(targetY - pole.getHeight() / 2
                            + scene.player.getHeight() / 2 - 5, scene);
                    if (scene.music != null)
                        scene.music.pause();

                    if (scene.gameManager.flagDownSound != null)
                        scene.gameManager.flagDownSound.play();
                    scene.player.setActionLocked(true);

                    // Health bonus: for example, 3 health adds 1500.
                    scene.score += (500 * (scene.player.getHealth()));
                    landed = true;
                    // score counter!!!!
                    Log.e("dupa", scene.player.getY() + "   "
                            + flag.getY());
                    // Uses the player's Y after the cap above, so a player who grabs the pole
                    // early gets a bigger ratio.
                    float heightRatio = ((scene.player.getY() / flag
                            .getY()));
                    Log.e("scorecounter", "" + heightRatio);
                    // Created with an eight-character placeholder because an AndEngine Text can
                    // only hold as many characters as its initial string; every bonus below fits.
                    final Text bonusText = new Text(
                            scene.player.getX() + 100, scene.player.getY(),
                            scene.gameManager.thinFont, "12345678",
                            scene.vertexBufferManager);

                    // Tiers: above 0.97 gives 2500, above 0.84 gives 2000, above 0.71 gives 1500,
                    // above 0.58 gives 1000, otherwise 500. For example, a player at Y 450 against
                    // a flag at Y 500 gives 0.9 and earns 2000.
                    if (heightRatio > 0.97f) {
                        scene.addScore(2500);
                        bonusText.setText("2500");

                    } else if (heightRatio > 0.84f) {
                        scene.addScore(2000);
                        bonusText.setText("2000");

                    } else if (heightRatio > 0.71f) {
                        scene.addScore(1500);
                        bonusText.setText("1500");

                    } else if (heightRatio > 0.58f) {
                        scene.addScore(1000);
                        bonusText.setText("1000");

                    } else {
                        scene.addScore(500);
                        bonusText.setText("500");

                    }
                    // The text moves 130 in Y over 1 second, then FadeOutListener fades it.
                    bonusText.registerEntityModifier(new MoveYModifier(1,
                            bonusText.getY(), bonusText.getY() + 130,
                            new FadeOutListener(this, bonusText)));
                    scene.attachChild(bonusText);
                }
            }
        }
    }

    @Override
    public void reset() {
    }
}
