package com.FenvaDex;

import android.view.MotionEvent;

import com.FenvaDex.enemy.BaseEnemy;
import com.FenvaDex.level.GameScene;
import com.FenvaDex.physics.PlayerSprite;

import org.andengine.entity.IEntity;

/** Playing inside a level: opening it from the level select, running, jumping and the down button. */
abstract class InLevel extends AppTest {
	/** Opens level n as a player who finished the levels before it, and waits out the intro until the HUD shows. */
	protected void open(int n) {
		String done = "";
		for (int i = 1; i < n; i++) {
			done += "9,1;";
			if (i % 20 == 0) {
				device.activity.getSharedPreferences("levels", 0).edit().putString("points" + (i / 20 - 1), done).commit();
				device.activity.getSharedPreferences("in_app_billing_prefs", 0).edit().putBoolean("world_unlocked" + i / 20, true).commit();
				done = "";
			}
		}
		device.activity.getSharedPreferences("levels", 0).edit().putString("points" + (n - 1) / 20, done).commit();
		toMenu();
		device.tap(600, 130);
		device.waitSeconds(1);
		device.tap(300 + 150 * ((n - 1) % 5), 590 - 150 * ((n - 1) % 20 / 5));
		device.waitSeconds(3.5f);
	}

	protected GameScene level() {
		return (GameScene) scene();
	}

	protected PlayerSprite player() {
		return level().player;
	}

	protected boolean shows(String line) {
		return device.show().contains(line);
	}

	/** Holds the steer pad's half toward x until the player gets there. */
	protected void runTo(float x) {
		float pad = player().getX() < x ? 280 : 80;
		device.touch(MotionEvent.ACTION_DOWN, pad, 150);
		for (int i = 0; i < 600 && (pad == 280) == (player().getX() < x); i++) {
			device.waitSeconds(0.02f);
		}
		device.touch(MotionEvent.ACTION_UP, pad, 150);
		device.waitSeconds(0.3f);
	}

	/** A jump held for 0.4 s (the action pad's right half). */
	protected void jump() {
		device.touch(MotionEvent.ACTION_DOWN, 1110, 110);
		device.waitSeconds(0.4f);
		device.touch(MotionEvent.ACTION_UP, 1110, 110);
	}

	/** A running jump from x, still running for a moment after it. */
	protected void leap(float x) {
		runTo(x - 60);
		device.touch(MotionEvent.ACTION_DOWN, 280, 150);
		jump();
		device.waitSeconds(0.4f);
		device.touch(MotionEvent.ACTION_UP, 280, 150);
		device.waitSeconds(0.5f);
	}

	/** The down button (JumpButton), which takes a pipe. */
	protected void down() {
		device.tap(470, 20);
	}

	/** Moves the player's body to (x, y) at rest, as a shortcut to a place, and lets it settle. */
	protected void put(float x, float y) {
		player().getBody().setTransform(x / 32, y / 32, 0);
		player().getBody().setLinearVelocity(0, 0);
		device.waitSeconds(0.5f);
	}

	/** The player falls onto the enemy from just above it. */
	protected void stomp(BaseEnemy enemy) {
		player().getBody().setTransform(enemy.getX() / 32, (enemy.getY() + enemy.getHeight() / 2 + 30) / 32, 0);
		player().getBody().setLinearVelocity(0, -5);
		device.waitSeconds(0.3f);
	}

	/** Puts the level's enemies to sleep where they are, for a test of something else. */
	protected void withoutEnemies() {
		for (int i = 0; i < level().getChildCount(); i++) {
			if (level().getChildByIndex(i) instanceof BaseEnemy) {
				BaseEnemy enemy = (BaseEnemy) level().getChildByIndex(i);
				enemy.setIgnoreUpdate(true);
				enemy.setVisible(false);
				enemy.body.setActive(false);
			}
		}
	}

	/** The first child of the level (or its object layer) of the given class. */
	protected IEntity find(String simpleName) {
		for (IEntity parent : new IEntity[] {level(), level().objectLayer}) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (parent.getChildByIndex(i).getClass().getSimpleName().equals(simpleName)) {
					return parent.getChildByIndex(i);
				}
			}
		}
		return null;
	}
}
