/*
 * Plays levels to their end and checks the results panel, the saved progress and where the panel's
 * buttons lead: the level select, the next level, a replay, the next world, the end of the game,
 * the rate dialog and a retry from a checkpoint. Progress is kept in the "levels" preferences as
 * one "score,stars;" entry per level, twenty per key "points" plus the world index from 0.
 */
package com.FenvaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.FenvaDex.level.GameOverScene;
import com.FenvaDex.level.GameScene;
import com.FenvaDex.level.LevelSelectScene;
import com.FenvaDex.level.LoadingScene;
import com.FenvaDex.levelcomplete.LevelCompleteScene;

import org.junit.Test;
import org.robolectric.Shadows;

public class LevelEndTest extends AppTest {
	private static final String STAR = "TiledSprite gfx/game/star.png tile ";
	/**
	 * Nineteen finished levels, so the next level to play is the world's twentieth and last.
	 */
	private static final String WORLD = "9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;";

	private boolean shows(String line) {
		return device.show().contains(line);
	}

	private SharedPreferences prefs(String name) {
		return device.activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private GameScene level() {
		return (GameScene) scene();
	}

	/** From the menu to the level button at (x, y) of the page the level select opens on. */
	private void play(float x, float y) {
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1.5f);
		device.tap(x, y);
		device.waitSeconds(4);
	}

	private void hold(float x, float y) {
		device.touch(MotionEvent.ACTION_DOWN, x, y);
	}

	/** The player stands at x on the ground and runs right, until the results come. */
	private void runFrom(float x) {
		runFrom(x, false);
	}

	/** As runFrom(x), with leap: one running jump at once, over a castle's steps and its boss to the flag. */
	private void runFrom(float x, boolean leap) {
		// Places the body at x and 100 pixels up, both divided by 32 for meters, then holds the
		// steer pad's right half.
		level().player.getBody().setTransform(x / 32, 100f / 32, 0);
		hold(280, 150);
		if (leap) {
			hold(1110, 110);
			device.waitSeconds(0.4f);
			device.touch(MotionEvent.ACTION_UP, 1110, 110);
		}
		// Polls for up to 10 s (100 waits of 0.1 s) until a 150x120 element appears at 600, 60,
		// where the results put a button.
		for (int i = 0; i < 100 && !shows("at 600,60 size 150x120"); i++) {
			device.waitSeconds(0.1f);
		}
	}

	private void results(int score, int max) {
		// Shows the results panel at once for the given score and maximum, without playing to the
		// flag.
		new LevelCompleteScene(game().vertexBufferManager).showResults(level(), game().camera, 1, score, max, 0, 0, 0, 0);
	}

	@Test
	public void levelOnePlayedToTheFlagShowsTheResultsThenLevelTwoIsOpen() {
		play(300, 590);
		hold(280, 150);
		// Over the first gap, over level 1's crab and the second gap, up the steps.
		float[][] jumps = { { 0.35f, 0.2f }, { 1.4f, 0.3f }, { 1.0f, 0.3f } };
		for (float[] jump : jumps) {
			device.waitSeconds(jump[0]);
			device.touch(MotionEvent.ACTION_DOWN, 1110, 110);
			device.waitSeconds(jump[1]);
			device.touch(MotionEvent.ACTION_UP, 1110, 110);
		}
		device.waitSeconds(8);
		// 3 coins, the flag's 1500 for its height and 500 for each of the 2 lives: 2650 of 3910.
		assertFalse(level().music.isPlaying());
		assertEquals(1, game().flagDownSound.getPlayCount());
		// The flag slid down the pole and the player walked on into the castle.
		assertTrue(shows(" at 564,128 size 64x48") && shows("player_max.png tile 0 at 1007,85") && shows("castle_finish.png at 1018,192"));
		assertTrue(shows("Text \"Level Complete!\"") && shows("Text \"Score\t\t\t\\n2650\"") && shows("Text \"New high score!\""));
		// Tile 0 is a lit star and tile 1 an unlit one: 2650 is about 68% of 3910 and lights the
		// first two.
		assertTrue(shows(STAR + "0 at 350,330") && shows(STAR + "0 at 450,330") && shows(STAR + "1 at 550,330"));
		assertEquals("2650,2;", prefs("levels").getString("points0", ""));
		SharedPreferences games = prefs("play_games");
		assertTrue(games.getInt("totalScoreGP", 0) == 2650 && games.getInt("coinsCollectedGP", 0) == 3);
		device.tap(600, 60);
		device.waitSeconds(2);
		assertTrue(scene() instanceof LevelSelectScene);
		// On the level select, a level's stars sprite shows tile stars minus one, so 2 stars give
		// tile 1, and level 2's button is now open.
		assertTrue(shows("TiledSprite gfx/level_select/stars.png tile 1 at 300,540"));
		assertTrue(shows("LevelButton gfx/level_select/blank_button.png tile 0 at 450,590") && shows("Text \"2\" at 450,585"));
	}

	@Test
	public void nextLevelWaitsForTheResultsThenLoadsLevelTwo() {
		play(300, 590);
		runFrom(1290);
		// A tap on Next before the panel has finished does nothing; after 2.5 s the same tap loads
		// level 2.
		device.tap(800, 60);
		assertTrue(scene() instanceof GameScene && shows("NextLevelButton"));
		device.waitSeconds(2.5f);
		device.tap(800, 60);
		device.waitSeconds(3);
		assertEquals(2, level().levelIndex);
		assertFalse(shows("LevelCompleteScene"));
	}

	@Test
	public void aLowerScoreKeepsTheBestAndReplayStartsAgain() {
		prefs("levels").edit().putString("points0", "9999,3;").commit();
		play(300, 590);
		GameScene first = level();
		runFrom(1290);
		device.waitSeconds(3);
		// The saved best, 9999 with 3 stars, is kept over the lower run.
		assertTrue(shows("Text \"Best: 9999\""));
		assertEquals("9999,3;", prefs("levels").getString("points0", ""));
		device.tap(400, 60);
		device.waitSeconds(3);
		assertTrue(level() != first && level().levelIndex == 1 && level().score == 0);
	}

	@Test
	public void theCountUpLightsOnlyTheStarsTheScoreEarns() {
		play(300, 590);
		// 2340 is just short of 60% of 3910; the counter's last step passes it.
		results(2340, 3910);
		device.waitSeconds(4);
		assertTrue(shows(STAR + "0 at 350,330") && shows(STAR + "1 at 450,330"));
		assertEquals("2340,1;", prefs("levels").getString("points0", ""));
	}

	@Test
	public void theLastLevelOfAWorldOpensTheNext() {
		prefs("levels").edit().putString("points0", WORLD).commit();
		// Level 20 is the button at 900, 140: column (20-1)%5 = 4 gives 300+600, and row (20-1)/5
		// = 3 gives 590-450.
		play(900, 140);
		runFrom(1740, true);
		// The level select opens world 2 on it (LevelSelectTest).
		assertTrue(prefs("levels").getBoolean("world_unlocked1", false) && !prefs("in_app_billing_prefs").contains("world_unlocked1"));
		// Next loads level 21 behind world 2's part of the loading screen.
		device.waitSeconds(2.5f);
		device.tap(800, 60);
		assertTrue(scene() instanceof LoadingScene && shows("loading_background.png at 1225,352"));
	}

	@Test
	public void levelEightyShowsTheGameFinishedPanelAndWorldSelect() {
		// Worlds 1 to 3 are saved complete with 20 entries and unlocked, and world 4 holds 19, so
		// the level select opens on level 80.
		SharedPreferences.Editor progress = prefs("levels").edit().putString("points3", WORLD);
		for (int world = 0; world < 3; world++) {
			progress.putString("points" + world, WORLD + "9,1;").putBoolean("world_unlocked" + (world + 1), true);
		}
		progress.commit();
		play(900, 140);
		assertEquals(80, level().levelIndex);
		runFrom(1600, true);
		assertTrue(shows("Text \"Congratulations!\"") && shows("Text \"You finished the game!\""));
		assertTrue(shows("WorldSelectButton gfx/game/selectlevel_button.png tile 0 at 600,60"));
		assertFalse(shows("NextLevelButton") || shows("RetryLevelButton"));
		assertEquals(20, prefs("levels").getString("points3", "").split(";").length);
		device.tap(600, 60);
		device.waitSeconds(2);
		// World select returns to the level select on world 4, whose first button is level 61.
		assertTrue(scene() instanceof LevelSelectScene && shows("Text \"61\" at 300,585"));
	}

	@Test
	public void theRateDialogAsksUntilTheGameIsRatedOrPutOff() {
		play(300, 590);
		game().musicEnabled = false;
		results(100, 3910);
		// Later postpones the dialog, so the next results show no popup until ratingPostponed is
		// cleared.
		assertTrue(device.popups().endsWith(" \"Enjoying the game? Please rate it!\" [OK] [Never] [Later]\n"));
		device.press("Later");
		results(100, 3910);
		assertEquals("", device.popups());
		game().ratingPostponed = false;
		results(100, 3910);
		// OK marks the game rated and opens the store page for this package; Never also marks it
		// rated but opens nothing, and a rated game is not asked again.
		device.press("OK");
		assertTrue(prefs("levels").getBoolean("gameRated", false));
		assertEquals("market://details?id=" + device.activity.getPackageName(),
				Shadows.shadowOf(device.activity).getNextStartedActivity().getDataString());
		prefs("levels").edit().putBoolean("gameRated", false).commit();
		results(100, 3910);
		device.press("Never");
		assertTrue(prefs("levels").getBoolean("gameRated", false));
		assertNull(Shadows.shadowOf(device.activity).getNextStartedActivity());
		results(100, 3910);
		assertEquals("", device.popups());
	}

	@Test
	public void aRetryAfterDeathStartsAtTheCheckpoint() {
		prefs("levels").edit().putString("points0", "9,1;9,1;9,1;9,1;9,1;").commit();
		play(300, 440);
		level().coins = 7;
		level().player.getBody().setTransform(650f / 32, 100f / 32, 0);
		hold(280, 150);
		device.waitSeconds(1);
		// Running from 650 passes the checkpoint at 752 pixels, stored in meters as 23.5, and
		// saves the 7 coins collected so far.
		assertTrue(game().checkpointReached && game().checkpointLevel == 6 && game().checkpointX * 32 == 752);
		assertEquals(7, prefs("play_games").getInt("coinsCollectedGP", 0));
		device.touch(MotionEvent.ACTION_UP, 280, 150);
		// Moving the body below the ground ends the life and brings up the game over scene; its
		// button at 480, 102 retries.
		level().player.getBody().setTransform(450f / 32, -100f / 32, 0);
		device.waitSeconds(3);
		assertTrue(scene().getChildScene() instanceof GameOverScene);
		device.tap(480, 102);
		device.waitSeconds(4);
		assertEquals(752, level().player.getX(), 1);
	}
}
