/*
 * Opens the store dialog from the level select (tap 1080,120) with a chosen saved coin balance,
 * then checks buying, refusing, closing and card scrolling. The balance lives in the play_games
 * preferences under coinsCollectedGP, and bought items live in in_app_billing_prefs. The result of
 * a press is read from the latest toast. Every test goes through openStore, which seeds the
 * balance before the menu opens.
 */
package com.FenvaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.level.DialogScene;
import com.FenvaDex.level.LevelSelectScene;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends AppTest {
	private SharedPreferences prefs(String name) {
		return device.activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private boolean shows(String line) {
		return device.show().contains(line);
	}

	private void openStore(int coins) {
		// Written before toMenu, so the store shows the seeded balance when it opens.
		prefs("play_games").edit().putInt("coinsCollectedGP", coins).commit();
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1);
		device.tap(1080, 120);
	}

	@Test
	public void buyingTakesThePriceAndKeepsTheItem() {
		openStore(500);
		assertTrue(scene().getChildScene() instanceof DialogScene);
		assertTrue(shows("Text \"Coins: 500\" at 600,650"));
		// The first card costs 200: 500 becomes 300 and the mushroom flag is set.
		device.tap(210, 250);
		assertEquals(device.activity.getString(R.string.store_purchase_successfull), ShadowToast.getTextOfLatestToast());
		assertEquals(300, prefs("play_games").getInt("coinsCollectedGP", 0));
		assertTrue(prefs("in_app_billing_prefs").getBoolean("mushroom", false));
		assertTrue(shows("Text \"Coins: 300\" at 600,650"));
	}

	@Test
	public void withoutEnoughCoinsNothingIsBought() {
		openStore(250);
		// The card at 470,250 costs more than 250, so the no-coins toast appears and no flower key
		// is written.
		device.tap(470, 250);
		assertEquals(device.activity.getString(R.string.store_purchase_no_coins), ShadowToast.getTextOfLatestToast());
		assertEquals(250, prefs("play_games").getInt("coinsCollectedGP", 0));
		assertFalse(prefs("in_app_billing_prefs").contains("flower"));
	}

	@Test
	public void aPressLongerThanATapBuysNothing() {
		openStore(500);
		device.touch(MotionEvent.ACTION_DOWN, 210, 250);
		// Held for 0.5 s, the press is not taken as a tap: no toast appears and the balance stays
		// the same.
		device.waitSeconds(0.5f);
		device.touch(MotionEvent.ACTION_UP, 210, 250);
		assertNull(ShadowToast.getLatestToast());
		assertEquals(500, prefs("play_games").getInt("coinsCollectedGP", 0));
	}

	@Test
	public void closePutsBackTheLevelSelect() {
		openStore(0);
		assertTrue(game().storeOpen);
		// Close at 600,85 clears storeScene and storeOpen and leaves the menu music playing.
		device.tap(600, 85);
		assertNull(scene().getChildScene());
		assertNull(game().storeScene);
		assertFalse(game().storeOpen);
		assertTrue(game().menuMusic.isPlaying());
		// The level select still reacts afterwards: after the tap at 1120,370 the scene dump shows
		// PrevPageButton.
		device.tap(1120, 370);
		device.waitSeconds(1);
		assertTrue(scene() instanceof LevelSelectScene && shows("PrevPageButton"));
	}

	@Test
	public void theCardsScrollNoFartherThanTheLastCard() {
		openStore(0);
		// The four coin cards fit on the screen: a drag leaves them in place.
		device.touch(MotionEvent.ACTION_DOWN, 800, 450);
		device.touch(MotionEvent.ACTION_MOVE, 650, 450);
		assertTrue(shows("Rectangle at 210,400"));
		device.touch(MotionEvent.ACTION_UP, 650, 450);
		device.tap(600, 85);
		// With the two ad offers as well there are six, and the last one can be drawn in.
		game().musicEnabled = false;
		device.tap(1080, 120);
		device.touch(MotionEvent.ACTION_DOWN, 800, 450);
		device.touch(MotionEvent.ACTION_MOVE, 650, 450);
		assertTrue(shows("Rectangle at 0,400"));
		// Dragging further left, to x 100, must leave the last card's rectangle at 1050, not
		// beyond.
		device.touch(MotionEvent.ACTION_MOVE, 100, 450);
		assertTrue(shows("Rectangle at 1050,400"));
	}
}
