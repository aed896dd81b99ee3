package cn.garnetia.app.nnb.admob.wvga;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.garnetia.app.nnb.admob.wvga.game.GameScene;
import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The host of the game: Main on an 800x480 landscape device, driven by input lines
 * (-Dgame.input=FILE; -Dgame.qualifiers=Q for another device, -Dgame.installed=LABEL for an installed app). Not a test: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {
	public static final String QUALIFIERS = "w800dp-h480dp-land-mdpi";
	public static final int W = 800, H = 480;
	/** The device's id (IMEI); null for a device without telephony. */
	public static String deviceId = "358240051111110";
	/** Activities the game started, in order, as the host took them from Robolectric. */
	public static final List<Intent> started = new ArrayList<>();

	private static ActivityController<Main> controller;
	/** The movie in front of Main while the start plays one (only the start runs movies). */
	private static ActivityController<PlayMovie> movie;
	private static Intent movieIntent;
	private static boolean playsMovies;
	private static boolean finishSaid;
	private static Screen screen;
	private static GameView view;
	private static final Set<Dialog> dialogsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
	private static int toastsSeen;
	private static long clock;

	/** The device's surface: every frame is drawn into a bitmap; the last one posted is kept. */
	private static final class Screen implements SurfaceHolder {
		final Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		final int[] posted = new int[W * H];
		volatile int frames;

		public Canvas lockCanvas() { return canvas; }
		public Canvas lockCanvas(Rect dirty) { return canvas; }
		public void unlockCanvasAndPost(Canvas c) {
			synchronized (posted) { bitmap.getPixels(posted, 0, W, 0, 0, W, H); }
			frames++;
		}
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		public Rect getSurfaceFrame() { return new Rect(0, 0, W, H); }
		public Surface getSurface() { return null; }
	}

	/** Starts Main as Android would on the device and hands its GameView a surface; the splash begins. */
	public static Main launch() {
		return launch(QUALIFIERS);
	}

	/** The same on a device of other qualifiers; a screen under 480 pixels high gets no surface (no game view). */
	public static Main launch(String qualifiers) {
		if (controller != null) {
			// an earlier start in this sandbox: its surface goes and it goes to the background
			if (view != null) view.surfaceDestroyed(screen);
			controller.pause();
		}
		finishSaid = false;
		// a new process: these statics are as the class loader first sets them
		SplashScreen.instance = new SplashScreen();
		MenuScreen.instance = new MenuScreen();
		GameScene.instance = null;
		GameScene.pendingEvent = -1;
		ScreenAdaptor.scaling = false;
		GameView.setTouchScale(1.0f);
		RuntimeEnvironment.setQualifiers(qualifiers);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		controller = Robolectric.buildActivity(Main.class);
		Main main = controller.get();
		try { // the screen orientation the manifest asks for, as the system applies it
			main.setRequestedOrientation(main.getPackageManager().getActivityInfo(main.getComponentName(), 0).screenOrientation);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
		shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		toastsSeen = ShadowToast.shownToastCount();
		controller.setup(); // create, start, resume, visible
		clock = System.currentTimeMillis();
		if (Main.isHvga) {
			view = null;
			pump();
			return main;
		}
		screen = new Screen();
		view = Main.gameView;
		view.gameThread = new RenderThread(screen);
		view.surfaceCreated(screen);
		clock = System.currentTimeMillis();
		pump();
		return main;
	}

	/** Runs one input line: tap X Y, drag X1 Y1 X2 Y2, key CODE, text WORDS, button N, wait MS, shot FILE.png. */
	public static void run(String line) {
		String[] w = line.trim().split("\\s+", 2);
		String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
		switch (w[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, f(a[0]), f(a[1]));
			touch(MotionEvent.ACTION_UP, f(a[0]), f(a[1]));
			break;
		case "drag":
			touch(MotionEvent.ACTION_DOWN, f(a[0]), f(a[1]));
			for (int i = 1; i <= 4; i++) {
				touch(MotionEvent.ACTION_MOVE, f(a[0]) + (f(a[2]) - f(a[0])) * i / 4, f(a[1]) + (f(a[3]) - f(a[1])) * i / 4);
			}
			touch(MotionEvent.ACTION_UP, f(a[2]), f(a[3]));
			break;
		case "key": // key CODE [MS held]
			int code = Integer.parseInt(a[0]);
			if (movie != null) {
				movie.get().onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
				frames(2);
				break;
			}
			Main.instance.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
			if (a.length > 1) run("wait " + a[1]);
			frames(2);
			Main.instance.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
			frames(2);
			break;
		case "text":
			EditText edit = editText(Main.instance.getWindow().getDecorView());
			Dialog d = ShadowDialog.getLatestDialog();
			if (edit == null && d != null && d.isShowing()) edit = editText(d.getWindow().getDecorView());
			if (edit == null) throw new IllegalStateException("no EditText is showing");
			edit.setText(w.length > 1 ? w[1] : "");
			frames(2);
			break;
		case "button":
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog == null || !dialog.isShowing()) throw new IllegalStateException("no dialog is showing");
			dialog.getButton(Integer.parseInt(a[0])).performClick();
			frames(2);
			break;
		case "wait":
			long end = System.currentTimeMillis() + Long.parseLong(a[0]);
			while (System.currentTimeMillis() < end) {
				pump();
				sleep(10);
			}
			pump();
			break;
		case "shot":
			try (FileOutputStream out = new FileOutputStream(w[1])) {
				frame().compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			break;
		default:
			throw new IllegalArgumentException("unknown input: " + line);
		}
	}

	/** The controller of the Main last launched (to pause or resume it as Android would). */
	public static ActivityController<Main> controller() {
		return controller;
	}

	/** Lets frames run until done holds (a minute at most); fails naming what was awaited. */
	public static void until(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) frames(1);
		if (!done.getAsBoolean()) throw new AssertionError("waited for " + what);
	}

	public static void tap(int x, int y) {
		run("tap " + x + " " + y);
	}

	/** A copy of the last frame the game posted (800x480). */
	public static Bitmap frame() {
		synchronized (screen.posted) {
			return Bitmap.createBitmap(screen.posted, W, H, Bitmap.Config.ARGB_8888);
		}
	}

	/** Lets the render thread post n more frames (at most 10 s), running the main looper meanwhile. */
	public static void frames(int n) {
		int target = view == null ? 0 : screen.frames + n; // a small screen draws no frames
		long end = System.currentTimeMillis() + 10000;
		while (view != null && screen.frames < target && System.currentTimeMillis() < end) {
			pump();
			sleep(5);
		}
		pump();
	}

	/** The main looper's clock follows the real one; what is due on it runs; what appeared is printed. */
	/** Installs a package with this label, as a user would have before the start. */
	public static void install(String label) {
		PackageInfo p = new PackageInfo();
		p.packageName = "installed." + Integer.toHexString(label.hashCode());
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		p.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	private static void pump() {
		long now = System.currentTimeMillis();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
		clock = now;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (dialogsSeen.add(d)) say(describe(d));
		}
		int toasts = ShadowToast.shownToastCount();
		if (toasts > toastsSeen) say("toast: " + ShadowToast.getTextOfLatestToast());
		toastsSeen = toasts;
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			started.add(intent);
			StringBuilder s = new StringBuilder("activity: ").append(intent.getAction()).append(' ')
					.append(intent.getComponent() != null ? intent.getComponent().flattenToShortString() : "")
					.append(' ').append(intent.getData() != null ? intent.getData() : "");
			Bundle extras = intent.getExtras();
			if (extras != null) {
				for (String key : extras.keySet()) s.append(' ').append(key).append('=').append(extras.get(key));
			}
			say(s.toString().trim());
			if (playsMovies && intent.getComponent() != null
					&& intent.getComponent().getClassName().equals(PlayMovie.class.getName())) {
				controller.pause();
				movieIntent = intent;
				movie = Robolectric.buildActivity(PlayMovie.class, intent).setup();
			}
		}
		if (!finishSaid && controller.get().isFinishing()) {
			finishSaid = true;
			say("Main finished");
		}
		if (movie != null && movie.get().isFinishing()) {
			PlayMovie m = movie.get();
			shadowOf(Main.instance).receiveResult(movieIntent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
			say("movie finished: result " + shadowOf(m).getResultCode());
			movie.pause().stop().destroy();
			movie = null;
			controller.resume();
		}
	}

	private static String describe(Dialog d) {
		if (!(d instanceof AlertDialog)) return "dialog: " + d.getClass().getSimpleName();
		AlertDialog ad = (AlertDialog) d;
		ShadowAlertDialog s = shadowOf(ad);
		StringBuilder b = new StringBuilder("dialog: \"").append(s.getTitle()).append("\" \"").append(s.getMessage()).append('"');
		if (s.getView() != null) b.append(" view=").append(s.getView().getClass().getSimpleName());
		for (int i = -1; i >= -3; i--) {
			Button button = ad.getButton(i);
			if (button != null && button.getVisibility() == View.VISIBLE) b.append(" [").append(i).append(' ').append(button.getText()).append(']');
		}
		return b.toString();
	}

	private static EditText editText(View v) {
		if (v instanceof EditText && v.isShown()) return (EditText) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = editText(((ViewGroup) v).getChildAt(i));
				if (e != null) return e;
			}
		}
		return null;
	}

	private static void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		if (movie != null) movie.get().getWindow().getDecorView().dispatchTouchEvent(e);
		else Main.gameView.onTouchEvent(e);
		e.recycle();
		frames(2);
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static void say(String s) {
		System.out.println(s);
		System.out.flush();
	}

	@Test
	public void start() throws IOException {
		String input = System.getProperty("game.input");
		if (input == null) throw new IllegalStateException("name the input file: -Dgame.input=FILE");
		playsMovies = true;
		String installed = System.getProperty("game.installed"); // the label of an app installed on the device
		if (installed != null) install(installed);
		launch(System.getProperty("game.qualifiers", QUALIFIERS));
		for (String line : Files.readAllLines(Paths.get(input), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			say("> " + line);
			run(line);
		}
	}
}
