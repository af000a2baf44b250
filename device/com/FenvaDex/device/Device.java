/*
 * Stand-in for the Android device: it starts GameActivity under Robolectric as the home screen
 * would, then takes commands on standard input (tap, down, move, up, wait, back, key, home, return,
 * show, wallpaper) and prints what the screen shows after each. Touches go through the render view, time
 * through the main Looper's clock. The app's preferences are kept between starts in device-prefs/.
 */
package com.FenvaDex.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.FenvaDex.GameActivity;
import com.FenvaDex.LivewallpaperService;
import com.android.internal.view.BaseSurfaceHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Wraps one GameActivity built by Robolectric. Every input method ends by running the main Looper,
 * so the work the app posts in response has run before show() or popups() read the state.
 * Instances come only from start().
 */
public final class Device {
	/** A landscape screen of the camera's size, one pixel per dp. */
	public static final String SCREEN = "w1200dp-h704dp-land-mdpi";

	public final GameActivity activity;
	/** Drives the activity's lifecycle as the system does (home, return). */
	public final ActivityController<GameActivity> lifecycle;
	/**
	 * Taken once at construction; touch() scales camera coordinates to this view's current width
	 * and height.
	 */
	private final RenderSurfaceView view;
	/**
	 * Remembered so popups() reports each toast or dialog once; a newer object, compared by
	 * identity, counts as new even if its text is the same.
	 */
	private Toast lastToast;
	private Dialog lastDialog;
	/**
	 * Set on ACTION_DOWN and reused for the later MOVE and UP events, so a down, its moves and its
	 * up form one gesture as MotionEvent expects.
	 */
	private long downTime;

	private Device(ActivityController<GameActivity> lifecycle) {
		this.lifecycle = lifecycle;
		this.activity = lifecycle.get();
		this.view = activity.getRenderSurfaceView();
	}

	/** Starts the app as the launcher does and lets its first frame run. */
	public static Device start() {
		// setup() takes the activity through create, start and resume and makes it visible; the
		// 0.1 s wait then lets the engine's first frame and any startup posts run.
		Device device = new Device(Robolectric.buildActivity(GameActivity.class).setup());
		device.waitSeconds(0.1f);
		return device;
	}

	public Engine engine() {
		return activity.getEngine();
	}

	public void waitSeconds(float seconds) {
		// Advances the paused main Looper's clock and runs what falls due. The seconds are
		// truncated to whole milliseconds, so 0.05 gives 50 ms and anything under 0.001 gives no
		// advance.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A finger at camera coordinates (0..1200, 0..704, y up), sent through the render view. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		// Camera y grows upward and view y grows downward, so y is flipped. On a 1200x704 view,
		// camera 300,176 becomes view 300,528, since (1 - 176/704) * 704 = 528.
		float px = x / 1200f * view.getWidth();
		float py = (1f - y / 704f) * view.getHeight();
		MotionEvent event = MotionEvent.obtain(downTime, now, action, px, py, 0);
		// The event is dispatched synchronously, then recycled. idle() afterwards runs anything
		// the handler posted for the current time without moving the clock.
		view.dispatchTouchEvent(event);
		event.recycle();
		ShadowLooper.shadowMainLooper().idle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The 50 ms hold advances the clock between down and up, so the up's event time is later
		// than downTime.
		waitSeconds(0.05f);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void key(int code) {
		// Both events carry zero times; only their action and key code differ.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		ShadowLooper.shadowMainLooper().idle();
	}

	/** What the screen shows: the scene, its child scenes and the HUD, one visible entity a line. */
	public String show() {
		StringBuilder out = new StringBuilder();
		Camera camera = engine().getCamera();
		// Walks the chain of child scenes from the engine's scene. Each gets a header, and its
		// entities are placed relative to the camera's lower left corner, so positions read as
		// screen positions.
		for (Scene scene = engine().getScene(); scene != null; scene = scene.getChildScene()) {
			out.append(scene == engine().getScene() ? "scene " : "child scene ").append(name(scene)).append('\n');
			list(scene, camera.getXMin(), camera.getYMin(), 1, out);
		}
		// The HUD is listed from 0,0, as it is not offset by the camera.
		if (camera.getHUD() != null && camera.getHUD().isVisible()) {
			out.append("hud\n");
			list(camera.getHUD(), 0, 0, 1, out);
		}
		return out.toString();
	}

	/**
	 * Depth-first listing. An invisible entity is skipped along with its whole subtree, and nested
	 * Scenes are left to the child-scene chain in show(). Plain Entity containers and off-screen
	 * entities are not printed, but their children are still visited, one level deeper.
	 */
	private static void list(IEntity parent, float left, float bottom, int depth, StringBuilder out) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity entity = parent.getChildByIndex(i);
			if (!entity.isVisible() || entity instanceof Scene) {
				continue;
			}
			float[] b = entity.getSceneBounds();
			// The bounds are read as left, bottom, right, top. An entity counts as on screen when
			// its box touches the 1200x704 window, edges included: one spanning x 1190..1250 with
			// left 0 passes, since 1250 >= 0 and 1190 <= 1200.
			boolean onScreen = b[2] - left >= 0 && b[0] - left <= 1200 && b[3] - bottom >= 0 && b[1] - bottom <= 704;
			if (entity.getClass() != Entity.class && onScreen) {
				out.append("  ".repeat(depth)).append(name(entity));
				if (entity instanceof Text) {
					out.append(" \"").append(((Text) entity).getText().toString().replace("\n", "\\n")).append('"');
				} else if (entity instanceof Sprite) {
					out.append(' ').append(((Sprite) entity).getTextureRegion().getAssetName());
					if (entity instanceof TiledSprite) {
						out.append(" tile ").append(((TiledSprite) entity).getCurrentTileIndex());
					}
				}
				// Prints the box's centre and size relative to the window: bounds 100,200,164,232
				// with left and bottom 0 give "at 132,216 size 64x32".
				out.append(String.format(" at %.0f,%.0f size %.0fx%.0f", (b[0] + b[2]) / 2 - left, (b[1] + b[3]) / 2 - bottom, b[2] - b[0], b[3] - b[1]));
				// Fully transparent entities are still listed, only flagged.
				if (entity.getAlpha() == 0) {
					out.append(" transparent");
				}
				out.append('\n');
			}
			list(entity, left, bottom, depth + 1, out);
		}
	}

	private static String name(Object o) {
		Class<?> c = o.getClass();
		// Anonymous subclasses have an empty simple name, so the name of the first named
		// superclass is used.
		while (c.isAnonymousClass()) {
			c = c.getSuperclass();
		}
		return c.getSimpleName();
	}

	/** Toasts and dialogs that appeared since the last call. */
	public String popups() {
		StringBuilder out = new StringBuilder();
		// Only the latest toast and the latest dialog are looked at, so of two toasts shown
		// between calls only the second is reported.
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) {
			lastToast = toast;
			out.append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog already dismissed when this runs is neither reported nor remembered.
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			out.append("dialog");
			if (dialog instanceof AlertDialog && Shadows.shadowOf((AlertDialog) dialog).getTitle() != null) {
				out.append(" \"").append(Shadows.shadowOf((AlertDialog) dialog).getTitle()).append('"');
			}
			// When the dialog has no view with the standard message id, no message is printed.
			TextView message = dialog.findViewById(android.R.id.message);
			if (message != null) {
				out.append(" \"").append(message.getText()).append('"');
			}
			if (dialog instanceof AlertDialog) {
				// Buttons are listed positive, neutral, negative; absent buttons and buttons with
				// an empty label are left out.
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }) {
					if (((AlertDialog) dialog).getButton(which) != null && ((AlertDialog) dialog).getButton(which).getText().length() > 0) {
						out.append(" [").append(((AlertDialog) dialog).getButton(which).getText()).append(']');
					}
				}
			}
			out.append('\n');
		}
		return out.toString();
	}

	/** Presses the button of the showing dialog whose label is the given text. */
	public void press(String label) {
		// Compares labels ignoring case. Every button of the showing AlertDialog whose label
		// matches is clicked; when none match, nothing is pressed, though the Looper is still run.
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }) {
			if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getButton(which) != null
					&& ((AlertDialog) dialog).getButton(which).getText().toString().equalsIgnoreCase(label)) {
				((AlertDialog) dialog).getButton(which).performClick();
			}
		}
		ShadowLooper.shadowMainLooper().idle();
	}

	/**
	 * Gives a wallpaper engine a surface of the screen's size, as the system does before the engine
	 * may draw, and returns the surface's pixels. Robolectric's Surface hands out the same Canvas at
	 * each lock, so that Canvas is set to draw on the returned bitmap.
	 */
	public static Bitmap surface(WallpaperService.Engine engine) {
		DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		Bitmap pixels = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		// Gives the holder the screen's pixel size before the engine draws, so its frame matches
		// the bitmap.
		holder.setSurfaceFrameSize(screen.widthPixels, screen.heightPixels);
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		Canvas canvas = holder.lockCanvas();
		canvas.setBitmap(pixels);
		holder.unlockCanvasAndPost(canvas);
		return pixels;
	}

	/** Starts the live wallpaper as the wallpaper picker would, scrolls it once and says what it drew. */
	public static String wallpaper() {
		// setupService builds and creates the service; the engine then gets onCreate with its own
		// holder before surface() readies the surface.
		WallpaperService.Engine engine = Robolectric.setupService(LivewallpaperService.class).onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		Bitmap surface = surface(engine);
		// The arguments are x offset 0.5, y offset 0, x step 0.5, y step 0 and no pixel offsets,
		// which is the middle of a three-page scroll.
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 0, 0);
		StringBuilder out = new StringBuilder("wallpaper surface " + surface.getWidth() + "x" + surface.getHeight() + ", offsets changed to 0.5,0\n");
		// Lines after the first are taken as the drawings made on the surface.
		String[] drawn = Shadows.shadowOf(surface).getDescription().split("\n");
		for (int i = 1; i < drawn.length; i++) {
			out.append("  drew ").append(drawn[i]);
			// Only lines starting with "Bitmap for resource:" (20 characters) yield a resource
			// name, the text up to the next space. getIdentifier gives 0 when no resource has that
			// name, and then the line is printed as it is.
			String resource = drawn[i].startsWith("Bitmap for resource:") ? drawn[i].substring(20).split(" ")[0] : "";
			int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(resource, null, null);
			if (id != 0) {
				Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
				// The size and place come from decoding the resource again and searching the
				// surface for its exact pixels.
				int[] at = placeOf(bitmap, surface);
				out.append(" size ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight())
						.append(at == null ? ", its pixels not found on the surface" : " at " + at[0] + "," + at[1] + " (from the top left, by the surface's pixels)");
			}
			out.append('\n');
		}
		// When the description has no line beyond the first, "nothing drawn" is added.
		return drawn.length > 1 ? out.toString() : out + "  nothing drawn\n";
	}

	/** Where the surface shows all of the bitmap's pixels: x and y from the top left, or null. */
	private static int[] placeOf(Bitmap bitmap, Bitmap surface) {
		// Aligns the first drawn column and row of the bitmap with those of the surface, then
		// checks every pixel there. With the bitmap first drawn at 0,2 and the surface at 100,50,
		// the trial place is 100,48. Anything else drawn higher or further left on the surface
		// shifts the trial place, and the check then returns null.
		int[] a = firstDrawn(bitmap), b = firstDrawn(surface);
		if (a == null || b == null) {
			return null;
		}
		int x0 = b[0] - a[0], y0 = b[1] - a[1];
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				// Any pixel that falls outside the surface or differs in its exact ARGB value
				// rejects the place.
				if (x0 + x < 0 || y0 + y < 0 || x0 + x >= surface.getWidth() || y0 + y >= surface.getHeight()
						|| surface.getPixel(x0 + x, y0 + y) != bitmap.getPixel(x, y)) {
					return null;
				}
			}
		}
		return new int[] { x0, y0 };
	}

	/** The leftmost column and the topmost row that hold a pixel that is not transparent. */
	private static int[] firstDrawn(Bitmap bitmap) {
		// Pixels are read row by row, so index i is column i % width and row i / width: in a
		// 4-wide bitmap, index 9 is column 1, row 2. Left and top are minimised separately, so
		// they can come from different pixels. A pixel counts as drawn when its ARGB value is
		// nonzero; a bitmap with none gives null.
		int[] p = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(p, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int left = bitmap.getWidth(), top = bitmap.getHeight();
		for (int i = 0; i < p.length; i++) {
			if (p[i] != 0) {
				left = Math.min(left, i % bitmap.getWidth());
				top = Math.min(top, i / bitmap.getWidth());
			}
		}
		return top < bitmap.getHeight() ? new int[] { left, top } : null;
	}

	/** Runs one typed command; returns false for an unknown one. */
	public boolean command(String line) {
		// Words are split on whitespace. A missing argument or a number that does not parse throws
		// out of command() and ends the session, which main reports as a crash.
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
			case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); return true;
			case "down": touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2])); return true;
			case "move": touch(MotionEvent.ACTION_MOVE, Float.parseFloat(w[1]), Float.parseFloat(w[2])); return true;
			case "up": touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2])); return true;
			case "wait": waitSeconds(Float.parseFloat(w[1])); return true;
			case "back": key(KeyEvent.KEYCODE_BACK); return true;
			case "key": key(Integer.parseInt(w[1])); return true;
			// home pauses, then stops the activity; return restarts, then resumes it.
			case "home": lifecycle.pause().stop(); ShadowLooper.shadowMainLooper().idle(); return true;
			case "return": lifecycle.restart().resume(); ShadowLooper.shadowMainLooper().idle(); return true;
			// The label is everything after the first six characters, "press " included: "press
			// OK" gives "OK".
			case "press": press(line.trim().substring(6)); return true;
			// Does nothing here; the session prints the screen after every known command.
			case "show": return true;
			// The wallpaper report is printed at once, before the session's usual screen print.
			case "wallpaper": System.out.print(wallpaper()); return true;
			default: return false;
		}
	}

	/**
	 * Android keeps an app's SharedPreferences as files in this directory of its data dir.
	 */
	private static File prefsDir() {
		return new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
	}

	private static void copy(File from, File to) {
		// listFiles gives null when the source is missing, so nothing is copied, but the target
		// directory is still created. A file that fails to copy is reported, and the rest
		// continue.
		File[] files = from.listFiles();
		to.mkdirs();
		for (int i = 0; files != null && i < files.length; i++) {
			try {
				Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				System.out.println("could not copy " + files[i] + ": " + e);
			}
		}
	}

	public static void main(String[] args) {
		// Runs Session under JUnit; anything thrown out of run() becomes a failure, printed with
		// its trace.
		for (org.junit.runner.notification.Failure failure : JUnitCore.runClasses(Session.class).getFailures()) {
			System.out.println("the app crashed: " + failure.getTrace());
		}
		// Exits the JVM explicitly, which also runs the shutdown hook that saves the preferences.
		System.exit(0);
	}

	/** The session with the user, run inside Robolectric's sandbox. */
	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = SCREEN)
	public static class Session {
		/**
		 * Restores the saved preferences before start(), so the app finds them when it starts,
		 * then reads commands until the input ends.
		 */
		@Test
		public void run() throws IOException {
			File kept = new File("device-prefs");
			copy(kept, prefsDir());
			// The hook copies the preferences back once more at JVM exit, whether the input ended
			// or the process was interrupted.
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				copy(prefsDir(), kept);
				System.out.println("(the app has ended)");
			}));
			Device device = start();
			// Reports what the app shows right after starting, before any command.
			System.out.print(device.popups() + device.show());
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.isBlank()) {
					continue;
				}
				System.out.println("> " + line.trim());
				// An unknown command prints the list and skips both saving and printing the
				// screen.
				if (!device.command(line)) {
					System.out.println("commands: tap X Y, down X Y, move X Y, up X Y, wait S, back, key N, home, return, press LABEL, show, wallpaper");
					continue;
				}
				// Preferences are saved after every known command, so they survive an abrupt end.
				copy(prefsDir(), kept);
				System.out.print(device.popups() + device.show());
			}
		}
	}
}
