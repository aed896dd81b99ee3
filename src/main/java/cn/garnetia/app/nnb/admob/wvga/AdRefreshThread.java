/*
 * Background thread that switches an ad banner between shown and hidden about every ten seconds.
 * The constructor finds the ad view, requests an ad and registers itself as the ad listener, whose
 * callbacks only log. While running is true, run polls once a second and posts the show or hide
 * runnable to the game view, so view changes happen on that view's thread. The shown flag decides
 * which timer is checked. setActive pauses the cycle and hides the ad; destroy releases the view.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.util.Log;

import com.google.ads.AdView;

final class AdRefreshThread extends Thread implements com.google.ads.AdListener {
	public AdRefreshThread(Main main) {
		this.owner = main;

		this.adView = main.findViewById(R.id.adView);
		this.adView.loadAd(new com.google.ads.AdRequest());
		this.adView.setAdListener(this);
	}

	AdView adView;
	boolean shown = false;
	boolean running = false;
	private boolean suspended = false;
	private Main owner;

	@Override
	public final void onReceiveAd() {
		Log.d("AD", "onReceiveAd");
	}

	@Override
	public final void onFailedToReceiveAd() {
		Log.d("AD", "onFailedToReceiveAd");
	}

	@Override
	public final void onPresentScreen() {
		Log.d("AD", "onPresentScreen");
	}

	@Override
	public final void onDismissScreen() {
		Log.d("AD", "onDismissScreen");
	}

	/**
	 * Passing false sets suspended and posts the hide task. Passing true clears suspended and, if
	 * the ad is not shown, zeroes lastHiddenTime so the loop restarts the hidden timer and shows
	 * the ad about one second later. Once destroy has nulled adView, the call does nothing.
	 */
	public final void setActive(boolean active) {
		if (this.adView != null) {
			if (active != true) {
				this.suspended = true;
				Main.gameView.post(this.hideAdRunnable);
			} else {
				if (!this.shown)
					this.lastHiddenTime = 0;
				this.suspended = false;
			}
		}
	}

	@Override
	public final void onLeaveApplication() {
		Log.d("AD", "onLeaveApplication");
	}

	// AD显示、隐藏的runnable
	private Runnable showAdRunnable = new ShowAdTask(this);
	private Runnable hideAdRunnable = new HideAdTask(this);

	private long lastShownTime;
	private long lastHiddenTime;

	/**
	 * Both runnables are dropped before the ad view is destroyed and nulled, and setActive tests
	 * adView for null, so later setActive calls have no effect.
	 */
	public final void destroy() {
		this.showAdRunnable = null;
		this.hideAdRunnable = null;
		this.adView.destroy();
		this.adView = null;
	}

	@Override
	public final void run() {
		while (this.running) {
			if (this.suspended) {
				// no refresh while suspended
			} else {
				long now = System.currentTimeMillis();
				if (this.shown) {
					// A zero timestamp is seeded ten seconds in the past. The next pass, one
					// second later, then already measures 11000 ms against the 10000 ms limit and
					// flips the ad.
					if (this.lastShownTime <= 0) {
						this.lastShownTime = (now - 10000L);
					} else if (now - this.lastShownTime >= 10000L) {
						Main.gameView.post(hideAdRunnable);
						// Recording the hide time starts the hidden-phase timer that the else
						// branch measures.
						this.lastHiddenTime = now;
					}
				} else {
					if (this.lastHiddenTime <= 0) {
						this.lastHiddenTime = (now - 10000L);
					} else if (now - this.lastHiddenTime >= 10000L) {
						Main.gameView.post(this.showAdRunnable);
						this.lastShownTime = now;
					}
				}
			}
			try {
				sleep(1000L);
			} catch (InterruptedException e) {
			}
		}
	}

}
