package cn.garnetia.app.nnb.admob.wvga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.garnetia.app.nnb.admob.wvga.game.GameScene;
import cn.garnetia.app.nnb.admob.wvga.game.UnitTable;
import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;
import cn.garnetia.app.nnb.admob.wvga.scene.Scene;
import cn.garnetia.app.nnb.admob.wvga.scene.SpriteRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 6: play a level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayLevelTest {

	@Test
	public void newPlayerLoadsTheFirstLevelAndTheHeroWalksWhileTheSceneScrolls() {
		GameStart.launch();
		GameStart.until("the menu", () -> RenderThread.getCurrentState() == 1);
		MenuScreen.currentName = "Walker";
		RenderThread.setState(2); // as the menu does once a player is chosen
		assertTrue("the opening movie holds the game", GameScene.instance.faded);
		assertEquals(0, GameScene.stage);
		Main.instance.onActivityResult(1, 1, null);
		GameStart.until("play", () -> GameScene.instance.getState() == 1);

		// the level from its scene file, the hero of type 120 at its start
		assertEquals(1600, Scene.mapWidth);
		assertEquals(200, GameScene.instance.player.getX());
		assertEquals(400, GameScene.instance.player.getY());
		assertNotNull("the fire effect", SpriteRegistry.findSprite((byte) 0));

		// the first arrival's dialog holds the hero until its button is pressed
		GameStart.run("key 22 300");
		assertEquals(200, GameScene.instance.player.getX());
		GameStart.run("wait 3000");
		GameStart.run("tap 354 358");
		GameStart.until("the dialog closed", () -> GameScene.pendingEvent == -1);

		GameStart.run("key 22 1500");
		int x = GameScene.instance.player.getX();
		assertTrue("walked right: " + x, x > 400);
		assertEquals("the scene follows the hero", x - 400, Scene.scrollX);

		// the hero stays in the level's active area
		GameStart.run("key 21 3000");
		assertEquals(Scene.activeArea.left, GameScene.instance.player.getX());
		assertEquals(0, Scene.scrollX);
		assertTrue(GameScene.instance.elapsedTime > 0);

		// the hero's knock (action 8) is no bounce: he has none
		UnitTable.applyKnock(GameScene.instance.player, (byte) 1);
		assertFalse(UnitTable.checkBounce(GameScene.instance.player));
	}
}
