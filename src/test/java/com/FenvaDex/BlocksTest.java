/*
 * Plays levels on the test device to check what blocks, bricks and pickups pay and do: score,
 * coins, items, broken bricks, the player's variant, music and saved purchases. Most tests open a
 * level, freeze its enemies, then run, jump or place the player, and wait before reading the level
 * and the rendered scene.
 */
package com.FenvaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

public class BlocksTest extends InLevel {
	/**
	 * Works only on TiledSprite entities; any other type throws a ClassCastException.
	 */
	private int tile(IEntity entity) {
		return ((TiledSprite) entity).getCurrentTileIndex();
	}

	@Test
	public void aBlockPaysACoinOnceAndABrickBreaksOnlyForAPoweredPlayer() {
		open(1);
		withoutEnemies();
		leap(300);
		assertTrue(shows("Text \"Score 100\"") && shows("Text \"Coins: 2\""));
		IEntity block = find("CollectibleTile"), brick = find("Brick");
		runTo(632);
		jump();
		assertTrue(shows("BouncingSprite gfx/game/coin.png"));
		// The block's hit pays 50 points and one coin: the score goes from 100 to 150 and the
		// coins from 2 to 3.
		assertTrue(shows("Text \"Score 150\"") && shows("Text \"Coins: 3\""));
		assertEquals(5, tile(block));
		device.waitSeconds(1);
		// A second hit on the same block pays nothing: the coins stay at 3, and only one item has
		// come out.
		jump();
		device.waitSeconds(1);
		assertEquals(3, level().coins);
		assertEquals(1, level().itemCount);
		runTo(728);
		jump();
		device.waitSeconds(1);
		assertTrue(brick.isVisible());
		assertEquals(0, level().bricksBroken);
		// Variant 1 is the powered player, and only then does the brick break, for 10 points (150
		// to 160).
		player().setVariant(1);
		device.waitSeconds(1);
		jump();
		assertFalse(brick.isVisible());
		assertTrue(shows("TiledSprite gfx/game/destroyblock_new.png tile 2"));
		assertEquals(1, level().bricksBroken);
		assertEquals(160, level().score);
	}

	@Test
	public void aDiamondAndAStarPayWhenTakenAndTheStarLightsThePlayer() {
		open(14);
		withoutEnemies();
		// As when the sounds did not load (SceneManager.loadResources goes on without them).
		game().hitBlockSound = null;
		runTo(536);
		jump();
		device.waitSeconds(1);
		assertTrue(shows("DiamondPickup gfx/game/diamond.png"));
		int score = level().score, coins = level().coins;
		put(544, 320);
		jump();
		device.waitSeconds(0.5f);
		// The jump may take a coin of the row above as well.
		assertEquals(score + 350 + 50 * (level().coins - coins), level().score);
		assertFalse(shows("DiamondPickup"));
		put(600, 110);
		runTo(664);
		jump();
		device.waitSeconds(1.2f);
		put(672, 320);
		jump();
		device.waitSeconds(0.5f);
		// The star pays 250 on top of the diamond's 350, plus 50 for each coin picked up on the
		// way.
		assertEquals(score + 600 + 50 * (level().coins - coins), level().score);
		assertTrue(player().isSwapped());
		assertTrue(level().music == game().starBonusMusic && game().starBonusMusic.isPlaying());
	}

	@Test
	public void aMushroomRaisesThePowerAndPowerTwoFiresFromTheLeftHalf() {
		open(48);
		withoutEnemies();
		put(640, 110);
		jump();
		device.waitSeconds(0.5f);
		// The mushroom rolls along the top of the bricks into the player.
		put(820, 320);
		device.waitSeconds(1);
		assertEquals(1, player().variant);
		assertTrue(device.show().matches("(?s).*Player gfx/game/player_max.png tile \\d+ at \\d+,\\d+ size 86x86.*"));
		// With power the brick's mushroom is the life mushroom, taken from above.
		put(768, 110);
		jump();
		device.waitSeconds(1);
		assertTrue(shows("BrickGrowingMushroom gfx/game/flower_shot.png"));
		put(768, 320);
		assertEquals(2, player().variant);
		assertTrue(tile(player()) >= 11);
		// The tap at 930, 110 hits the action pad's left half, where power 2 fires; jumps use
		// 1110.
		device.tap(930, 110);
		device.waitSeconds(0.3f);
		assertTrue(shows("FlameBullet gfx/game/flame_bullet.png"));
	}

	@Test
	public void aCoinBrickPaysForEachHitUntilItRunsDry() {
		open(21);
		withoutEnemies();
		put(608, 110);
		int coins = level().coins;
		jump();
		device.waitSeconds(0.6f);
		jump();
		device.waitSeconds(3.5f);
		assertEquals(coins + 2, level().coins);
		jump();
		device.waitSeconds(1);
		jump();
		device.waitSeconds(1);
		// Two more hits add only one coin, 3 in all, and the brick then shows tile 4.
		assertEquals(coins + 3, level().coins);
		assertTrue(shows("Brick gfx/game/destroyblock_new.png tile 4 at"));
	}

	@Test
	public void aBalloonCarriesThePlayerUpToTheClouds() {
		open(8);
		withoutEnemies();
		leap(300);
		runTo(664);
		jump();
		device.waitSeconds(2.5f);
		assertTrue(shows("Sprite gfx/game/baloon.png"));
		put(672, 320);
		jump();
		device.waitSeconds(3);
		// The balloon leaves the player at X 2152, within 2 pixels.
		assertEquals(2152, player().getX(), 2);
		assertTrue(level().music == game().cloudsBonusMusic && game().cloudsBonusMusic.isPlaying());
		assertTrue(level().controls.isVisible());
	}

	@Test
	public void crumblingGroundCracksUnderThePlayerAndVanishes() {
		open(5);
		withoutEnemies();
		IEntity ground = find("CrumblingBlock");
		put(352, 110);
		device.waitSeconds(0.5f);
		// Half a second after the player lands, the block shows tile 2; after a second it is gone,
		// counted as a broken brick worth 10.
		assertEquals(2, tile(ground));
		device.waitSeconds(0.5f);
		assertFalse(ground.isVisible());
		assertEquals(1, level().bricksBroken);
		assertEquals(10, level().score);
		device.waitSeconds(1);
		// With the ground gone, the player falls below the bottom of the screen.
		assertTrue(player().getY() < 0);
	}

	@Test
	public void theStoreSpendsTheSavedCoinsAndTheLevelAppliesWhatWasBought() {
		device.activity.getSharedPreferences("play_games", 0).edit().putInt("coinsCollectedGP", 500).commit();
		open(1);
		assertTrue(shows("Text \"Coins: 500\""));
		// These taps open the store with 500 saved coins and buy the mushroom. 300 coins left
		// means it cost 200, and the level makes the player variant 1 at once.
		device.tap(80, 550);
		device.tap(210, 250);
		device.tap(600, 85);
		device.waitSeconds(1);
		assertEquals(1, player().variant);
		assertTrue(shows("Text \"Coins: 300\""));
		// The purchase flag is consumed once applied, so it reads false even with a default of
		// true.
		assertFalse(device.activity.getSharedPreferences("in_app_billing_prefs", 0).getBoolean("mushroom", true));
	}

	/** The bonus block that level 7's map marks hidden. */
	private IEntity hiddenBlock() {
		// Scans the object layer in child order and returns the first CollectibleTile at X 736, or
		// null if none is there.
		for (int i = 0; i < level().objectLayer.getChildCount(); i++) {
			IEntity child = level().objectLayer.getChildByIndex(i);
			if (child.getClass().getSimpleName().equals("CollectibleTile") && child.getX() == 736) {
				return child;
			}
		}
		return null;
	}

	@Test
	public void aHiddenBlockShowsWhenHitFromBelow() {
		open(7);
		withoutEnemies();
		IEntity block = hiddenBlock();
		assertFalse(block.isVisible());
		put(736, 110);
		int coins = level().coins;
		jump();
		device.waitSeconds(0.5f);
		assertTrue(block.isVisible());
		assertEquals(coins + 1, level().coins);
	}

	@Test
	public void itemsBoughtBeforeALevelApplyWhenItStarts() {
		SharedPreferences bought = device.activity.getSharedPreferences("in_app_billing_prefs", 0);
		bought.edit().putBoolean("flower", true).putBoolean("star", true).putBoolean("hidden_block", true).commit();
		open(7);
		assertEquals(2, player().variant);
		assertTrue(player().isSwapped());
		assertTrue(hiddenBlock().isVisible());
		// Each bought flag is consumed when the level applies it.
		assertFalse(bought.getBoolean("flower", true) || bought.getBoolean("star", true) || bought.getBoolean("hidden_block", true));
	}
}
