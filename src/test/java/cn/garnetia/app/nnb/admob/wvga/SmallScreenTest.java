package cn.garnetia.app.nnb.admob.wvga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 2: Main on a screen under 480 pixels high. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmallScreenTest {
	private static final String HVGA = "cn.garnetia.app.nnb.admob.hvga";

	/** Main started on a 480x320 landscape screen */
	private static Main startSmall() {
		if (Main.instance == null) GameStart.launch(); // Constants are computed once, from the first Main of the process: a large one here
		GameStart.started.clear();
		Main main = GameStart.launch("w480dp-h320dp-land-mdpi");
		assertEquals(320, Main.screenHeight);
		assertTrue(Main.isHvga);
		return main;
	}

	@Test
	public void startsTheHvgaEditionWhenInstalled() {
		GameStart.install(RuntimeEnvironment.getApplication().getString(R.string.brother_app));
		Main main = startSmall();
		Intent intent = GameStart.started.get(0);
		assertEquals(new ComponentName(HVGA, HVGA + ".Main"), intent.getComponent());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
		assertTrue(main.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** no HVGA edition: a notice whose buttons open its market page, open the wireless settings, or just finish */
	@Test
	public void noticeOffersMarketWirelessSettingsOrCancel() {
		String[] actions = {Intent.ACTION_VIEW, Settings.ACTION_WIRELESS_SETTINGS, null};
		int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
		for (int i = 0; i < 3; i++) {
			Main main = startSmall();
			AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(notice.isShowing());
			assertEquals(main.getString(R.string.brother_notice).replace("XXX", main.getString(R.string.brother_app)),
					shadowOf(notice).getMessage().toString());
			assertFalse(shadowOf(notice).isCancelable());
			assertFalse(main.isFinishing());
			GameStart.run("button " + buttons[i]);
			assertTrue(main.isFinishing());
			Intent intent = GameStart.started.isEmpty() ? null : GameStart.started.get(0);
			assertEquals(actions[i], intent == null ? null : intent.getAction());
			if (i == 0) assertEquals(Uri.parse("market://details?id=" + HVGA), intent.getData());
		}
	}
}
