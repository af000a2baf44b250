/*
 * Leads the player into each way of losing and checks the game-over flow: the defeated flag, the
 * stopped music, the one-shot sounds, and the GameOverScene child and its buttons. Levels are
 * entered either by the level-1 button or by SceneManager.startLevel once the level select is up.
 * Positions set on the physics body are in units of 32 px, as 1088 / 32f shows. fall() forces a
 * loss where the route to one doesn't matter, and the last two tests use it before working the
 * game-over buttons.
 */
package com.FenvaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import com.FenvaDex.core.SceneManager;
import com.FenvaDex.level.DialogScene;
import com.FenvaDex.level.GameOverScene;
import com.FenvaDex.level.GameScene;
import com.FenvaDex.level.LevelSelectScene;
import com.FenvaDex.physics.PlayerSprite;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class LosingTest extends AppTest {
	private boolean shows(String line) {
		// A plain substring search over the scene dump, so a line can also match inside a longer
		// one.
		return device.show().contains(line);
	}

	/** Level 1 from the level select, as a new player opens it; the intro is over. */
	private GameScene playLevelOne() {
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1.5f);
		device.tap(300, 590);
		device.waitSeconds(6);
		return (GameScene) scene();
	}

	/** A level opened as its level button does. */
	private GameScene play(int level) {
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1.5f);
		SceneManager.getInstance().startLevel(device.engine(), level);
		// Uses the same six seconds as the button route, so the intro has run before the caller
		// acts.
		device.waitSeconds(6);
		return (GameScene) scene();
	}

	/** The player drops below the map; the game over comes 1.5 s later. */
	private void fall(GameScene level) {
		// A y of -3 body units is 96 px below y 0. The x is kept and the angle is reset to 0.
		level.player.getBody().setTransform(level.player.getBody().getPosition().x, -3, 0);
		// Two seconds leave half a second of margin past the 1.5 s delay.
		device.waitSeconds(2);
	}

	@Test
	public void runningIntoTheGapEndsInGameOver() {
		GameScene level = playLevelOne();
		assertTrue(level.music.isPlaying() && shows("PauseButton"));
		device.touch(MotionEvent.ACTION_DOWN, 280, 150);
		device.waitSeconds(1.6f);
		// Holding the right-steer area for 1.6 s runs the player into the gap; 2 s later the game
		// over is up.
		device.touch(MotionEvent.ACTION_UP, 280, 150);
		device.waitSeconds(2);
		assertTrue(level.player.defeated);
		assertFalse(level.music.isPlaying());
		// The game-over sound must have played exactly once.
		assertEquals(1, game().gameOverSound.getPlayCount());
		assertTrue(level.getChildScene() instanceof GameOverScene && shows("Text \"Game Over\" at 600,352"));
		assertFalse(shows("PauseButton"));
	}

	@Test
	public void waitingOutTheTimeHurriesThenEndsInTimeout() {
		GameScene level = playLevelOne();
		// Moves the countdown near its end, so the hurry-up text and the running-time sound both
		// appear within the next 2 s.
		level.timeLeft = 51;
		device.waitSeconds(2);
		assertTrue(shows("Text \"Hurry up!\" at 600,450"));
		assertEquals(1, game().runningTimeSound.getPlayCount());
		// Polls for up to 600 × 0.1 s = 60 s for the timeout defeat.
		for (int i = 0; i < 600 && !level.player.defeated; i++) {
			device.waitSeconds(0.1f);
		}
		// The death jump: the body stops, then it is thrown up off the screen.
		assertFalse(level.player.getBody().isActive());
		device.waitSeconds(0.6f);
		assertTrue(level.player.getBody().isActive() && level.player.getBody().getLinearVelocity().y > 0);
		device.waitSeconds(3);
		assertTrue(level.getChildScene() instanceof GameOverScene && shows("Text \"Time's up!\" at 600,352"));
	}

	@Test
	public void aTrapShrinksAPoweredPlayerWhoBlinksThenASmallOneDies() {
		// Seeds the saved progress of the first world so that the button at 450,590 starts the
		// level the comment below calls level 2.
		device.activity.getSharedPreferences("levels", Context.MODE_PRIVATE).edit().putString("points0", "100,1;").commit();
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1.5f);
		device.tap(450, 590);
		device.waitSeconds(6);
		PlayerSprite player = ((GameScene) scene()).player;
		player.setVariant(1);
		// The 1.2 s lets the power-up change finish before the trap is touched.
		device.waitSeconds(1.2f);
		// Dropped onto the cactus of level 2, where it stays.
		player.getBody().setTransform(1088 / 32f, 200 / 32f, 0);
		device.waitSeconds(0.3f);
		// Within 0.3 s the trap drops the variant from 1 to 0. After 0.4 s more the player is
		// action-locked, partly transparent and alive; staying on the cactus then kills him within
		// 1.5 s.
		assertEquals(0, player.variant);
		device.waitSeconds(0.4f);
		assertTrue(player.isActionLocked() && player.getAlpha() < 1 && !player.defeated);
		device.waitSeconds(1.5f);
		assertTrue(player.defeated);
	}

	@Test
	public void aChainKillsASmallPlayer() {
		GameScene level = play(10);
		assertFalse(level.player.defeated);
		// At the top of the chain, where it hangs from, whichever way it swings.
		level.player.getBody().setTransform(416 / 32f, 370 / 32f, 0);
		device.waitSeconds(0.2f);
		assertTrue(level.player.defeated);
	}

	@Test
	public void gameOverStoreClosesBackAndRestartReloadsTheLevel() {
		GameScene level = playLevelOne();
		fall(level);
		// Opens the store over the game-over scene; 600,85 closes it and leaves the game-over
		// scene with no child.
		device.tap(600, 602);
		assertTrue(level.getChildScene().getChildScene() instanceof DialogScene);
		device.tap(600, 85);
		assertTrue(level.getChildScene() instanceof GameOverScene && !level.getChildScene().hasChildScene());
		// Restart at 480,102: after loading, a new GameScene for level 1 replaces the old one.
		device.tap(480, 102);
		device.waitSeconds(6);
		GameScene again = (GameScene) scene();
		assertNotSame(level, again);
		assertTrue(again.levelIndex == 1 && !again.player.defeated && !again.hasChildScene());
		assertTrue(again.music.isPlaying() && shows("PauseButton"));
	}

	@Test
	public void gameOverHidesTheAdAndSelectLevelOpensThatWorld() {
		GameScene level = play(21);
		fall(level);
		device.waitSeconds(0.1f);
		// ReflectionHelpers reads the private visible field of the overlay controller. It is false
		// while the game over shows and true again once 720,102 has opened the level select.
		assertFalse((Boolean) ReflectionHelpers.getField(device.activity.overlayController, "visible"));
		device.tap(720, 102);
		device.waitSeconds(1);
		// The background's x is 1225 here and -25 after level 41 in PauseTest, so it differs with
		// the world that was left.
		assertTrue(scene() instanceof LevelSelectScene && shows("LevelSelectBackground gfx/loading_background.png at 1225,352"));
		assertTrue((Boolean) ReflectionHelpers.getField(device.activity.overlayController, "visible"));
		// Leaving the level clears the game's gameState reference and the camera's HUD.
		assertTrue(game().gameState == null && game().camera.getHUD() == null);
	}
}
