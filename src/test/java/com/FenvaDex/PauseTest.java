/*
 * Pauses level scenes in several ways (the button at 80,650, the back key, leaving the app) and
 * checks what each pause stops and what resume, restart, select-level and the store bring back.
 * play() opens level 1 with its button and any other level through SceneManager.startLevel, both
 * after the level select has loaded. paused() reads the pause state from three signs at once: a
 * PauseScene child in the dump, the pause button gone, and the music stopped.
 */
package com.FenvaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import com.FenvaDex.core.SceneManager;
import com.FenvaDex.level.DialogScene;
import com.FenvaDex.level.GameScene;
import com.FenvaDex.level.LevelSelectScene;

import org.junit.Test;

public class PauseTest extends AppTest {
	private boolean shows(String line) {
		return device.show().contains(line);
	}

	private GameScene play(int level) {
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1.5f);
		// Level 1 goes through its level-select button; other levels are started directly, which
		// still needs the level select up first.
		if (level == 1) {
			device.tap(300, 590);
		} else {
			SceneManager.getInstance().startLevel(device.engine(), level);
		}
		device.waitSeconds(6);
		return (GameScene) scene();
	}

	private boolean paused(GameScene level) {
		// All three signs must hold, because the store being open also hides the pause button and
		// stops the music.
		return shows("child scene PauseScene") && !shows("PauseButton") && !level.music.isPlaying();
	}

	@Test
	public void pauseStopsTheLevelAndResumePutsItBack() {
		GameScene level = play(1);
		device.tap(80, 650);
		assertTrue(paused(level));
		int time = level.timeLeft;
		device.waitSeconds(2);
		// timeLeft stays unchanged for 2 s while paused, and it falls in the 2 s after resuming at
		// 400,102.
		assertEquals(time, level.timeLeft);
		device.tap(400, 102);
		assertFalse(level.hasChildScene());
		assertTrue(level.music.isPlaying() && shows("PauseButton"));
		device.waitSeconds(2);
		assertTrue(level.timeLeft < time);
	}

	@Test
	public void restartFromThePauseReloadsTheLevel() {
		GameScene level = play(1);
		device.tap(80, 650);
		// Restart is at 600,102, and the new scene must become game().gameState.
		device.tap(600, 102);
		device.waitSeconds(6);
		assertNotSame(level, scene());
		assertTrue(((GameScene) scene()).levelIndex == 1 && game().gameState == scene() && shows("PauseButton"));
	}

	@Test
	public void selectLevelFromThePauseOpensThatWorld() {
		play(41);
		device.tap(80, 650);
		// Select level is at 800,102. The background is expected at x -25 for level 41, while
		// level 21 gives 1225 in LosingTest.
		device.tap(800, 102);
		device.waitSeconds(1);
		assertTrue(scene() instanceof LevelSelectScene && shows("LevelSelectBackground gfx/loading_background.png at -25,352"));
		assertTrue(game().gameState == null && game().camera.getHUD() == null);
	}

	@Test
	public void theStoreOverThePauseClosesBackToItAndGivesTheLevelTheBalance() {
		// Seeds 300 saved coins. The card at 210,250 costs 200, so 100 remain, and the level takes
		// that balance as level.coins.
		device.activity.getSharedPreferences("play_games", Context.MODE_PRIVATE).edit().putInt("coinsCollectedGP", 300).commit();
		GameScene level = play(1);
		device.tap(80, 650);
		device.tap(600, 602);
		assertTrue(level.getChildScene().getChildScene() instanceof DialogScene);
		device.tap(210, 250);
		device.tap(600, 85);
		assertTrue(paused(level) && !level.getChildScene().hasChildScene());
		assertEquals(100, level.coins);
		// The bought item sets the player's variant to 1 while the game is still paused; the coin
		// text updates after resuming.
		assertEquals(1, level.player.variant);
		device.tap(400, 102);
		assertTrue(shows("Text \"Coins: 100\""));
	}

	@Test
	public void theLevelsStoreButtonsOpenTheStoreAndCloseBackToTheRunningLevel() {
		GameScene level = play(1);
		// Set before the store opens so the save can be checked: opening the store from a level
		// writes level.coins to coinsCollectedGP.
		level.coins = 40;
		device.tap(80, 550);
		assertTrue(level.getChildScene() instanceof DialogScene && !shows("PauseButton") && !level.music.isPlaying());
		assertEquals(40, device.activity.getSharedPreferences("play_games", Context.MODE_PRIVATE).getInt("coinsCollectedGP", 0));
		device.tap(600, 85);
		assertFalse(level.hasChildScene());
		assertTrue(level.music.isPlaying() && shows("PauseButton") && shows("Text \"Coins: 40\""));
		// The plus-coins button opens the free-coin offers, which this build does not show.
		device.tap(780, 668);
		assertTrue(level.getChildScene() instanceof DialogScene && !shows("StoreItemButton"));
		device.tap(600, 85);
		assertTrue(!level.hasChildScene() && level.music.isPlaying());
	}

	@Test
	public void theBackKeyPausesTheLevel() {
		GameScene level = play(1);
		device.key(KeyEvent.KEYCODE_BACK);
		assertTrue(paused(level));
	}

	@Test
	public void leavingTheAppMutesAndPausesTheLevelAndComingBackRestoresTheVolumes() {
		GameScene level = play(1);
		// After going home, both master volumes are 0 and the timer stays frozen for 3 s. On
		// return the volumes come back to 0.2 for music and 1 for sounds, but the level stays
		// paused until it is resumed.
		device.command("home");
		int time = level.timeLeft;
		device.waitSeconds(3);
		assertEquals(0, device.engine().getMusicManager().getMasterVolume(), 0);
		assertEquals(0, device.engine().getSoundManager().getMasterVolume(), 0);
		assertTrue(paused(level) && level.timeLeft == time);
		device.command("return");
		device.waitSeconds(0.1f);
		assertEquals(0.2f, device.engine().getMusicManager().getMasterVolume(), 0);
		assertEquals(1, device.engine().getSoundManager().getMasterVolume(), 0);
		assertTrue(paused(level));
		// With the store open the level is left as it is: the store stays on top.
		device.tap(400, 102);
		device.tap(80, 550);
		device.command("home");
		device.command("return");
		// After the return no PauseScene is stacked on the store dialog.
		assertTrue(level.getChildScene() instanceof DialogScene && !level.getChildScene().hasChildScene());
	}
}
