package cn.garnetia.app.nnb.admob.wvga;

import static cn.garnetia.app.nnb.admob.wvga.GameScreenTest.launch;
import static cn.garnetia.app.nnb.admob.wvga.GameScreenTest.play;
import static cn.garnetia.app.nnb.admob.wvga.GameScreenTest.resume;
import static cn.garnetia.app.nnb.admob.wvga.GameStart.tap;
import static cn.garnetia.app.nnb.admob.wvga.GameStart.until;
import static cn.garnetia.app.nnb.admob.wvga.GameScreenTest.walkToTheEnd;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.garnetia.app.nnb.admob.wvga.game.GameScene;
import cn.garnetia.app.nnb.admob.wvga.game.GameState;
import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 12: save and resume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveResumeTest {

	@After
	public void stopRenderThread() {
		if (Main.gameView != null) Main.gameView.surfaceDestroyed(null);
	}

	@Test
	public void playerContinuesAtTheSameLevelWithNodesBeansAndAchievements() {
		GameScene g = play("Zed", 0, 1);
		walkToTheEnd();
		GameStart.frames(10);
		tap(135, 155); // node 1
		tap(300, 315); // travel
		until("node 1", () -> GameScene.stage == 1 && g.getState() == 1);
		tap(748, 52);
		tap(630, 187); // exchange the first level's achievement
		assertEquals(10, g.player.beans);
		GameStart.run("key 4"); // the list closes
		GameStart.run("key 4"); // pause
		tap(680, 402); // exit
		until("the menu", () -> RenderThread.getCurrentState() == 1);

		// what a new process starts with
		GameScene.stage = 0;
		Arrays.fill(GameScene.nodeStates, (byte) 0);
		Arrays.fill(GameScene.flags, (byte) 0);
		g.player.beans = 0;
		resume("Zed");
		assertEquals(1, GameScene.stage);
		assertArrayEquals(new byte[] { 1, 1, 0, 0, 0, 0, 0, 0, 0, 0 }, GameScene.nodeStates);
		assertEquals(1, GameScene.flags[3]);
		assertEquals(-1, GameScene.pendingEvent);
		assertEquals(10, g.player.beans);
		tap(748, 52);
		tap(630, 187);
		assertEquals("already exchanged", 10, g.player.beans);
	}

	private static String values(GameScene g) {
		GameState p = g.player;
		return GameScene.stage + Arrays.toString(GameScene.flags) + Arrays.toString(GameScene.nodeStates)
				+ Arrays.toString(GameScene.petActive) + Arrays.toString(GameScene.hatActive) + Arrays.toString(GameScene.bookActive)
				+ Arrays.asList(p.curHp, p.maxHealth, p.curMp, p.maxMana, p.beans, p.attackPower, g.learnedFly, g.learnedDoodle,
						g.learnedLightning, p.hatType, p.curWear, p.maxWear, p.petType, p.grindCount, g.killEnemyCount, g.stealCount, g.killChickCount,
						g.usedDoodleCount, g.elapsedTime);
	}

	private static void fill(GameScene g, int v) {
		GameState p = g.player;
		GameScene.stage = (byte) (v + 2);
		for (int i = 0; i < GameScene.flags.length; i++) GameScene.flags[i] = (byte) ((i + v) % 3);
		for (int i = 0; i < GameScene.nodeStates.length; i++) GameScene.nodeStates[i] = (byte) ((i + v) % 2);
		for (byte[] b : new byte[][] { GameScene.petActive, GameScene.hatActive, GameScene.bookActive }) Arrays.fill(b, (byte) (v % 2));
		p.curHp = 50 + v; p.maxHealth = 150 + v; p.curMp = 30 + v; p.maxMana = 120 + v; p.beans = 700 + v;
		p.attackPower = 40 + v; g.learnedFly = g.learnedDoodle = g.learnedLightning = v % 2 == 1;
		p.hatType = (byte) (2 + v); p.curWear = 3 + v; p.maxWear = 5 + v; p.petType = (byte) (1 + v); p.grindCount = 9 + v;
		g.killEnemyCount = 11 + v; g.stealCount = 12 + v; g.killChickCount = 13 + v; g.usedDoodleCount = 14 + v; g.elapsedTime = 123456789012L + v;
	}

	@Test
	public void saveGameStateRoundTripsEveryValueAndAClearedSlotStartsAfresh() {
		launch();
		if (GameScene.instance == null) GameScene.instance = new GameScene();
		GameScene g = GameScene.instance;
		fill(g, 1);
		String kept = values(g);
		SaveStore.saveGameState("Rita");
		GameScene.firstToHome = false;
		SaveStore.saveFirstToHome("Rita");
		SaveStore.saveAchievements("Rita", new int[] { 5, 4 });
		fill(g, 2);
		SaveStore.loadGameState("Rita");
		assertEquals(kept, values(g));
		GameScene.stage = 0;
		SaveStore.loadMapNo("Rita");
		assertEquals(3, GameScene.stage);
		assertFalse(SaveStore.isFirstToHome("Rita"));
		assertArrayEquals(new int[] { 5, 4 }, SaveStore.loadAchievements("Rita"));

		SaveStore.clearSaveSlot("Rita");
		assertNull(SaveStore.loadAchievements("Rita"));
		assertTrue(SaveStore.isFirstToHome("Rita"));
		resume("Rita");
		assertEquals(0, GameScene.stage);
		assertArrayEquals(new byte[] { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, GameScene.nodeStates);
		assertEquals(0, g.player.beans);
		assertEquals(3, GameScene.pendingEvent);
		assertTrue(GameScene.firstToHome);
	}
}
