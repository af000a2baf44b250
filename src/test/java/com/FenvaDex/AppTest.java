package com.FenvaDex;

import com.FenvaDex.core.GameResources;
import com.FenvaDex.core.SceneManager;
import com.FenvaDex.device.Device;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Permission;

import org.andengine.entity.scene.Scene;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starts the app on the stand-in device, as a new process would: the game's singletons begin afresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public abstract class AppTest {
	protected Device device;

	@Before
	public void startApp() throws Exception {
		renew(GameResources.getInstance(), new GameResources());
		renew(SceneManager.getInstance(), new SceneManager());
		device = Device.start();
		Field engine = SceneManager.class.getDeclaredField("engine");
		engine.setAccessible(true);
		engine.set(SceneManager.getInstance(), device.engine());
	}

	@After
	public void allowExit() {
		System.setSecurityManager(null);
	}

	private static void renew(Object singleton, Object fresh) throws IllegalAccessException {
		for (Field f : singleton.getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				f.set(singleton, f.get(fresh));
			}
		}
	}

	protected GameResources game() {
		return GameResources.getInstance();
	}

	protected Scene scene() {
		return device.engine().getScene();
	}

	/** The splash, then the main menu. */
	protected void toMenu() {
		device.waitSeconds(3);
	}

	/** An Error, so that no catch (Exception) in the game stops it. */
	private static final class ExitCalled extends Error {
	}

	/** True when the action ends the program (System.exit), which the test catches. */
	protected boolean exits(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled();
			}
		});
		try {
			action.run();
			return false;
		} catch (ExitCalled e) {
			return true;
		} finally {
			System.setSecurityManager(null);
		}
	}
}
