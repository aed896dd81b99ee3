package cn.garnetia.app.nnb.admob.wvga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.garnetia.app.nnb.admob.wvga.game.GameScene;
import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;
import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 16: the notices Main.changeScene(0..14) shows through MessageRelay and NoticeHandler. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeTest {

	static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The cover posts notice 14 when SendMail.apk is in the data folder; "don't ask again" is kept, "install" installs it. */
	@Test
	public void coverOffersTheMailToolOnce() throws Exception {
		GameStart.launch();
		new File(Constants.dataDir).mkdirs();
		new FileOutputStream(Constants.dataDir + "SendMail.apk").close();
		ReflectionHelpers.setStaticField(MenuScreen.class, "mailPending", true); // a new process
		long end = System.currentTimeMillis() + 60000; // the splash, then the cover fades in
		while ((latest() == null || shadowOf(latest()).getView() == null) && System.currentTimeMillis() < end) GameStart.run("wait 25");
		assertTrue(latest().isShowing());
		GameStart.run("button -2"); // not now, asked again
		assertFalse(SaveStore.isSenderFlagSet());
		Main.instance.changeScene(14);
		GameStart.run("wait 30");
		((CheckBox) ((LinearLayout) shadowOf(latest()).getView()).getChildAt(1)).setChecked(true);
		GameStart.run("button -2"); // not now, never again
		assertTrue(SaveStore.isSenderFlagSet());
		assertFalse(Main.hasTestingApp);

		Main.instance.changeScene(14);
		GameStart.run("wait 30");
		int before = GameStart.started.size();
		GameStart.run("button -1");
		Intent install = GameStart.started.get(before);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(Constants.dataDir + "SendMail.apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(Main.hasTestingApp);
		new File(Constants.dataDir + "SendMail.apk").delete();
	}

	/** Every button (-1, -2, -3) and the cancel (0) of notices 0 to 13 against what its listener says. */
	@Test
	public void eachButtonDoesWhatItsListenerSays() throws Exception {
		GameStart.launch();
		Main.hasTestingApp = false;
		File zip = new File(Constants.sdcardRoot + Constants.zipName), old = new File(zip.getPath() + ".old");
		zip.getParentFile().mkdirs();
		old.delete();
		new FileOutputStream(zip).close();
		String menu = "scene 1 menu 0", released = "scene 1 menu 0 gone", exit = "finish";
		String extract = msg(R.string.msg_not_enough_space, "80"), download = msg(R.string.msg_download_notice);
		String failed = msg(R.string.msg_download_failed), none = "";
		Object[][] table = {
				{0, -1, released}, {0, 0, released},
				{4, -1, extract}, {4, 0, failed}, {4, -2, download}, // notice 4 finds the package: notice 1
				{2, -1, download}, {2, -2, failed}, {2, 0, failed},
				{3, -1, "scene 4"}, {3, -3, "activity " + android.provider.Settings.ACTION_WIRELESS_SETTINGS + " " + menu},
				{3, -2, menu}, {3, 0, menu},
				{5, -1, exit}, {5, 0, exit},
				{7, -1, msg(R.string.msg_extract_failed, Constants.zipName)}, {7, -2, exit}, {7, 0, exit},
				{8, -1, extract}, {8, -2, exit}, {8, 0, exit},
				{10, -1, exit}, {10, 0, exit}, {11, -1, exit}, {11, 0, exit},
				{12, -1, "menu 9"}, {12, -2, none}, {12, 0, none},
				{13, -1, none}, {13, 0, none},
		};
		for (Object[] row : table) {
			assertEquals("notice " + row[0] + " button " + row[1], row[2], act((Integer) row[0], (Integer) row[1]));
			if (row[0].equals(4) && row[1].equals(-2)) { // renamed before the fetch
				assertFalse(zip.exists());
				assertTrue(old.exists());
			}
		}
		Main.instance.changeScene(9);
		GameStart.run("wait 30");
		assertEquals(msg(R.string.msg_name_exist), ShadowToast.getTextOfLatestToast());
		RenderThread.setState(1);
		GameScene.instance = null;
	}

	static String msg(int id, String... xxx) {
		String s = Main.instance.getString(id);
		return xxx.length > 0 ? s.replace("XXX", xxx[0]) : s;
	}

	/** Shows the notice, presses the button or cancels it, and tells what followed. */
	static String act(int notice, int which) {
		Main.instance.changeScene(notice);
		GameStart.run("wait 30");
		AlertDialog dialog = latest();
		assertTrue("notice " + notice + " shown", dialog.isShowing());
		RenderThread.setState(0); // no scene runs
		ReflectionHelpers.setField(MenuScreen.instance, "state", (byte) -1);
		GameScene.instance = new GameScene();
		int before = GameStart.started.size();
		if (which == 0) dialog.cancel();
		else GameStart.run("button " + which);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < 40 && latest() == dialog && !Main.instance.isFinishing() && RenderThread.getCurrentState() == 0
				&& (byte) ReflectionHelpers.getField(MenuScreen.instance, "state") == -1; i++) {
			GameStart.run("wait 25"); // an UnzipTask may still be at work
		}
		if (Main.instance.isFinishing()) out.append(" finish");
		shadowOf(Main.instance).resetIsFinishing();
		for (Intent intent : GameStart.started.subList(before, GameStart.started.size())) out.append(" activity ").append(intent.getAction());
		if (latest() != dialog) {
			out.append(' ').append(shadowOf(latest()).getMessage());
			latest().dismiss();
		}
		if (RenderThread.getCurrentState() != 0) out.append(" scene ").append(RenderThread.getCurrentState());
		byte menu = ReflectionHelpers.getField(MenuScreen.instance, "state");
		if (menu != -1) out.append(" menu ").append(menu);
		if (GameScene.instance == null) out.append(" gone");
		return out.toString().trim();
	}
}
