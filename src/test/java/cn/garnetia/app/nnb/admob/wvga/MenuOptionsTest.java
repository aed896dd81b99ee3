package cn.garnetia.app.nnb.admob.wvga;

import static cn.garnetia.app.nnb.admob.wvga.GameStart.tap;
import static cn.garnetia.app.nnb.admob.wvga.GameStart.until;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;
import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;
import cn.garnetia.app.nnb.admob.wvga.random.TouchInput;
import cn.garnetia.app.nnb.admob.wvga.sound.MusicPlayer;
import cn.garnetia.app.nnb.admob.wvga.sound.SoundManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Job 3: the options panel of the menu cover; TouchInput, which the menu reads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuOptionsTest {

	/** a private int/byte of the menu: state, step, subPage */
	static int menu(String field) {
		return ((Number) ReflectionHelpers.getField(MenuScreen.instance, field)).intValue();
	}

	/** the splash, then the cover fades in and its bottom rows slide up */
	static void cover() {
		until("the cover", () -> RenderThread.getCurrentState() == 1 && menu("state") == 1 && menu("step") == 3);
	}

	@Test
	public void optionsPanelAboutHelpSoundAndExit() {
		GameStart.launch();
		cover();
		tap(680, 30); // the zhucaidan01 tab
		assertEquals(10, menu("state"));
		until("the items slid down", () -> ReflectionHelpers.<Boolean>getField(MenuScreen.instance, "scrolled"));
		tap(680, 90);
		assertEquals("About", 1, menu("subPage"));
		tap(710, 430);
		assertEquals(0, menu("subPage"));
		tap(680, 150);
		assertEquals("Help", 2, menu("subPage"));
		GameStart.run("key 4");
		assertEquals(0, menu("subPage"));

		tap(680, 215);
		assertEquals("sound", 4, menu("subPage"));
		tap(490, 250);
		assertFalse(MusicPlayer.isEnabled());
		assertFalse(SoundManager.isEnabled());
		assertFalse(Main.musicPlayer.player.isPlaying());
		assertArrayEquals(new boolean[] {false, false}, SaveStore.loadVoiceSwitch());
		// the next start: a new process would begin with both on; the kept choice turns them off
		Main.musicPlayer.setEnabled(true);
		Main.soundManager.setEnabled(true);
		GameStart.launch();
		cover();
		assertFalse(MusicPlayer.isEnabled());
		assertFalse(SoundManager.isEnabled());

		GameStart.run("drag 680 20 680 120"); // a downward drag on the tab
		assertEquals(10, menu("state"));
		until("the items slid down", () -> ReflectionHelpers.<Boolean>getField(MenuScreen.instance, "scrolled"));
		tap(680, 215);
		tap(490, 250);
		assertTrue(MusicPlayer.isEnabled());
		assertTrue(SoundManager.isEnabled());
		assertArrayEquals(new boolean[] {true, true}, SaveStore.loadVoiceSwitch());
		until("menu music again", () -> Main.musicPlayer.player.isPlaying());
		tap(710, 430);
		assertEquals(0, menu("subPage"));

		tap(680, 275);
		assertEquals("exit box", 5, menu("subPage"));
		tap(710, 430); // no
		assertEquals(0, menu("subPage"));
		GameStart.run("drag 680 300 680 100"); // an upward drag closes the panel
		assertEquals(1, menu("state"));
		cover();
		GameStart.run("key 4");
		assertEquals("exit box", 4, menu("subPage"));
		tap(710, 430); // no
		assertEquals(0, menu("subPage"));
		assertFalse(Main.instance.isFinishing());
		GameStart.run("key 4");
		// yes: the render thread stops, so no frames follow
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			Main.gameView.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 90, 430, 0));
		}
		try {
			Main.gameView.gameThread.join(5000);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		assertFalse(Main.gameView.gameThread.isAlive());
		assertTrue(Main.instance.isFinishing());
	}

	/** each touch event is seen by one update; a back key pressed and let go between two updates still counts once */
	@Test
	public void touchInputReportsEachEventForOneUpdate() {
		if (Main.gameView != null) Main.gameView.surfaceDestroyed(null); // no render thread reads TouchInput meanwhile
		Main main = Robolectric.buildActivity(Main.class).get();
		TouchInput.update();
		TouchInput.onTouchDown(10, 20);
		TouchInput.onTouchMove(10, 50);
		TouchInput.onTouchMove(10, 90);
		TouchInput.update();
		assertTrue(TouchInput.isTapped());
		assertTrue(TouchInput.isDragged());
		assertFalse(TouchInput.isReleased());
		assertEquals(20, TouchInput.touchPoint.y, 0);
		assertEquals(50, TouchInput.prevPoint.y, 0); // the last step of the drag
		assertEquals(90, TouchInput.currentPoint.y, 0);
		TouchInput.onTouchUp(12, 95);
		TouchInput.update();
		assertFalse(TouchInput.isTapped());
		assertFalse(TouchInput.isDragged());
		assertTrue(TouchInput.isReleased());
		assertEquals(12, TouchInput.dragPoint.x, 0);
		assertEquals(95, TouchInput.dragPoint.y, 0);
		assertEquals(20, TouchInput.touchPoint.y, 0);
		TouchInput.update();
		assertFalse(TouchInput.isReleased());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		TouchInput.update();
		assertTrue(TouchInput.isBackPressed());
		TouchInput.update();
		assertFalse(TouchInput.isBackPressed());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TouchInput.update();
		assertTrue(TouchInput.isBackPressed());
		TouchInput.update(); // held: not again
		assertFalse(TouchInput.isBackPressed());
		main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		main.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		TouchInput.update();
		assertFalse("another key is not back", TouchInput.isBackPressed());
		main.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
		TouchInput.update();
	}
}
