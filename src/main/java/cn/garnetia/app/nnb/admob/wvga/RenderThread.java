/*
 * Game loop thread. Each frame polls touch input, locks the surface canvas, updates and then draws
 * the scene selected by the static state, and posts the canvas. Scenes are singletons chosen
 * through setState, which prepares the target scene and the ad setting before publishing the new
 * state. When ScreenAdaptor.scaling is on, scenes draw into its off-screen canvas, which is then
 * painted onto the surface. After each frame the loop ticks ServerRequester and yields until
 * frameDelay milliseconds have passed since the frame began.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import cn.garnetia.app.nnb.admob.wvga.ending.EndingScene;
import cn.garnetia.app.nnb.admob.wvga.ending.EndingSlideshow;
import cn.garnetia.app.nnb.admob.wvga.game.GameScene;
import cn.garnetia.app.nnb.admob.wvga.random.TouchInput;
import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;

public final class RenderThread extends Thread {
	public static RenderThread instance = new RenderThread();

	public static Paint paint;
	
	private static int frameCount = 0;
	private static int fps;

	/**
	 * Volatile, so a false written from a dialog listener on the UI thread is seen at the loop's
	 * next frame check.
	 */
	private volatile boolean running;
	SurfaceHolder surfaceHolder;

	private static int state;
	private static int requestedState;
	
	private static boolean frameDirty;
	private static long frameDelay;

	/**
	 * run needs surfaceHolder, which only the other constructor sets.
	 */
	public RenderThread() {

	}

	public RenderThread(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
	}

	public static int getCurrentState() {
		return state;
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * state is assigned last, after the target scene has been created or initialised, so the next
	 * frame dispatches to a prepared scene. Values other than 1, 2, 3 and 5 are stored without
	 * preparation, and the loop then only clears the screen to black.
	 */
	public static void setState(int newState) {
		requestedState = newState;

		switch (requestedState) {

		// State 1 creates the menu if needed, resets it and turns ads off.
		case 1:
			if (MenuScreen.instance == null) {
				MenuScreen.instance = new MenuScreen();
			}
			MenuScreen.resetNames();
			MenuScreen.instance.setState((byte) 0);
			Main.instance.setAdEnabled(false);
			break;

		// State 2 restores the 35 ms frame delay, creates the game scene once, resets it and turns
		// ads on.
		case 2:
			if (35L >= 0L) {
				frameDelay = 35L;
			}
			if (GameScene.instance == null) {
				GameScene.instance = new GameScene();
			}
			GameScene.instance.setState((byte) 0);
			Main.instance.setAdEnabled(true);
			break;

		// State 3 chooses EndingScene or EndingSlideshow by unlockedFlags[9], the same test the
		// loop uses, so the loader started here belongs to the scene later updated and drawn.
		case 3:
			if (!Main.unlockedFlags[9]) {
				EndingScene.instance.startLoader();
			} else {
				EndingSlideshow.instance.startLoader();
			}
			Main.instance.setAdEnabled(true);
			break;
		case 5:
			SplashScreen.instance.init();
			break;
		default:
			break;
		}

		state = requestedState;
	}

	@Override
	public final void run() {
		long ticks;

		// paint is created only here, so code reading RenderThread.paint sees null until this
		// thread starts.
		paint = new Paint();
		frameDelay = 35L;

		Canvas c;

		while (running) {
			ticks = System.currentTimeMillis();

			frameDirty = false;
			
			// Input is polled before the canvas is locked, so this frame's scene update sees it.
			TouchInput.update();

			c = null;
			try {
				// If lockCanvas returns null, the drawing call on it throws inside the try and is
				// caught below; the finally block unlocks only a non-null canvas.
				c = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					
					try {
						// The update runs before drawing inside the same lock, so each frame
						// renders the state it just computed.
						switch (state) {
						case 1:
							MenuScreen.instance.update();
							break;

						case 2:
							GameScene.instance.update();
							break;

						case 3:
							if (!Main.unlockedFlags[9]) {
								EndingScene.instance.update();
							} else {
								EndingSlideshow.instance.update();
							}
							break;

						case 5:
							SplashScreen.instance.update();

							break;

						}
						
						
						c.drawColor(Color.BLACK);
						// In scaled mode the scene draws into ScreenAdaptor's canvas, and
						// ScreenAdaptor then paints that image onto the surface canvas.
						if (ScreenAdaptor.scaling) {
							Canvas canvas = ScreenAdaptor.getCanvas();
							canvas.drawColor(Color.BLACK);
							switch (state) {

							case 1:
								MenuScreen.instance.render(canvas);
								break;

							case 2:
								GameScene.instance.draw(canvas);
								break;

							case 3:
								if (!Main.unlockedFlags[9]) {
									EndingScene.instance.draw(canvas);
								} else {
									EndingSlideshow.instance.draw(canvas);
								}
								break;

							case 5:
								SplashScreen.instance.draw(canvas);
								break;

							}
							ScreenAdaptor.draw(c);
						} else {
							switch (state) {

							case 1:
								MenuScreen.instance.render(c);
								break;

							case 2:
								GameScene.instance.draw(c);
								break;

							case 3:
								if (!Main.unlockedFlags[9]) {
									EndingScene.instance.draw(c);
								} else {
									EndingSlideshow.instance.draw(c);
								}
								break;

							case 5:
								SplashScreen.instance.draw(c);
								break;

							}

						}
					} catch (Exception e) {
						
						// A scene exception is printed and the canvas is still posted, so one
						// failing frame does not end the loop.
						e.printStackTrace();
					}
				}
			} finally {
				if (c != null) {
					surfaceHolder.unlockCanvasAndPost(c);
				}
			}

			frameCount++;

			// ServerRequester gets exactly one tick per frame, outside the surface lock.
			ServerRequester.tick();

			// wait out the rest of the frame, or stop if the clock went backwards
			while (true) {
				Thread.yield();

				
				// Example: a frame that started at t=1000 and finished drawing at t=1020 yields
				// until t=1035 with the 35 ms delay; a clock set backwards exits at once.
				if (System.currentTimeMillis() >= ticks + frameDelay
						|| System.currentTimeMillis() < ticks) {
					break;
				}
			}
			fps = (int) (1000L / (System.currentTimeMillis() - ticks));
		}
	}
}
