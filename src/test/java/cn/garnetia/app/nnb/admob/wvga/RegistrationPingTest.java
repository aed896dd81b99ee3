package cn.garnetia.app.nnb.admob.wvga;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import standin.RegistrationServer;

/**
 * Job 15: the registration ping (ServerRequester, ServerCheckThread) to the server stand-in,
 * reached as the start reaches it: the JVM's HTTP proxy settings aimed at a free local port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationPingTest {
	private final String proxyHost = System.getProperty("http.proxyHost");
	private final String proxyPort = System.getProperty("http.proxyPort");
	private final List<HttpServer> servers = new ArrayList<>();

	@After
	public void restore() {
		servers.forEach(s -> s.stop(0));
		set("http.proxyHost", proxyHost);
		set("http.proxyPort", proxyPort);
	}

	@Test
	public void gamePingsTheStandInAfter450FramesAndStopsOnItsYes() {
		proxyTo(start(0, null));
		GameStart.launch(); // onCreate resets the interval and opens the pings
		ServerRequester.serverEnabled = false;
		GameStart.frames(200);
		GameStart.frames(200);
		assertFalse("no ping before 450 frames", ServerRequester.serverEnabled);
		long end = System.currentTimeMillis() + 20000;
		while (!(ServerRequester.serverEnabled && ServerRequester.autoRequestClosed)) {
			assertTrue("no 45:1 from the stand-in", System.currentTimeMillis() < end);
			GameStart.run("wait 50");
		}
		Main.gameView.surfaceDestroyed(null);
	}

	@Test
	public void encodedKeyReadsBack() {
		quietGame();
		String key = ServerRequester.requestKey;
		assertEquals(7, key.split(":", -1).length);
		assertEquals(key, RegistrationServer.decode(ServerRequester.encodeRequest(key)));
		String wide = "玩家:é:1:2:3:4:ü"; // bytes over 127 come out negative
		assertEquals(wide, RegistrationServer.decode(ServerRequester.encodeRequest(wide)));
	}

	@Test
	public void pingsComeAfterDoublingFrameCountsUntilTheyClose() throws Exception {
		quietGame();
		proxyTo(start(0, "45:3")); // a server error each time: the pings go on
		ServerRequester.resetInterval();
		ServerRequester.resumeAutoRequest();
		int[] at = new int[5];
		for (int i = 0, frames = 0; i < at.length; i++) {
			at[i] = frames += ticksToPing(20000);
		}
		assertArrayEquals(new int[] {450, 900, 1800, 3600, 7200}, at);
		assertFalse(ServerRequester.autoRequestClosed);
		assertEquals(-1, ticksToPing(30000)); // past 7200 frames they close
		assertTrue(ServerRequester.autoRequestClosed);
		assertEquals(5, ShadowLog.getLogsForTag("HGB").stream()
				.filter(l -> l.msg.equals("some error exist on sever")).count());
	}

	@Test
	public void refusalMarksDisabledAndYesClosesAndResetsThePings() throws Exception {
		quietGame();
		ServerRequester.resetInterval();
		ServerRequester.resumeAutoRequest();
		ServerRequester.serverEnabled = true;
		proxyTo(start(0, "45:2"));
		assertEquals(450, ticksToPing(1000));
		assertFalse(ServerRequester.serverEnabled);
		assertFalse(ServerRequester.autoRequestClosed);

		proxyTo(start(0, null)); // the stand-in reads the key: 45:1
		assertEquals(450, ticksToPing(1000));
		assertTrue(ServerRequester.serverEnabled);
		assertEquals(-1, ticksToPing(5000));
		ServerRequester.resumeAutoRequest();
		assertEquals(450, ticksToPing(5000)); // not 900: the interval was reset
	}

	/** A Main for Constants, with no render thread ticking beside the test. */
	private static void quietGame() {
		if (Main.instance == null) {
			GameStart.launch();
		}
		Main.gameView.surfaceDestroyed(null);
	}

	/** Ticks as the render thread does until a new ServerCheckThread starts; waits for its answer. */
	private static int ticksToPing(int max) throws Exception {
		Field field = ServerRequester.class.getDeclaredField("requestThread");
		field.setAccessible(true);
		Thread before = (Thread) field.get(null);
		if (before != null) {
			before.join(20000);
		}
		for (int i = 1; i <= max; i++) {
			ServerRequester.tick();
			Thread thread = (Thread) field.get(null);
			if (thread != before) {
				thread.join(20000);
				return i;
			}
		}
		return -1;
	}

	/** The stand-in, or a server giving a fixed answer the way the game reads it. */
	private HttpServer start(int port, String answer) {
		try {
			HttpServer server;
			if (answer == null) {
				server = RegistrationServer.start(port);
			} else {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				server.createContext("/", exchange -> {
					exchange.getRequestBody().readAllBytes();
					RegistrationServer.answer(exchange, answer);
				});
				server.start();
			}
			servers.add(server);
			return server;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static void proxyTo(HttpServer server) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void set(String name, String value) {
		if (value == null) {
			System.clearProperty(name);
		} else {
			System.setProperty(name, value);
		}
	}
}
