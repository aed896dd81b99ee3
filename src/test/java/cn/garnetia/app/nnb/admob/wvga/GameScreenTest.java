package cn.garnetia.app.nnb.admob.wvga;

import static cn.garnetia.app.nnb.admob.wvga.GameStart.tap;
import static cn.garnetia.app.nnb.admob.wvga.GameStart.until;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.KeyEvent;

import cn.garnetia.app.nnb.admob.wvga.game.AnimatedSprite;
import cn.garnetia.app.nnb.admob.wvga.game.DialogBox;
import cn.garnetia.app.nnb.admob.wvga.game.GameScene;
import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;
import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;
import cn.garnetia.app.nnb.admob.wvga.random.TouchInput;
import cn.garnetia.app.nnb.admob.wvga.scene.LevelMap;
import cn.garnetia.app.nnb.admob.wvga.scene.Scene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 7 to 11: pause, level map, achievements, event dialog, level cleared and ending. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreenTest {

	@After
	public void stopRenderThread() {
		if (Main.gameView != null) Main.gameView.surfaceDestroyed(null);
	}

	/** A player as SaveStore keeps one: at node stage, nodes 0 to open-1 open, the first arrival seen. */
	static void saved(String name, int stage, int open) {
		SaveStore.saveRecordInt(name, "mapno", stage);
		for (int i = 0; i < open; i++) SaveStore.saveRecordInt(name, "mapAtive" + i, 1);
		SaveStore.saveRecordInt(name, "eventData3", 1);
	}

	static void launch() {
		GameStart.launch();
		until("the menu", () -> RenderThread.getCurrentState() == 1);
	}

	/** Launches, then hands the player to the game as the menu does; a new player's movie ends at once. */
	static GameScene play(String name) {
		launch();
		return resume(name);
	}

	/** A player saved (see saved) plays. */
	static GameScene play(String name, int stage, int open) {
		launch();
		saved(name, stage, open);
		return resume(name);
	}

	static GameScene resume(String name) {
		MenuScreen.currentName = name;
		RenderThread.setState(2);
		if (GameScene.instance.faded) Main.instance.onActivityResult(1, 1, null);
		until("the level", () -> GameScene.instance.getState() == 1);
		return GameScene.instance;
	}

	static void walkToTheEnd() {
		Main.instance.onKeyDown(22, new KeyEvent(KeyEvent.ACTION_DOWN, 22));
		until("the right end clears the level", () -> GameScene.instance.getState() == 4);
		Main.instance.onKeyUp(22, new KeyEvent(KeyEvent.ACTION_UP, 22));
	}

	static void openMap() {
		tap(240, 55);
		GameStart.frames(10); // it slides down in 7
		assertFalse(LevelMap.isIdle());
	}

	static int movie() {
		Intent last = GameStart.started.get(GameStart.started.size() - 1);
		assertEquals(PlayMovie.class.getName(), last.getComponent().getClassName());
		return last.getIntExtra("videoID", -1);
	}

	@Test
	public void backKeyOrOnPausePausesUntilContinueAndExitSavesForTheMenu() {
		GameScene g = play("Pia", 0, 1);
		GameStart.run("key 4");
		assertEquals(2, g.getState());
		int x = g.player.getX();
		GameStart.run("key 22 300");
		assertEquals("nothing moves", x, g.player.getX());
		tap(120, 402); // continue
		assertEquals(1, g.getState());
		GameStart.run("key 22 300");
		assertTrue(g.player.getX() > x);

		openMap(); // then Android pauses the game under it
		GameStart.controller().pause();
		assertEquals(2, g.getState());
		GameStart.controller().resume();
		GameStart.frames(3);
		assertEquals("only continue goes on", 2, g.getState());
		g.player.beans = 321;
		tap(680, 402); // exit
		until("the menu", () -> RenderThread.getCurrentState() == 1);
		assertEquals(321, SaveStore.getRecordInt("Pia", "heroBean"));

		// back in the level, the map left open on exit does not hold the hero
		resume("Pia");
		x = g.player.getX();
		GameStart.run("key 22 300");
		assertTrue(g.player.getX() > x);
	}

	@Test
	public void smallMapOpensClosesThreeWaysAndTravelsToAnOpenNode() {
		GameScene g = play("Max", 0, 2);
		int x = g.player.getX();
		openMap();
		GameStart.run("key 22 300");
		assertEquals("the hero stays", x, g.player.getX());
		tap(316, 138); // node 2 is locked
		tap(745, 37); // the close button
		until("closed by its button", LevelMap::isIdle);
		assertEquals(0, GameScene.stage);

		openMap();
		GameStart.run("key 4");
		until("closed by the back key", LevelMap::isIdle);
		openMap();
		GameStart.run("drag 400 400 400 100");
		until("closed by a drag up", LevelMap::isIdle);

		openMap();
		tap(135, 155); // node 1 asks
		tap(500, 315); // cancel
		tap(745, 37);
		until("cancel went back to the map", LevelMap::isIdle);
		openMap();
		tap(135, 155);
		tap(300, 315); // travel
		until("node 1 loaded", () -> GameScene.stage == 1 && g.getState() == 1);
		assertEquals(1, SaveStore.getRecordInt("Max", "mapno"));
	}

	private Bitmap shot;
	private Canvas canvas;
	private final List<Point> flagPath = new ArrayList<>();
	private Bitmap flag;

	/** One frame as RenderThread.run makes it, drawn on the test's canvas; the flag's foot noted. */
	private void step() {
		TouchInput.update();
		GameScene.instance.update();
		shot.eraseColor(Color.BLACK);
		GameScene.instance.draw(canvas);
		Point p = find(shot, flag);
		if (p != null) {
			p.offset(flag.getWidth() >> 1, flag.getHeight());
			if (flagPath.isEmpty() || !p.equals(flagPath.get(flagPath.size() - 1))) flagPath.add(p);
		}
	}

	private void tapStep(int x, int y) {
		TouchInput.onTouchDown(x, y);
		step();
		step();
		TouchInput.onTouchUp(x, y);
		step();
		step();
	}

	/** Where the icon shows in the shot (its top left), found by the icon's centre colour. */
	static Point find(Bitmap shot, Bitmap icon) {
		int c = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
		Point in = first(icon, c), on = first(shot, c);
		return on == null ? null : new Point(on.x - in.x, on.y - in.y);
	}

	private static Point first(Bitmap b, int c) {
		int w = b.getWidth();
		int[] px = new int[w * b.getHeight()];
		b.getPixels(px, 0, w, 0, 0, w, b.getHeight());
		for (int i = 0; i < px.length; i++) if (px[i] == c) return new Point(i % w, i / w);
		return null;
	}

	private List<Point> fly(int nodeX, int nodeY, boolean asks, int node) throws InterruptedException {
		flagPath.clear();
		tapStep(240, 55);
		for (int i = 0; i < 8; i++) step();
		tapStep(nodeX, nodeY);
		if (asks) tapStep(300, 315);
		for (int i = 0; i < 500 && !(GameScene.stage == node && GameScene.instance.getState() == 1); i++) {
			step();
			Thread.sleep(10);
		}
		assertEquals(1, GameScene.instance.getState());
		return new ArrayList<>(flagPath);
	}

	private static List<Point> points(int... xy) {
		List<Point> l = new ArrayList<>();
		for (int i = 0; i < xy.length; i += 2) l.add(new Point(xy[i], xy[i + 1]));
		return l;
	}

	@Test
	public void theFlagFliesTheRouteBetweenTwoNodes() throws InterruptedException {
		play("Rex", 4, 8);
		Main.gameView.surfaceDestroyed(null); // the test makes the frames from here on
		shot = Bitmap.createBitmap(GameStart.W, GameStart.H, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(shot);
		flag = AppUtil.loadLibBitmap(Constants.imageDir + "flag.png");
		// from node 4 it flies at once: back along route 1, over the hub (node 3), out along route 2
		assertEquals(points(116, 324, 73, 293, 73, 247, 140, 231, 202, 235, 257, 265, 311, 273, 360, 309, 388, 371),
				fly(413, 334, false, 7));
		// from node 7 it asks first, then goes back along its own route
		assertEquals(points(388, 371, 360, 309, 311, 273, 257, 265), fly(285, 260, true, 6));
	}

	@Test
	public void achievementListExchangesUnlockedOnesForBeansUpTo999() {
		launch();
		saved("Ann", 0, 1);
		SaveStore.saveAchievements("Ann", new int[] { 1, 0 }); // the first one unlocked
		SaveStore.saveRecordInt("Ann", "heroBean", 990);
		GameScene g = resume("Ann");
		tap(748, 52); // things
		int x = g.player.getX();
		GameStart.run("key 22 300");
		assertEquals("the hero stays", x, g.player.getX());
		tap(630, 187); // exchange 10: past 999, the full notice instead
		assertEquals(990, g.player.beans);
		g.player.beans = 989;
		tap(630, 187);
		assertEquals("the notice holds the list", 989, g.player.beans);
		tap(400, 300); // the notice's button
		tap(630, 187);
		assertEquals(999, g.player.beans);
		assertEquals(1, SaveStore.loadAchievements("Ann")[1]);
		tap(630, 187);
		assertEquals("exchanged once", 999, g.player.beans);
		tap(700, 50); // close
		GameStart.run("key 22 300");
		assertTrue(g.player.getX() > x);
	}

	@Test
	public void firstArrivalDialogShowsOnceAndItsPagesLeadToItsButton() throws InterruptedException {
		GameScene g = play("Dee");
		assertEquals("a new player's first level opens with begin.mp4", 0, movie());
		assertEquals(3, GameScene.pendingEvent);
		GameStart.controller().pause(); // left with the dialog pending
		GameStart.controller().resume();
		tap(680, 402);
		until("the menu", () -> RenderThread.getCurrentState() == 1);
		saved("Old", 0, 1);
		resume("Old");
		assertEquals("the pending dialog stays with its level", -1, GameScene.pendingEvent);
		GameStart.run("key 4");
		tap(680, 402);
		until("the menu", () -> RenderThread.getCurrentState() == 1);

		resume("Dee");
		assertEquals(3, GameScene.pendingEvent);
		int x = g.player.getX();
		GameStart.run("key 22 300");
		assertEquals("the dialog holds the hero", x, g.player.getX());
		for (int i = 0; i < 60 && GameScene.pendingEvent >= 0; i++) tap(354, 358); // its button shows once the text has scrolled
		assertEquals(-1, GameScene.pendingEvent);
		assertEquals(1, GameScene.flags[3]);
		assertEquals(1, SaveStore.getRecordInt("Dee", "eventData3"));
		assertFalse(SaveStore.isFirstToHome("Dee"));

		// DialogBox's pages: the button shows on the last page only; a tap turns the page
		Main.gameView.surfaceDestroyed(null);
		shot = Bitmap.createBitmap(GameStart.W, GameStart.H, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(shot);
		Bitmap button = AppUtil.loadLibBitmap(Constants.imageDir + "newbutton01.png");
		DialogBox d = new DialogBox();
		d.open((byte) 0, 1);
		d.setPage(0, new String[] { "One.", "Two." }, new int[] { 0 }, false);
		d.showAt(Scene.scrollX + 400, Scene.scrollY + 420, 0);
		for (int i = 0; i < 60 && !d.isInteractive(); i++) dialogStep(d);
		for (int i = 0; i < 30; i++) dialogStep(d); // the page has shown a while (it turns by itself after 50)
		assertNull("no button on the first page", find(shot, button));
		TouchInput.onTouchDown(400, 330);
		dialogStep(d);
		TouchInput.onTouchUp(400, 330);
		dialogStep(d);
		Point b = find(shot, button);
		assertNotNull("the button on the last page", b);
		Paint text = new Paint();
		text.setTextSize(24); // the dialog's
		Paint.FontMetrics fm = text.getFontMetrics();
		int content = (int) (fm.descent - fm.ascent + 0.5) + 10 + button.getHeight(); // its line, the gap, the button
		assertEquals("the page's content is centred in the frame (y 239 to 378)",
				239 + ((139 - content) >> 1) + content - button.getHeight(), b.y);
		assertFalse(d.isDismissed());
		TouchInput.onTouchDown(b.x + 20, b.y + 20);
		dialogStep(d);
		TouchInput.onTouchUp(b.x + 20, b.y + 20);
		dialogStep(d);
		assertEquals(0, d.getClickedButton());
		d.close();
		for (int i = 0; i < 60 && !d.isClosed(); i++) dialogStep(d);
		assertTrue(d.isClosed());

		// a text dialog taller than its box scrolls when its text is dragged
		d = new DialogBox();
		d.open((byte) 0, 1);
		d.setPage(0, new String[] { String.join(" ", Collections.nCopies(120, "word")) }, null, true);
		d.showAt(Scene.scrollX + 400, Scene.scrollY + 420, 0);
		for (int i = 0; i < 60 && !d.isInteractive(); i++) dialogStep(d);
		TouchInput.onTouchDown(400, 240);
		dialogStep(d);
		TouchInput.onTouchMove(400, 140);
		dialogStep(d);
		assertTrue("scrolled up", (int) ReflectionHelpers.getField(d, "scrollOffset") < 0);
		TouchInput.onTouchUp(400, 140);
		dialogStep(d);

		// a sprite whose offset is reset draws where it stands
		AnimatedSprite sprite = new AnimatedSprite("dialogbox.sprite", "dialogbox.png");
		sprite.setVisible(true);
		sprite.setSequence(1);
		int[] before = new int[GameStart.W * GameStart.H], after = new int[before.length];
		shot.eraseColor(Color.BLACK);
		sprite.paintAt(canvas, 400, 420);
		shot.getPixels(before, 0, GameStart.W, 0, 0, GameStart.W, GameStart.H);
		sprite.resetOffset();
		shot.eraseColor(Color.BLACK);
		sprite.paintAt(canvas, 400, 420);
		shot.getPixels(after, 0, GameStart.W, 0, 0, GameStart.W, GameStart.H);
		assertArrayEquals(before, after);
	}

	private void dialogStep(DialogBox d) {
		TouchInput.update();
		shot.eraseColor(Color.BLACK);
		d.draw(canvas);
	}

	@Test
	public void clearedLevelOpensTheNextNodeAndTheMapToChoose() {
		GameScene g = play("Lu", 0, 1);
		walkToTheEnd();
		assertEquals(1, GameScene.nodeStates[1]);
		assertEquals(1, SaveStore.getRecordInt("Lu", "mapAtive1"));
		assertEquals("the cleared node's achievement", 1, SaveStore.loadAchievements("Lu")[0]);
		assertFalse("the map opens to choose", LevelMap.isIdle());
		GameStart.frames(10);
		tap(60, 60); // the same node plays it again
		until("node 0 again", () -> g.getState() == 1);
		assertEquals(0, GameScene.stage);
		assertEquals(Scene.getStartX(), g.player.getX());
	}

	@Test
	public void lastNodeClearedPlaysTheWinningMovieThenTheEndingSlidesThenTheMenu() {
		play("Vic", 9, 10);
		walkToTheEnd();
		GameStart.frames(2);
		assertEquals("wingame.mp4", Constants.movieFiles[movie()]);
		assertTrue(GameScene.instance.faded);
		GameStart.frames(5);
		assertEquals("the movie holds the game", 2, RenderThread.getCurrentState());
		Main.instance.onActivityResult(1, 1, null);
		until("the ending", () -> RenderThread.getCurrentState() == 3);
		until("the slides, then the menu", () -> RenderThread.getCurrentState() == 1);
		assertEquals(1 << 9, SaveStore.loadAchievements("Vic")[0]);
	}
}
