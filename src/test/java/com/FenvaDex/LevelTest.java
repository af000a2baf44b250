/*
 * Drives level scenes through the device helper inherited from AppTest and checks what the running
 * GameScene exposes: the scene dump from device.show(), the player's position, the music and the
 * flags. Most tests reach level 1 through the menu taps in playLevelOne. The two loop tests
 * instead call SceneManager.startLevel directly once the level select has opened, and dispose each
 * scene before starting the next.
 */
package com.FenvaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.FenvaDex.core.SceneManager;
import com.FenvaDex.level.GameScene;

import org.junit.Test;

public class LevelTest extends AppTest {
	private GameScene level() {
		// Casts whatever scene is current, so it must only be called once a level has loaded;
		// otherwise it throws ClassCastException.
		return (GameScene) scene();
	}

	/** Level 1 from the level select, as a new player reaches it, once the intro has run. */
	private void playLevelOne() {
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1);
		// The tap at 600,130 opens the level select after one second of loading, and 300,590
		// starts level 1. The six-second wait covers the intro, so the level is playing when this
		// returns.
		device.tap(300, 590);
		device.waitSeconds(6);
	}

	@Test
	public void levelOneShowsThePlayerTheGroundAndTheHud() {
		playLevelOne();
		String screen = device.show();
		assertTrue(screen.contains("Player gfx/game/player_max.png"));
		assertTrue(screen.contains("TMXLayer"));
		for (String control : new String[] { "SteerPad", "ActionPad", "JumpButton", "PauseButton", "StoreButton", "ResumeButton", "Text \"Time\\n29" }) {
			assertTrue(control, screen.contains(control));
		}
		assertTrue(level().isPlaying);
		assertTrue(level().music.isPlaying());
		float y = level().player.getY();
		device.waitSeconds(1);
		// A tolerance of 1 px over a one-second wait: a player who was still falling would move
		// far more.
		assertEquals("the player stands on the ground", y, level().player.getY(), 1);
	}

	@Test
	public void holdingTheRightHalfOfThePadRunsRightAndTheCameraFollows() {
		playLevelOne();
		float x = level().player.getX();
		// Action codes 0 and 1 are MotionEvent's ACTION_DOWN and ACTION_UP; x 330 lies in the
		// right half of the pad and x 30 in the left.
		device.touch(0, 330, 150);
		device.waitSeconds(0.4f);
		device.touch(1, 330, 150);
		float moved = level().player.getX();
		assertTrue(moved > x + 100);
		device.waitSeconds(0.5f);
		// The player must stay within 20 px of where he was at release, so only a little coasting
		// is allowed.
		assertEquals("the player stops on release", moved, level().player.getX(), 20);
		device.touch(0, 30, 150);
		device.waitSeconds(0.3f);
		device.touch(1, 30, 150);
		assertTrue(level().player.getX() < moved);
	}

	@Test
	public void jumpLiftsThePlayerWhoLandsAgain() {
		playLevelOne();
		float ground = level().player.getY();
		device.touch(0, 1110, 110);
		device.waitSeconds(0.3f);
		device.touch(1, 1110, 110);
		// Checked at release, 0.3 s into the jump, the player must be at least 60 px up; after 1.5
		// s more he must be back within 2 px of the ground.
		assertTrue(level().player.getY() > ground + 60);
		device.waitSeconds(1.5f);
		assertEquals(ground, level().player.getY(), 2);
	}

	@Test
	public void theFirstAndLastLevelsOfEveryWorldLoad() {
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1);
		for (int n : new int[] { 20, 21, 40, 61, 80 }) {
			SceneManager.getInstance().startLevel(device.engine(), n);
			device.waitSeconds(1);
			assertTrue(scene() instanceof GameScene);
			assertEquals(n, level().levelIndex);
			assertNotNull(level().player);
			// Each level is disposed before the next index starts.
			level().disposeScene();
		}
	}

	@Test
	public void onEveryLevelAPlayerWhoStandsStillAtTheStartLives() {
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1);
		// Runs all 80 indices in one test, and each takes at least 1 + 3 = 4 s, so the test needs
		// at least 320 s of simulated time.
		for (int n = 1; n <= 80; n++) {
			SceneManager.getInstance().startLevel(device.engine(), n);
			device.waitSeconds(1);
			// The curtains open, then the player stands still for 3 s.
			for (int i = 0; i < 50 && !level().isPlaying; i++) {
				// Waits at most 50 × 0.1 s = 5 s for isPlaying; a level that never starts still
				// falls through to the check below.
				device.waitSeconds(0.1f);
			}
			device.waitSeconds(3);
			assertFalse("level " + n, level().player.defeated);
			level().disposeScene();
		}
	}
}
