/*
 * Follows the app from the splash to the main menu and checks the menu's buttons and their
 * effects: the level select, the settings sliders, exiting, and the privacy notice that appears
 * with the menu. Each test begins with toMenu() from AppTest, and the sound settings are read back
 * from the "sound" shared preferences.
 */
package com.FenvaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.FenvaDex.level.LevelSelectScene;
import com.FenvaDex.level.MainMenuScene;
import com.FenvaDex.level.SplashScene;
import com.FenvaDex.levelcomplete.SettingsScene;

import org.andengine.entity.scene.menu.MenuScene;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTest {
	@Test
	public void theMainMenuComesAfterTheSplash() {
		assertTrue(scene() instanceof SplashScene);
		toMenu();
		assertTrue(scene() instanceof MainMenuScene);
		assertTrue(scene().getChildScene() instanceof MenuScene);
		assertTrue(game().menuMusic.isPlaying());
		// After the first menu appears, firstStart is stored as 1.
		assertEquals(1, device.activity.getSharedPreferences("sound", Context.MODE_PRIVATE).getInt("firstStart", 0));
	}

	@Test
	public void playOpensTheLevelSelectThroughTheLoadingScreen() {
		toMenu();
		device.tap(600, 130);
		// 0.05 s into the transition the main menu is already gone, and one second later the level
		// select is up.
		device.waitSeconds(0.05f);
		assertFalse(scene() instanceof MainMenuScene);
		device.waitSeconds(1);
		assertTrue(scene() instanceof LevelSelectScene);
	}

	@Test
	public void soundSlidersSetAndSaveTheVolumes() {
		toMenu();
		device.tap(880, 130);
		device.waitSeconds(0.1f);
		assertTrue(scene().getChildScene() instanceof SettingsScene);
		// The effects knob starts at full volume, at the right end of its 400 px track.
		device.touch(0, 800, 552);
		device.touch(2, 500, 552);
		assertEquals(0.25f, device.engine().getSoundManager().getMasterVolume(), 0.03f);
		device.touch(1, 500, 552);
		assertEquals(0.25f, device.activity.getSharedPreferences("sound", Context.MODE_PRIVATE).getFloat("sound_effects", 0), 0.03f);
		// The tap at 600,142 leaves the settings and returns to the MenuScene child.
		device.tap(600, 142);
		device.waitSeconds(0.1f);
		assertTrue(scene().getChildScene() instanceof MenuScene);
	}

	@Test
	public void exitAndTheBackKeyEndTheProgram() {
		toMenu();
		// exits() from AppTest reports whether the action ends the program; the tap at 320,130 and
		// the back command are each checked.
		assertTrue(exits(() -> device.tap(320, 130)));
		assertTrue(exits(() -> device.command("back")));
	}

	@Test
	public void thePrivacyNoticeShowsUntilClosed() throws Exception {
		toMenu();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		notice.onBackPressed();
		// Back does not dismiss the notice; only its Close button does, and closing it stores
		// isFirstRun as false.
		assertTrue(notice.isShowing());
		device.press("Close");
		assertFalse(notice.isShowing());
		assertFalse(device.activity.getSharedPreferences("cookie_google_play_policy", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
		startApp();
		toMenu();
		// After the restart the latest dialog is still the closed one, so no new notice was built.
		assertTrue(ShadowDialog.getLatestDialog() == notice);
	}
}
