/*
 * Starts the live wallpaper service under Robolectric with the Device.SCREEN qualifiers and gets
 * its engine's surface bitmap through Device.surface. It sends one offset change, then checks that
 * the wallpaper drawable was drawn onto the surface unscaled from the top-left corner, with every
 * other pixel left at 0.
 */
package com.FenvaDex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;

import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live wallpaper, started as the wallpaper picker would start it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Device.SCREEN)
public class WallpaperTest {
	@Test
	public void anOffsetChangeDrawsTheWallpaperAtTheTopLeft() {
		LivewallpaperService service = Robolectric.setupService(LivewallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		Bitmap surface = Device.surface(engine);
		// Robolectric's shadow description lists what has been drawn onto a bitmap. Here it names
		// only the blank 1200 x 704 surface, so creating the engine draws nothing.
		assertEquals("Bitmap (1200 x 704)", shadowOf(surface).getDescription());
		// Both offsets are 0.5, and the steps and pixel offsets are 0. The pixel loop below still
		// expects the image at the origin, so these offsets must not shift it.
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 0, 0);
		assertEquals("Bitmap (1200 x 704)\nBitmap for resource:com.FenvaDex.JungleBoyAdventureWorld:drawable/wallpaper",
				shadowOf(surface).getDescription());
		Bitmap wallpaper = BitmapFactory.decodeResource(service.getResources(), R.drawable.wallpaper);
		for (int y = 0; y < surface.getHeight(); y++) {
			for (int x = 0; x < surface.getWidth(); x++) {
				// A pixel past the drawable's width or height must read 0, meaning the draw left
				// it untouched.
				boolean inside = x < wallpaper.getWidth() && y < wallpaper.getHeight();
				assertEquals(x + "," + y, inside ? wallpaper.getPixel(x, y) : 0, surface.getPixel(x, y));
			}
		}
	}
}
