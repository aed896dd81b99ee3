package cn.garnetia.app.nnb.admob.wvga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** Job 17: the resource package on the SD card is found (notice 4), checked for space (6) and unpacked (UnzipTask). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnzipTaskTest {
	static final byte[] DATA = new byte[1000]; // longer than UnzipTask's 256-byte buffer
	static final String[] ENTRIES = {"garnetia/", "garnetia/game/nnb/wvga/", "garnetia/game/nnb/wvga/a.bin",
			"garnetia/game/nnb/readme.txt", "top.txt"};
	File zip;

	@After
	public void noSdcardCheck() {
		AppUtil.hasSdcard = false; // as the program leaves it
	}

	/** Launches to the menu and puts a real package (directory and file entries) on the SD card. */
	void launchWithPackage() throws Exception {
		for (int i = 0; i < DATA.length; i++) DATA[i] = (byte) (i * 7);
		GameStart.launch();
		GameStart.until("the menu", () -> RenderThread.getCurrentState() == 1);
		zip = new File(Constants.sdcardRoot + Constants.zipName);
		zip.getParentFile().mkdirs();
		for (String e : ENTRIES) new File(Constants.sdcardRoot + e).delete();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String e : ENTRIES) {
				out.putNextEntry(new ZipEntry(e));
				if (!e.endsWith("/")) out.write(e.equals("top.txt") ? e.getBytes() : DATA);
				out.closeEntry();
			}
		}
		Main.ready = false;
		Main.gameStarted = false;
		ReflectionHelpers.setField(MenuScreen.instance, "state", (byte) -1);
	}

	void assertUnpacked() throws Exception {
		GameStart.until("the cover again", () -> Main.ready && (byte) ReflectionHelpers.getField(MenuScreen.instance, "state") == 0);
		assertTrue(Main.gameStarted);
		assertTrue(new File(Constants.sdcardRoot + "garnetia/game/nnb/wvga").isDirectory());
		assertArrayEquals(DATA, Files.readAllBytes(new File(Constants.sdcardRoot + ENTRIES[2]).toPath()));
		assertArrayEquals(DATA, Files.readAllBytes(new File(Constants.sdcardRoot + ENTRIES[3]).toPath()));
		assertEquals("top.txt", new String(Files.readAllBytes(new File(Constants.sdcardRoot + "top.txt").toPath())));
		assertEquals(2, MenuScreen.instance.subMode); // the unpacking bar
		assertEquals(100, MenuScreen.instance.target); // every entry, directories too, counted
	}

	@Test
	public void packageFoundAskedAndUnpacked() throws Exception {
		launchWithPackage();
		AppUtil.hasSdcard = false;
		Main.instance.changeScene(4);
		GameStart.run("wait 50");
		assertEquals(Main.instance.getString(R.string.msg_zip_res_exist).replace("XXX", Constants.zipName),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		GameStart.run("button -1"); // extract: notice 6, no free space known: notice 7
		GameStart.run("wait 50");
		assertEquals(Main.instance.getString(R.string.msg_not_enough_space).replace("XXX", "80"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		GameStart.run("button -1"); // try anyway
		assertUnpacked();
	}

	/** Notice 6: 80 MB or more free unpacks at once, less asks; an unreadable package offers retry or abort. */
	@Test
	public void spaceCheckAndUnreadablePackage() throws Exception {
		launchWithPackage();
		AppUtil.hasSdcard = true;
		ShadowStatFs.registerStats(Constants.sdcardRoot, 30000, 10000, 20479); // 79.99 MB
		Main.instance.changeScene(6);
		GameStart.run("wait 50");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Main.instance.getString(R.string.msg_not_enough_space).replace("XXX", "80"), shadowOf(ask).getMessage());
		ask.dismiss();
		ShadowStatFs.registerStats(Constants.sdcardRoot, 30000, 10000, 20480); // 80 MB
		Main.instance.changeScene(6);
		assertUnpacked();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == ask);

		Files.write(zip.toPath(), "not a zip".getBytes());
		Main.instance.changeScene(6);
		GameStart.until("the next notice", () -> ShadowAlertDialog.getLatestAlertDialog() != ask);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		String message = Main.instance.getString(R.string.msg_extract_failed).replace("XXX", Constants.zipName);
		assertEquals(message, shadowOf(failed).getMessage());
		GameStart.run("button -1"); // retry: fails again
		GameStart.until("the notice again", () -> ShadowAlertDialog.getLatestAlertDialog() != failed);
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(Main.instance.isFinishing());
		GameStart.run("button -2"); // abort
		assertTrue(Main.instance.isFinishing());
	}
}
