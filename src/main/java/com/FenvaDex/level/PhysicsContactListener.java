/*
 * A Box2D contact listener that turns collisions into scene flags and enemy reactions. Bodies are
 * told apart by user data: strings such as "player", "ground", "trap", "star" and "bullet", or a
 * SaveFile wrapping a BaseEnemy. Each rule is tested in both fixture orders, since Box2D does not
 * fix which body is A. beginContact and endContact keep the foot counter and the trap and enemy
 * flags in step, and preSolve lets the player overlap enemies. Enemy knock-outs are deferred
 * through afterStep.
 */
package com.FenvaDex.level;

import android.util.Log;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.enemy.BaseEnemy;
import com.FenvaDex.levelcomplete.SaveFile;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

final class PhysicsContactListener implements ContactListener {
    private GameScene scene;

    PhysicsContactListener(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public void beginContact(Contact contact) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        // Contacts where either body has no user data are ignored.
        if (a.getBody().getUserData() != null && b.getBody().getUserData() != null) {
            if (b.getBody().getUserData().equals("player")
                    && a.getBody().getUserData().equals("ground")) {
                // Only the player fixture tagged "foot" counts as ground contact, so a side or
                // head touch on the ground does not land the player.
                if (b.getUserData().toString().equals("foot")) {
                    this.scene.onGround = true;
                    // footContacts counts the foot-to-ground contacts open at once. Only the
                    // change from 0 to 1 runs the landing work, so walking across two touching
                    // ground pieces does not restart the animation.
                    if (this.scene.footContacts == 0) {
                        this.scene.player.markGrounded();
                        this.scene.player.groundContacts = 1;
                        this.scene.player.jumping = false;
                        this.scene.player.stopAnimation();
                        // A landing with zero horizontal velocity and health left shows the
                        // resting frame; a landing while moving restarts the walk animation if
                        // none is running.
                        if (b.getBody().getLinearVelocity().x == 0
                                && this.scene.player.getHealth() > 0) {
                            scene.player.setRestTile();
                        }
                        if (scene.player.isMoving() && !scene.player.isAnimationRunning()) {
                            scene.player.updateAnimation();
                        }
                    }
                    // Counted on every foot-ground begin, first or not, so the count matches the
                    // decrements in endContact.
                    this.scene.footContacts++;
                }
            } else if (a.getBody().getUserData().equals("player")
                    && b.getBody().getUserData().equals("ground")) {

                // Mirror of the branch above, with the player as fixture A.
                if (a.getUserData().toString().equals("foot")) {
                    this.scene.onGround = true;
                    if (this.scene.footContacts == 0) {
                        this.scene.player.markGrounded();
                        this.scene.player.groundContacts = 1;
                        this.scene.player.jumping = false;
                        this.scene.player.stopAnimation();
                        if (a.getBody().getLinearVelocity().x == 0
                                && this.scene.player.getHealth() > 0) {
                            scene.player.setRestTile();
                        }
                        if (scene.player.isMoving() && !scene.player.isAnimationRunning()) {
                            scene.player.updateAnimation();
                        }
                    }
                    this.scene.footContacts++;
                }
            } else if (b.getBody().getUserData().equals("player")
                    && a.getBody().getUserData().equals("trap")) {
                // Trap overlap is only recorded here; it is set on begin and cleared in
                // endContact.
                this.scene.touchingTrap = true;
            } else if (b.getBody().getUserData().equals("trap")
                    && a.getBody().getUserData().equals("player")) {
                this.scene.touchingTrap = true;
            } else if (b.getBody().getUserData().equals("star")
                    && a.getBody().getUserData().equals("ground")) {

                // A star whose Y is less than the ground's Y minus both shape radii becomes a
                // sensor and passes through; otherwise it collides. Example: with ground at Y 10
                // and radii of 0.5 each, a star at 8.9 becomes a sensor, while one at 9.2 stays
                // solid.
                if (b.getBody().getPosition().y < a.getBody().getPosition().y
                        - a.getBody().getFixtureList().get(0).getShape().getRadius()
                        - b.getBody().getFixtureList().get(0).getShape().getRadius()) {
                    b.getBody().getFixtureList().get(0).setSensor(true);
                }
                else {
                    b.getBody().getFixtureList().get(0).setSensor(false);
                }
            } else if (b.getBody().getUserData().equals("ground")
                    && a.getBody().getUserData().equals("star")) {
                // The same test, with the star as fixture A.
                if (a.getBody().getPosition().y < b.getBody().getPosition().y
                        - b.getBody().getFixtureList().get(0).getShape().getRadius()
                        - a.getBody().getFixtureList().get(0).getShape().getRadius()) {
                    a.getBody().getFixtureList().get(0).setSensor(true);
                } else {
                    a.getBody().getFixtureList().get(0).setSensor(false);
                }
            } else if (b.getBody().getUserData().equals("bullet") && (a.getBody().getUserData()
                    .equals("ground") || a.getBody().getUserData().equals("physics"))) {

                // A bullet hitting ground or a "physics" body keeps its horizontal speed and gets
                // a vertical velocity of 8.
                b.getBody().setLinearVelocity(
                        new Vector2(b.getBody().getLinearVelocity().x, 8));
            }
            else if ((b.getBody().getUserData().equals("ground")
                    || b.getBody().getUserData().equals("physics"))
                    && a.getBody().getUserData().equals("bullet")) {

                a.getBody().setLinearVelocity(
                        new Vector2(a.getBody().getLinearVelocity().x, 8));
            }
            else if (b.getBody().getUserData().equals("player")
                    && a.getBody().getUserData() instanceof SaveFile) {

                // Player-enemy overlap only sets touchingEnemy; preSolve disables the physical
                // response, so the two pass through each other.
                this.scene.touchingEnemy = true;
            } else if (b.getBody().getUserData() instanceof SaveFile
                    && a.getBody().getUserData().equals("player")) {

                this.scene.touchingEnemy = true;
            }
            else if (b.getBody().getUserData() instanceof SaveFile
                    && a.getBody().getUserData().equals("trap")) {
                // A sliding enemy that hits a trap is queued to bounce off and stop sliding; an
                // enemy that is not sliding gets no reaction.
                final BaseEnemy e = ((SaveFile) b.getBody()
                        .getUserData()).getData();
                if (e.sliding) {
                    afterStep(new Runnable() { public void run() {
                    e.bounceOff(-1);
                    e.sliding = false;
                    } });
                }
            }
            else if (a.getBody().getUserData() instanceof SaveFile
                    && b.getBody().getUserData().equals("trap")) {
                final BaseEnemy e = ((SaveFile) a.getBody()
                        .getUserData()).getData();
                if (e.sliding) {
                    afterStep(new Runnable() { public void run() {
                    e.bounceOff(-1);
                    e.sliding = false;
                    } });
                }
            }
            else if (b.getBody().getUserData() instanceof SaveFile
                    && a.getBody().getUserData() instanceof SaveFile) {
                Log.e("aa", "kolizja");
                // e1 is the enemy on fixture A, e2 the one on fixture B.
                final BaseEnemy e1 = ((SaveFile) a.getBody()
                        .getUserData()).getData();
                final BaseEnemy e2 = ((SaveFile) b.getBody()
                        .getUserData()).getData();
                // Both sliding: each bounces off if it is still alive when the queued task runs,
                // because the isDead checks happen then, not now.
                if (e1.sliding && e2.sliding) {
                    afterStep(new Runnable() { public void run() {
                    if (!e1.isDead())
                        e1.bounceOff(-1);
                    if (!e2.isDead())
                        e2.bounceOff(-1);
                    } });
                }
                else if (e1.sliding) {
                    afterStep(new Runnable() { public void run() {
                    if (!e2.isDead()) {
                        e2.bounceOff(-1);
                    }
                    } });
                }
                else if (e2.sliding) {
                    Log.e("1", "e2 slide");
                    afterStep(new Runnable() { public void run() {
                    if (!e1.isDead()) {
                        e1.bounceOff(-1);
                    }
                    } });
                }
                else if (!e1.isDead() && !e2.isDead()) {
                    a.getBody().setLinearVelocity(-a.getBody().getLinearVelocity().x,
                            a.getBody().getLinearVelocity().y);
                    b.getBody().setLinearVelocity(-b.getBody().getLinearVelocity().x,
                            b.getBody().getLinearVelocity().y);
                }
            }
        }
    }

    // A knock-out changes the enemy's body (active, type), which Box2D forbids while the world steps (this
    // build aborts on it): mended by running the knock-outs found in beginContact at the next frame's start,
    // if the level (and its bodies) is still there.
    private void afterStep(final Runnable knockOut) {
        // runOnUpdateThread queues the task for the engine's update thread, outside the current
        // world step.
        scene.engine.runOnUpdateThread(new Runnable() { public void run() {
            if (GameResources.getInstance().gameState == scene) {
                knockOut.run();
            }
        } });
    }

    @Override
    public void endContact(Contact contact) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        if (a.getBody().getUserData() != null && b.getBody().getUserData() != null) {

            if (a.getBody().getUserData().equals("ground")
                    && b.getBody().getUserData().equals("player")) {

                // Contacts that end while the player has no health or an inactive body are not
                // subtracted from footContacts.
                if (b.getUserData().toString().equals("foot")
                        && this.scene.player.getHealth() > 0
                        && this.scene.player.getBody().isActive()) {

                    // Only closing the last open foot contact, from 1 to 0, makes the player
                    // airborne.
                    if (scene.footContacts == 1) {
                        scene.player.groundContacts = 0;
                        scene.player.markAirborne();
                        scene.player.stopAnimation();
                        if (this.scene.player.getHealth() > 0) {

                            // Leaving the ground in a jump plays the idle animation and clears
                            // jumping; walking off an edge shows the falling frame instead.
                            if (scene.player.jumping) {
                                scene.player.playIdleAnimation();
                                scene.player.jumping = false;
                            }
                            else {
                                scene.player.setFallTile();
                                // At speed level 2, walking off an edge also sets the vertical
                                // velocity to 3.8 and keeps the horizontal speed.
                                if (scene.player.getSpeedLevel() == 2) {
                                    scene.player.getBody()
                                            .setLinearVelocity(scene.player.getBody()
                                                    .getLinearVelocity().x, 3.8f);
                                }
                            }
                        }

                    }
                    // Clamped at zero so an unmatched end cannot push the count negative and delay
                    // the next landing.
                    this.scene.footContacts--;
                    if (this.scene.footContacts < 0)
                        this.scene.footContacts = 0;
                }
            }

            else if (b.getBody().getUserData().equals("ground")
                    && a.getBody().getUserData().equals("player")) {

                // Mirror of the branch above, with the player as fixture A.
                if (a.getUserData().toString().equals("foot")
                        && this.scene.player.getHealth() > 0
                        && this.scene.player.getBody().isActive()) {

                    if (this.scene.footContacts == 1) {
                        this.scene.player.groundContacts = 0;
                        this.scene.player.markAirborne();
                        this.scene.player.stopAnimation();
                        if (this.scene.player.getHealth() > 0) {

                            if (this.scene.player.jumping) {
                                this.scene.player.playIdleAnimation();
                                this.scene.player.jumping = false;
                            }
                            else {
                                this.scene.player.setFallTile();
                                if (this.scene.player.getSpeedLevel() == 2) {
                                    this.scene.player.getBody()
                                            .setLinearVelocity(this.scene.player.getBody()
                                                    .getLinearVelocity().x, 3.8f);
                                }
                            }
                        }

                    }

                    this.scene.footContacts--;
                    if (this.scene.footContacts < 0)
                        this.scene.footContacts = 0;
                }
            } else if (b.getBody().getUserData().equals("player")
                    && a.getBody().getUserData().equals("trap")) {
                // Trap and enemy flags are plain booleans, cleared when any matching contact ends.
                this.scene.touchingTrap = false;
            } else if (b.getBody().getUserData().equals("trap")
                    && a.getBody().getUserData().equals("player")) {
                this.scene.touchingTrap = false;
            }

            else if (b.getBody().getUserData().equals("player")
                    && a.getBody().getUserData() instanceof SaveFile) {
                this.scene.touchingEnemy = false;
            } else if (b.getBody().getUserData() instanceof SaveFile
                    && a.getBody().getUserData().equals("player")) {
                this.scene.touchingEnemy = false;
            }
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();
        // Box2D re-enables contacts on every step, so player-enemy contacts are disabled on each
        // call while they overlap. This lets them pass through each other while begin and end
        // still fire.
        if (fixtureA != null && fixtureB != null
                && fixtureA.getBody().getUserData() != null
                && fixtureB.getBody().getUserData() != null) {
            if (fixtureB.getBody().getUserData().equals("player")
                    && fixtureA.getBody().getUserData() instanceof SaveFile) {

                contact.setEnabled(false);
            } else if (fixtureB.getBody().getUserData() instanceof SaveFile
                    && fixtureA.getBody().getUserData().equals("player")) {

                contact.setEnabled(false);
            }
        }

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

}
