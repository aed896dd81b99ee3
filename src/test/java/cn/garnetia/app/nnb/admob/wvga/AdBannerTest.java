package cn.garnetia.app.nnb.admob.wvga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 14: the ad banner (AdRefreshThread with the AdView stand-in) in play and in menus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdBannerTest {

	@Test
	public void bannerShowsAndHidesInTurnInPlayAndHidesInMenus() {
		GameStart.launch();
		View banner = Main.instance.findViewById(R.id.adView);
		assertEquals(View.GONE, banner.getVisibility());
		Main.instance.setAdEnabled(true); // play, as RenderThread.setState(2) does
		waitFor(() -> banner.getVisibility() == View.VISIBLE, 4000);

		// the splash ends: the menu (RenderThread.setState(1)) hides the banner and keeps it hidden
		waitFor(() -> RenderThread.getCurrentState() == 1 && banner.getVisibility() == View.GONE, 20000);
		GameStart.run("wait 1500");
		assertEquals(View.GONE, banner.getVisibility());

		Main.instance.setAdEnabled(true);
		long shown = waitFor(() -> banner.getVisibility() == View.VISIBLE, 4000);
		long hidden = waitFor(() -> banner.getVisibility() == View.GONE, 13000);
		assertTrue("shown for " + (hidden - shown) + " ms", hidden - shown >= 9000);
	}

	/** Runs the game until the condition holds (fails after ms); returns the time it held. */
	private static long waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			assertTrue("not within " + ms + " ms", System.currentTimeMillis() < end);
			GameStart.run("wait 20");
		}
		return System.currentTimeMillis();
	}
}
