package cn.garnetia.app.nnb.admob.wvga;

import static cn.garnetia.app.nnb.admob.wvga.MenuOptionsTest.cover;
import static cn.garnetia.app.nnb.admob.wvga.MenuOptionsTest.menu;
import static cn.garnetia.app.nnb.admob.wvga.GameStart.tap;
import static cn.garnetia.app.nnb.admob.wvga.GameStart.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.garnetia.app.nnb.admob.wvga.ending.EndingScene;
import cn.garnetia.app.nnb.admob.wvga.game.GameScene;
import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;
import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 4 and 5: a new player; continue with, choose or delete a saved one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameStart.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerMenuTest {

	static void saveNames(String... names) {
		MenuScreen.names.clear();
		MenuScreen.names.addAll(Arrays.asList(names));
		SaveStore.saveNames();
	}

	static void gameFor(String name) {
		until("the game starts", () -> RenderThread.getCurrentState() == 2);
		assertEquals(name, MenuScreen.currentName);
		until("its level loads", () -> GameScene.instance.getState() == 1);
	}

	static void namePage() {
		until("the name page", () -> menu("state") == 3 && Main.instance.findViewById(R.id.input_name).isShown());
	}

	@Test
	public void newPlayerNamesChoosesModeAndStarts() {
		GameStart.launch();
		cover();
		tap(400, 430); // Start
		namePage();
		GameStart.run("text Alice");
		tap(650, 400); // OK box
		until("the mode choice after the intro and the name", () -> menu("state") == 6 && menu("step") == 1);
		assertEquals(View.GONE, Main.instance.findViewById(R.id.input_name).getVisibility());
		tap(510, 400); // hard
		assertTrue(MenuScreen.hardMode);
		tap(660, 400); // the door
		gameFor("Alice");
		assertEquals(Arrays.asList("Alice"), MenuScreen.names);
		Intent movie = GameStart.started.get(GameStart.started.size() - 1);
		assertEquals(PlayMovie.class.getName(), movie.getComponent().getClassName());
		MenuScreen.hardMode = false;
		SaveStore.loadPlayerFlags("Alice");
		assertTrue(MenuScreen.hardMode);

		GameStart.launch();
		cover();
		assertEquals("continue with", "Alice", MenuScreen.currentName);
		tap(400, 458); // the other row: the list
		assertEquals(2, menu("state"));
		tap(255, 405); // new user
		namePage();
		GameStart.run("text Alice");
		tap(650, 400);
		GameStart.frames(2);
		assertEquals(Main.instance.getString(R.string.msg_name_exist), ShadowToast.getTextOfLatestToast());
		assertEquals(3, menu("state"));
		GameStart.run("text Bea");
		tap(650, 400);
		until("the mode choice", () -> menu("state") == 6 && menu("step") == 1);
		tap(290, 400); // easy
		assertFalse(MenuScreen.hardMode);
		tap(660, 400);
		gameFor("Bea");
		assertEquals(Arrays.asList("Bea", "Alice"), MenuScreen.names);
		MenuScreen.resetNames();
		assertEquals(Arrays.asList("Bea", "Alice"), MenuScreen.names);
	}

	@Test
	public void continueChooseAndDeletePlayers() {
		GameStart.launch();
		saveNames("Amy", "Bob", "Cid"); // read when the splash ends
		SaveStore.saveRecordInt("Bob", "mapno", 3);
		cover();
		assertEquals("continue with", "Amy", MenuScreen.currentName);
		tap(400, 458); // the list
		assertEquals(2, menu("state"));
		tap(300, 250); // Cid
		tap(565, 405); // OK
		gameFor("Cid");
		assertEquals(Arrays.asList("Cid", "Amy", "Bob"), MenuScreen.names);

		GameStart.launch();
		cover();
		assertEquals("Cid", MenuScreen.currentName);
		tap(400, 458);
		tap(300, 250); // Bob
		tap(610, 250); // his delete button
		assertEquals("yes/no box", 6, menu("step"));
		tap(510, 238); // no
		assertEquals(2, menu("step"));
		assertEquals(3, SaveStore.getRecordInt("Bob", "mapno"));
		tap(610, 250);
		tap(290, 238); // yes
		assertEquals(0, menu("step"));
		assertEquals(Arrays.asList("Cid", "Amy"), MenuScreen.names);
		assertEquals(0, SaveStore.getRecordInt("Bob", "mapno"));
		tap(620, 45); // the close box
		assertEquals(1, menu("state"));
		cover();
		tap(400, 458);
		assertEquals(2, menu("state"));
		GameStart.run("key 4");
		assertEquals(1, menu("state"));
		cover();
		tap(400, 380); // continue
		gameFor("Cid");
		MenuScreen.resetNames();
		assertEquals(Arrays.asList("Cid", "Amy"), MenuScreen.names);
	}

	/** the name page slides in from any screen height, a multiple of its 50-pixel step too */
	@Test
	public void namePageSlidesInWhateverTheScreenHeight() {
		GameStart.launch();
		cover();
		Main.gameView.surfaceDestroyed(null); // the test runs the menu's frames
		MenuScreen.instance.setState((byte) 3);
		ReflectionHelpers.setField(MenuScreen.instance, "slideOffset", 400);
		for (int i = 0; i < 20 && menu("step") < 2; i++) MenuScreen.instance.update();
		assertEquals("the name input shows", 2, menu("step"));
	}

	/** the name list keeps its order; deleting a player clears his record, achievements and flags, not another's */
	@Test
	public void nameListAndSaveSlotsInSaveStore() {
		if (Main.instance == null) GameStart.launch(); // the first Main of this process
		Main.gameView.surfaceDestroyed(null); // no menu reads the list meanwhile
		saveNames("Cid", "Amy", "Bob");
		MenuScreen.resetNames();
		assertEquals(Arrays.asList("Cid", "Amy", "Bob"), MenuScreen.names);
		saveNames("Bob");
		MenuScreen.resetNames();
		assertEquals(Arrays.asList("Bob"), MenuScreen.names);

		for (String name : new String[] {"Amy", "Bob"}) {
			MenuScreen.hardMode = true;
			EndingScene.endingSeen = true;
			SaveStore.savePlayerFlags(name);
			SaveStore.saveRecordInt(name, "mapAtive0", 1);
			SaveStore.saveAchievements(name, new int[] {1, 2});
		}
		SaveStore.clearSaveSlot("Amy");
		SaveStore.loadPlayerFlags("Amy");
		assertFalse(MenuScreen.hardMode);
		assertFalse(EndingScene.endingSeen);
		assertEquals(0, SaveStore.getRecordInt("Amy", "mapAtive0"));
		assertNull(SaveStore.loadAchievements("Amy"));
		SaveStore.loadPlayerFlags("Bob");
		assertTrue(MenuScreen.hardMode);
		assertTrue(EndingScene.endingSeen);
		assertEquals(1, SaveStore.getRecordInt("Bob", "mapAtive0"));
		assertArrayEquals(new int[] {1, 2}, SaveStore.loadAchievements("Bob"));
	}
}
