package com.FenvaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.FenvaDex.level.GameOverScene;
import com.FenvaDex.physics.FallingPlatform;

import org.andengine.entity.IEntity;
import org.junit.Test;

public class PlatformsTest extends InLevel {
	/** A jump to the right, the steer pad held for the given time. */
	private void hop(float seconds) {
		device.touch(MotionEvent.ACTION_DOWN, 280, 150);
		device.touch(MotionEvent.ACTION_DOWN, 1110, 110);
		device.waitSeconds(seconds);
		device.touch(MotionEvent.ACTION_UP, 280, 150);
		device.touch(MotionEvent.ACTION_UP, 1110, 110);
	}

	/** How high a jump lifts the player above where he stood. */
	private float jumpHeight() {
		float ground = player().getY(), top = ground;
		device.touch(MotionEvent.ACTION_DOWN, 1110, 110);
		for (int i = 0; i < 20; i++) {
			device.waitSeconds(0.02f);
			top = Math.max(top, player().getY());
		}
		device.touch(MotionEvent.ACTION_UP, 1110, 110);
		device.waitSeconds(1.2f);
		return top - ground;
	}

	/** Puts the player on top of the platform and tells whether he stays on it while it carries him 20 px or more. */
	private boolean carries(IEntity platform) {
		put(platform.getX(), platform.getY() + 60);
		float moved = 0;
		for (int i = 0; i < 10; i++) {
			float x = player().getX(), y = player().getY();
			device.waitSeconds(0.05f);
			moved += Math.abs(player().getX() - x) + Math.abs(player().getY() - y);
		}
		return level().footContacts > 0 && Math.abs(player().getX() - platform.getX()) < 64 && moved >= 20;
	}

	@Test
	public void theTrampolineThrowsThePlayerOverTheWallAndACactusKillsHim() {
		open(2);
		withoutEnemies();
		leap(300);
		runTo(560);
		hop(0.25f);
		for (int i = 0; i < 60 && player().getBody().getLinearVelocity().y < 30; i++) {
			device.waitSeconds(0.02f);
		}
		runTo(900);
		assertTrue(player().getX() >= 900 && !player().defeated);
		runTo(1100);
		device.waitSeconds(0.5f);
		assertTrue(player().defeated && level().getChildScene() instanceof GameOverScene);
	}

	@Test
	public void aMovingPlatformCarriesThePlayerOverTheGap() {
		open(6);
		withoutEnemies();
		runTo(290);
		// Leaving as it turns at the far end of its run (384 to 512), the jump clears its edge and
		// lands on it at 450 wherever it is then.
		IEntity platform = find("CarrierPlatform");
		for (int i = 0; i < 100 && platform.getX() < 505; i++) {
			device.waitSeconds(0.02f);
		}
		hop(0.45f);
		for (int i = 0; i < 100 && level().footContacts == 0; i++) {
			device.waitSeconds(0.02f);
		}
		device.waitSeconds(0.1f);
		float offset = player().getX() - platform.getX();
		device.waitSeconds(0.4f);
		assertEquals(offset, player().getX() - platform.getX(), 2);
		device.touch(MotionEvent.ACTION_DOWN, 280, 150);
		jump();
		device.waitSeconds(0.6f);
		device.touch(MotionEvent.ACTION_UP, 280, 150);
		device.waitSeconds(0.5f);
		assertTrue(player().getX() >= 620 && !player().defeated);
	}

	@Test
	public void liftFallingPlatformAndPendulumCarryThePlayer() {
		open(23);
		withoutEnemies();
		IEntity lift = find("LiftPlatform");
		assertTrue("lift", carries(lift));
		// It rises from its map object's bottom and turns back down 16 px below its top (y 352).
		float top = 0;
		for (int i = 0; i < 60; i++) {
			device.waitSeconds(0.05f);
			top = Math.max(top, lift.getY());
		}
		assertEquals("lift's turn", 336, top, 12);
		// The falling platform drops as soon as the player lands, until the floor's corner holds it.
		IEntity falling = find("DropPlatform");
		put(falling.getX(), falling.getY() + 60);
		assertTrue("falling", falling.getY() < 144 && level().footContacts > 0);
		IEntity pendulum = find("SwingPlatform");
		put(pendulum.getX() - 30, pendulum.getY() + 60);
		assertTrue("pendulum", pendulum.getRotation() < -10 && level().footContacts > 0);
	}

	@Test
	public void afterAFallingPlatformThePlayerStillJumps() {
		open(24);
		withoutEnemies();
		IEntity falling = find("DropPlatform");
		put(falling.getX(), falling.getY() + 60);
		device.touch(MotionEvent.ACTION_DOWN, 80, 150);
		jump();
		device.waitSeconds(0.3f);
		device.touch(MotionEvent.ACTION_UP, 80, 150);
		device.waitSeconds(1);
		assertTrue(player().getX() < 300 && jumpHeight() > 100 && jumpHeight() > 100);
	}

	@Test
	public void orbitColumnAndZigzagPlatformsCarryThePlayer() {
		open(63);
		withoutEnemies();
		// Before it starts, the zigzag rests where the map puts it, on the level of the pit's rim.
		assertEquals(80, find("ZigzagCarrier").getY(), 0);
		assertTrue(carries(find("OrbitCarrier")));
		IEntity column = null;
		for (int i = 0; i < level().getChildCount(); i++) {
			if (level().getChildByIndex(i) instanceof FallingPlatform && Math.abs(level().getChildByIndex(i).getY() - 400) < 125) {
				column = level().getChildByIndex(i);
			}
		}
		assertTrue(carries(column));
		// The zigzag tosses its rider where it turns back down, 520 px up; low on its way it carries him.
		// He waits for it on the pit's rim, off the falling column.
		put(1250, 110);
		IEntity zigzag = find("ZigzagCarrier");
		for (int i = 0; i < 300 && zigzag.getY() > 250; i++) {
			device.waitSeconds(0.02f);
		}
		assertTrue(carries(zigzag));
	}

	@Test
	public void theForceZoneCarriesThePlayerOverTheGapTowardTheFarSensor() {
		open(44);
		withoutEnemies();
		runTo(700);
		assertTrue(player().getX() >= 700 && !player().defeated);
		assertEquals(-1, level().forceDirection, 0);
		// Back from the far side the zone pushes to the left.
		runTo(300);
		assertTrue(player().getX() <= 300 && !player().defeated);
	}

	@Test
	public void aFireballShrinksTheBigPlayer() {
		open(10);
		withoutEnemies();
		// On the floor before the fireball's pit.
		put(1400, 110);
		IEntity fireball = find("CastleFireball");
		player().setVariant(1);
		// Once the power-up's change is over, and the fireball is at the top of its leap.
		for (int i = 0; i < 300 && (fireball.getY() < 590 || player().isActionLocked()); i++) {
			device.waitSeconds(0.02f);
		}
		// Held in its way until it strikes (it turns at the top, a moment the hit check may miss).
		for (int i = 0; i < 25 && player().variant == 1; i++) {
			player().getBody().setTransform(fireball.getX() / 32, fireball.getY() / 32, 0);
			device.waitSeconds(0.02f);
		}
		assertEquals(0, player().variant);
		assertTrue(player().isActionLocked() && !player().defeated);
	}

	@Test
	public void pipesLeadToTheUndergroundWithItsMusicAndBack() {
		open(5);
		withoutEnemies();
		runTo(560);
		hop(0.3f);
		device.waitSeconds(1);
		down();
		device.waitSeconds(2.5f);
		assertEquals(2080, player().getX(), 1);
		assertTrue(game().undergroundBonusMusic.isPlaying() && !game().world1Music.isPlaying());
		assertTrue(level().controls.isVisible() && level().camera.getBoundsXMin() == 1888);
		// Every jump in the room lifts the player, so he can climb the exit pipe.
		assertTrue(jumpHeight() > 100 && jumpHeight() > 100);
		runTo(2864);
		hop(0.3f);
		device.waitSeconds(1);
		down();
		device.waitSeconds(4);
		assertEquals(928, player().getX(), 1);
		assertTrue(game().world1Music.isPlaying() && !game().undergroundBonusMusic.isPlaying());
		assertFalse(level().controls.isVisible());
	}

	@Test
	public void inTheWaterAreaThePlayerSwimsWithBubblesUntilThePipeBack() {
		open(25);
		withoutEnemies();
		put(1312, 170);
		down();
		device.waitSeconds(3);
		assertTrue(player().swimming && game().waterBonusMusic.isPlaying());
		device.touch(MotionEvent.ACTION_DOWN, 1110, 110);
		device.waitSeconds(0.05f);
		assertTrue(shows("Sprite gfx/game/swim_bubble.png") && player().getBody().getLinearVelocity().y > 0);
		device.touch(MotionEvent.ACTION_UP, 1110, 110);
		put(3616, 170);
		down();
		device.waitSeconds(4);
		assertEquals(1568, player().getX(), 1);
		assertFalse(player().swimming);
	}

	@Test
	public void theCloudsPipeLeadsBackAfterTheBalloonRide() {
		open(8);
		withoutEnemies();
		leap(300);
		runTo(664);
		jump();
		device.waitSeconds(2.5f);
		put(672, 320);
		jump();
		device.waitSeconds(3);
		put(3040, 370);
		down();
		device.waitSeconds(4);
		assertEquals(992, player().getX(), 1);
		assertTrue(game().world1Music.isPlaying() && !game().cloudsBonusMusic.isPlaying());
	}
}
