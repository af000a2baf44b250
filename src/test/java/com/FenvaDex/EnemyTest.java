/*
 * Checks how enemies fare in a level: a crab kills a small player, and stomps and bullets knock
 * enemies out. A kicked shell takes out another enemy, and a boss needs several hits. Enemies are
 * found in the scene by their texture sheet, and the player is placed by setting its body's
 * transform in meters, which is pixels divided by 32.
 */
package com.FenvaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.FenvaDex.core.SceneManager;
import com.FenvaDex.enemy.BaseEnemy;
import com.FenvaDex.level.GameOverScene;
import com.FenvaDex.level.GameScene;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.junit.Test;

public class EnemyTest extends InLevel {
	/** Level n from the level select, as its button loads it, once the intro curtains have opened. */
	private GameScene level(int n) {
		// Opens the level select first so that the level starts from there, then loads level n
		// through the scene manager instead of a tap, and waits 3.5 s for the intro.
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1.5f);
		SceneManager.getInstance().startLevel(device.engine(), n);
		device.waitSeconds(3.5f);
		return (GameScene) scene();
	}

	private BaseEnemy enemy(ITiledTextureRegion sheet) {
		// Compares texture regions by identity and returns the first match among the scene's
		// direct children, or null.
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity child = scene().getChildByIndex(i);
			if (child instanceof BaseEnemy && ((BaseEnemy) child).getTextureRegion() == sheet) {
				return (BaseEnemy) child;
			}
		}
		return null;
	}

	@Test
	public void aSmallPlayerWhoRunsIntoTheFirstEnemyDies() {
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1.5f);
		device.tap(300, 590);
		device.waitSeconds(4);
		// The crab waits past the first gap until the player comes.
		assertTrue(device.show().contains("Crab gfx/game/crab.png tile 0 at 864,96"));
		device.touch(MotionEvent.ACTION_DOWN, 300, 150);
		device.waitSeconds(0.5f);
		device.tap(1110, 110);
		device.waitSeconds(2.5f);
		GameScene level = (GameScene) scene();
		// It met the crab on the floor between the gaps, on screen, and died there.
		assertTrue(level.player.defeated && level.player.getX() < 960 && level.player.getY() > 64);
		device.waitSeconds(3.5f);
		assertTrue(scene().getChildScene() instanceof GameOverScene);
	}

	@Test
	public void aStompFromAboveKnocksAnEnemyOutForAHundred() {
		GameScene level = level(1);
		BaseEnemy crab = enemy(game().crab);
		stomp(crab);
		assertTrue(crab.isDead());
		assertEquals(100, level.score);
		assertEquals(1, level.enemiesKilled);
		assertFalse(level.player.defeated);
	}

	@Test
	public void aBulletKnocksAnEnemyOut() {
		GameScene level = level(1);
		BaseEnemy crab = enemy(game().crab);
		level.player.setVariant(2);
		// Puts the powered player 150 pixels left of the crab, 100 pixels up, before firing from
		// the action pad's left half.
		level.player.getBody().setTransform((crab.getX() - 150) / 32, 100 / 32f, 0);
		device.waitSeconds(0.2f);
		device.tap(930, 110);
		device.waitSeconds(0.5f);
		assertTrue(crab.isDead());
		assertEquals(1, level.enemiesKilled);
		assertFalse(level.player.defeated);
	}

	@Test
	public void aKickedShellKnocksAnotherEnemyOut() {
		GameScene level = level(26);
		BaseEnemy turtle = enemy(game().turtle), frog = enemy(game().frog);
		stomp(turtle);
		assertTrue(turtle.isFrozen() && !turtle.isDead());
		// A stomped shell is frozen but alive and pays nothing yet; the 100 comes when it knocks
		// out the frog.
		assertEquals(0, level.score);
		// Walking into the stunned shell kicks it away, into the frog.
		level.player.getBody().setTransform((turtle.getX() - 80) / 32, 90 / 32f, 0);
		level.player.getBody().setLinearVelocity(0, 0);
		device.touch(MotionEvent.ACTION_DOWN, 300, 150);
		device.waitSeconds(0.15f);
		device.touch(MotionEvent.ACTION_UP, 300, 150);
		assertTrue(turtle.sliding);
		device.waitSeconds(0.5f);
		assertTrue(frog.isDead());
		assertEquals(100, level.score);
		assertFalse(level.player.defeated);
	}

	@Test
	public void theCastleBossTakesSeveralHits() {
		GameScene level = level(10);
		BaseEnemy boss = enemy(game().boss);
		assertNotNull(boss);
		// It waits before the flag until the player comes near.
		put(boss.getX() - 200, 110);
		stomp(boss);
		assertFalse(boss.isDead());
		// The first stomp leaves the boss's hit counter at 2; up to five more stomps, one second
		// apart, must finish it.
		assertEquals(2, boss.hits);
		for (int i = 0; i < 5 && !boss.isDead(); i++) {
			device.waitSeconds(1);
			stomp(boss);
		}
		assertTrue(boss.isDead());
		assertEquals(1, level.enemiesKilled);
	}
}
