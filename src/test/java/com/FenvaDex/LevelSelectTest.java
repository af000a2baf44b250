/*
 * Checks the level select scene: which levels and worlds are open, the stars and castles it shows,
 * paging between worlds, unlocking a bought world on resume, returning to the menu and loading a
 * level through the loading screen. Each test writes progress to the preferences before the level
 * select opens.
 */
package com.FenvaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.platform.app.InstrumentationRegistry;

import com.FenvaDex.level.GameScene;
import com.FenvaDex.level.LevelSelectScene;
import com.FenvaDex.level.LoadingScene;
import com.FenvaDex.level.MainMenuScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.junit.Test;

public class LevelSelectTest extends AppTest {
	/**
	 * Tile 0 marks an open level and tile 2 a locked one.
	 */
	private static final String BUTTON = "LevelButton gfx/level_select/blank_button.png tile ";

	private boolean shows(String line) {
		return device.show().contains(line);
	}

	private SharedPreferences prefs(String name) {
		return device.activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Progress: every level of world 1 finished with 1 to 3 stars, then the given entries of world 2. */
	private void finished(String world2) {
		// Twenty entries fill world 1; the second and tenth have 2 stars and the third 3, shown as
		// stars tiles 1 and 2.
		prefs("levels").edit().putString("points0", "9,1;9,2;9,3;9,1;9,1;9,1;9,1;9,1;9,1;9,2;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;")
				.putString("points1", world2).commit();
	}

	private void play() {
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1);
	}

	@Test
	public void aNewPlayerHasLevelOneOpenAndTheArrowsSlideThePages() {
		play();
		assertTrue(scene() instanceof LevelSelectScene);
		assertTrue(game().levelSelectScene == scene());
		assertTrue(shows(BUTTON + "0 at 300,590") && shows("Text \"1\" at 300,585"));
		assertTrue(shows(BUTTON + "2 at 450,590"));
		// The right arrow slides to world 2. The background moves from x 2475 to 1225, 1250 per
		// page, and level 21's button is locked.
		device.tap(1120, 370);
		device.waitSeconds(1);
		assertTrue(shows("LevelSelectBackground gfx/loading_background.png at 1225,352"));
		assertTrue(shows(BUTTON + "2 at 300,590") && shows("PrevPageButton gfx/level_select/changearrow.png tile 0 at 80,370"));
		device.tap(80, 370);
		device.waitSeconds(1);
		assertTrue(shows("LevelSelectBackground gfx/loading_background.png at 2475,352") && shows("Text \"1\" at 300,585"));
	}

	@Test
	public void progressOpensTheNextWorldWithStarsAndCastles() {
		finished("9,1;9,3;");
		// World 2 is open here through world_unlocked1 in the levels preferences.
		prefs("levels").edit().putBoolean("world_unlocked1", true).commit();
		play();
		// The opening page is the one after the last finished world.
		assertTrue(shows("Text \"21\" at 300,585") && shows("TiledSprite gfx/level_select/stars.png tile 0 at 300,540"));
		assertTrue(shows("TiledSprite gfx/level_select/stars.png tile 2 at 450,540"));
		// Level 23, the one after the two finished, is open with no stars, and level 24 is locked.
		assertTrue(shows("Text \"23\" at 600,585") && !shows(" at 600,540 ") && shows(BUTTON + "2 at 750,590"));
		device.tap(80, 370);
		device.waitSeconds(1);
		// Castles stand on the buttons of levels 10 and 20; level 10 was saved with 2 stars, so
		// its stars show tile 1 at 900, 390.
		assertTrue(shows("Sprite gfx/level_select/castle.png at 900,440") && shows("stars.png tile 1 at 900,390"));
		assertTrue(shows("Sprite gfx/level_select/castle.png at 900,140"));
	}

	@Test
	public void aWorldStaysLockedUntilItIsBoughtAndTheAppResumes() {
		finished("");
		play();
		assertTrue(shows(BUTTON + "2 at 300,590"));
		// Without world_unlocked1 the level select still opens on world 2, but its buttons stay
		// locked, so the tap starts nothing.
		device.tap(300, 590);
		assertTrue(scene() instanceof LevelSelectScene);
		prefs("in_app_billing_prefs").edit().putBoolean("world_unlocked1", true).commit();
		// A pause and resume of the activity makes the open level select read the bought flag and
		// unlock world 2.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(device.activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(device.activity);
		device.waitSeconds(0.1f);
		assertTrue(shows(BUTTON + "0 at 300,590") && shows("Text \"21\" at 300,585"));
		assertTrue(shows(BUTTON + "2 at 450,590"));
		// A new level select reads the bought flag as well.
		device.command("back");
		device.waitSeconds(1);
		device.tap(600, 130);
		device.waitSeconds(1);
		device.tap(300, 590);
		assertTrue(scene() instanceof LoadingScene);
		assertEquals(21, game().selectedLevel);
	}

	@Test
	public void theBackButtonAndKeyGoToTheMenuThroughTheLoadingScreen() {
		play();
		// The on-screen back button and the back key both pass through a loading screen and drop
		// the cached level select before the menu shows.
		device.tap(120, 120);
		assertTrue(scene() instanceof LoadingScene);
		assertNull(game().levelSelectScene);
		device.waitSeconds(1);
		assertTrue(scene() instanceof MainMenuScene);
		device.tap(600, 130);
		device.waitSeconds(1);
		assertTrue(scene() instanceof LevelSelectScene);
		device.command("back");
		assertTrue(scene() instanceof LoadingScene);
		device.waitSeconds(1);
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void levelOneLoadsThroughTheLoadingScreen() {
		play();
		device.tap(300, 590);
		assertTrue(scene() instanceof LoadingScene);
		// Starting a level stops the menu music and drops the cached level select; level 1 loads
		// no boss walk sound.
		assertFalse(game().menuMusic.isPlaying());
		assertNull(game().levelSelectScene);
		device.waitSeconds(3);
		assertTrue(scene() instanceof GameScene);
		assertNull(game().boss1WalkSound);
	}

	@Test
	public void withoutTheMenuMusicALevelStillLoadsAndTheLevelSelectIsDisposed() {
		toMenu();
		// As when the music did not load (SceneManager.loadResources goes on without it).
		game().menuMusic = null;
		device.tap(600, 130);
		device.waitSeconds(1);
		// Keeps the level select's children to check that loading the level disposed each one.
		List<IEntity> children = new ArrayList<IEntity>();
		for (int i = 0; i < scene().getChildCount(); i++) {
			children.add(scene().getChildByIndex(i));
		}
		device.tap(300, 590);
		device.waitSeconds(3);
		assertTrue(scene() instanceof GameScene);
		for (IEntity child : children) {
			assertTrue(child.isDisposed());
		}
	}

	@Test
	public void aCastleLevelLoadsItsBossSounds() {
		prefs("levels").edit().putString("points0", "9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;9,1;").commit();
		play();
		// Level 10's button at 900, 440 loads the boss sounds at once, before the level appears.
		device.tap(900, 440);
		assertEquals(10, game().selectedLevel);
		assertNotNull(game().boss1WalkSound);
		device.waitSeconds(3);
		assertTrue(scene() instanceof GameScene);
	}

	@Test
	public void theSceneComesBackOnTheWorldThePlayerLeft() {
		finished("");
		// As a level's "select level" button leaves it for a level of world 1.
		game().levelSelectPage = 0;
		play();
		assertTrue(shows("LevelSelectBackground gfx/loading_background.png at 2475,352") && shows("Text \"1\" at 300,585"));
		assertEquals(-1, game().levelSelectPage);
	}
}
