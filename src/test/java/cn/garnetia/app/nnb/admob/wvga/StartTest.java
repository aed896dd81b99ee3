package cn.garnetia.app.nnb.admob.wvga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: start on a large screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Test
	public void splashThenMenuCoverWithMenuMusic() throws Exception {
		GameStart.launch();
		assertEquals(800, Main.screenWidth);
		assertEquals(480, Main.screenHeight);
		assertFalse(ScreenAdaptor.scaling);
		assertEquals(5, RenderThread.getCurrentState());
		GameStart.frames(40); // the logo is held from frame 26 to 77
		Bitmap logo = GameStart.frame();
		assertEquals(Color.BLACK, logo.getPixel(10, 10));
		assertNotEquals(Color.BLACK, logo.getPixel(400, 240));
		for (int i = 0; i < 30 && RenderThread.getCurrentState() == 5; i++) GameStart.frames(5);
		assertEquals(1, RenderThread.getCurrentState());
		assertEquals(0, field(MenuScreen.class, "state").getByte(MenuScreen.instance));
		GameStart.frames(60); // the cover fades in over 51 frames, then the menu
		assertEquals(1, field(MenuScreen.class, "state").getByte(MenuScreen.instance));
		int[] pixels = new int[GameStart.W * GameStart.H];
		GameStart.frame().getPixels(pixels, 0, GameStart.W, 0, 0, GameStart.W, GameStart.H);
		int lit = 0;
		for (int p : pixels) if (p != Color.BLACK) lit++;
		assertTrue("cover drawn", lit > pixels.length / 2);
		assertEquals(Uri.parse("android.resource://" + Main.instance.getPackageName() + "/" + R.raw.music_menu),
				shadowOf(Main.musicPlayer.player).getSourceUri());
		assertTrue(Main.musicPlayer.player.isPlaying());
	}

	/** a device without telephony has no device id: the game starts all the same */
	@Test
	@Config(instrumentedPackages = "standin") // a sandbox of its own, as a new process: Constants are first computed here
	public void startsWithoutADeviceId() {
		GameStart.deviceId = null;
		GameStart.launch();
		assertEquals(5, RenderThread.getCurrentState());
		assertTrue(ServerRequester.requestKey, ServerRequester.requestKey.startsWith("null:"));
		GameStart.frames(5);
		Main.gameView.surfaceDestroyed(null);
	}

	/** alpha of the black veil: down 10 a frame to 0, 51 frames held, up 10 a frame; the 103rd frame ends the splash */
	@Test
	public void splashFades() {
		GameStart.launch();
		SplashScreen splash = new SplashScreen();
		splash.init();
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int[] red = new int[103];
		for (int k = 0; k < 103; k++) {
			canvas.drawColor(Color.BLACK);
			splash.draw(canvas);
			red[k] = Color.red(bitmap.getPixel(400, 240));
			if (k < 102) splash.update(); // the 103rd would end it and start the menu
		}
		int logo = red[50];
		for (int k = 0; k < 103; k++) {
			int alpha = k <= 25 ? 255 - 10 * k : k <= 77 ? 0 : 10 * (k - 77);
			assertEquals("frame " + k, logo * (255 - alpha) / 255f, red[k], 2);
		}
	}

	/** a 1280x720 screen is drawn at 853x480 and scaled up; touches are scaled down */
	@Test
	public void screenAdaptorScalesLargerScreenTo480High() throws Exception {
		Field[] fields = ScreenAdaptor.class.getDeclaredFields();
		Object[] saved = new Object[fields.length];
		Field touchScale = field(GameView.class, "touchScale");
		float savedTouchScale = touchScale.getFloat(null);
		for (int i = 0; i < fields.length; i++) {
			fields[i].setAccessible(true);
			saved[i] = fields[i].get(null);
		}
		try {
			field(ScreenAdaptor.class, "scaledWidth").setInt(null, 0); // as in a new process
			field(ScreenAdaptor.class, "scaledHeight").setInt(null, 0);
			ScreenAdaptor.scaling = false;
			RuntimeEnvironment.setQualifiers("w1280dp-h720dp-land-mdpi");
			Activity activity = Robolectric.buildActivity(Activity.class).get();
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			ScreenAdaptor.init(activity);
			assertEquals(853, ScreenAdaptor.getScaledWidth());
			assertEquals(480, ScreenAdaptor.getScaledHeight());
			assertTrue(ScreenAdaptor.scaling);
			assertEquals(853, ScreenAdaptor.getCanvas().getWidth());
			assertEquals(853f / 1280, touchScale.getFloat(null), 1e-6);
		} finally {
			for (int i = 0; i < fields.length; i++) fields[i].set(null, saved[i]);
			touchScale.setFloat(null, savedTouchScale);
		}
	}
}
