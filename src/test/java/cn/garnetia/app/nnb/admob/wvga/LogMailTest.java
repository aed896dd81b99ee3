package cn.garnetia.app.nnb.admob.wvga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import cn.garnetia.app.nnb.admob.wvga.log.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Job 18: the ClearAndExit listeners of notices 10 and 11 mail the log through the testing app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogMailTest {

	static void launch(boolean testingApp) {
		if (testingApp) {
			PackageInfo p = new PackageInfo();
			p.packageName = "net.garnetia.app.nnb.full.test";
			p.applicationInfo = new ApplicationInfo();
			p.applicationInfo.packageName = p.packageName;
			p.applicationInfo.nonLocalizedLabel = "Testing report of Niba Bird";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
		}
		GameStart.launch();
		ReflectionHelpers.setStaticField(Analytics.class, "mailSent", false); // a new process
	}

	@Test
	public void logMailedToTheTestingAppOnce() {
		launch(true);
		assertTrue(Main.hasTestingApp);
		Analytics.logError("Scene", "bad scene file");
		Main.instance.changeScene(11);
		GameStart.run("wait 30");
		int before = GameStart.started.size();
		GameStart.run("button -1");
		assertTrue(Main.instance.isFinishing());
		assertEquals(before + 1, GameStart.started.size());
		Intent mail = GameStart.started.get(before);
		assertEquals("net.garnetia.app.nnb.full.test/.MailActivity", mail.getComponent().flattenToShortString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, mail.getFlags());
		assertEquals(Constants.buildInfo, mail.getStringExtra("ver"));
		assertEquals(2, mail.getStringArrayExtra("toArr").length);
		String body = mail.getStringExtra("mailBody");
		assertTrue(body, body.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\tE\tScene\tbad scene file\n.*"));
		assertTrue(body, body.contains("\tI\tVersion\t" + Constants.userInfo + "\n"));
		assertTrue(body, body.contains("\tI\tIMEI\t358240051111110\n"));
		assertTrue(body, body.contains("\tI\tBRAND\t" + Build.BRAND + "\n"));
		assertTrue(body, body.endsWith("\tI\tUSER\t" + Build.USER + "\n"));

		// the other ClearAndExit listeners: the mail went already
		shadowOf(Main.instance).resetIsFinishing();
		Main.instance.changeScene(10);
		GameStart.run("wait 30");
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().cancel();
		GameStart.run("wait 30");
		assertTrue(Main.instance.isFinishing());
		assertEquals(before + 1, GameStart.started.size());
	}

	@Test
	public void noMailWithoutTheTestingApp() {
		launch(false);
		assertFalse(Main.hasTestingApp);
		Main.instance.changeScene(10);
		GameStart.run("wait 30");
		int before = GameStart.started.size();
		GameStart.run("button -1");
		assertTrue(Main.instance.isFinishing());
		assertEquals(before, GameStart.started.size());
	}
}
