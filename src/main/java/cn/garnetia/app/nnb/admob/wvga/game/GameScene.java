package cn.garnetia.app.nnb.admob.wvga.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.R;
import cn.garnetia.app.nnb.admob.wvga.RenderThread;
import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;
import cn.garnetia.app.nnb.admob.wvga.random.ButtonPad;
import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;
import cn.garnetia.app.nnb.admob.wvga.random.TouchInput;
import cn.garnetia.app.nnb.admob.wvga.scene.LevelMap;
import cn.garnetia.app.nnb.admob.wvga.scene.Scene;

import java.util.Arrays;

/**
 * 游戏场景：0 载入关卡，1 游戏中，2 暂停，4 过关选择地图
 */
public final class GameScene
{
	public static GameScene instance;

	/* 存档数据 */
	public static byte stage;							// 当前关卡（地图节点）
	public static byte[] flags = new byte[31];			// 事件标记
	public static byte[] nodeStates = new byte[10];		// 地图节点是否开启
	public static byte[] petActive = new byte[3];		// 宠物
	public static byte[] hatActive = new byte[3];		// 帽子
	public static byte[] bookActive = new byte[3];		// 书
	public static boolean firstToHome = true;			// 第一次到家
	public static boolean heroFalling;					// 新游戏：主角从空中落下
	public static int pendingEvent = -1;				// 待显示的事件对话

	private static boolean inputOpen = true;			// 地图打开时主角不接受输入

	public byte state = -1;
	public boolean faded;								// 播放动画时不更新
	public GameState player = new GameState();
	public boolean learnedFly, learnedDoodle, learnedLightning;
	public int killEnemyCount, stealCount, killChickCount, usedDoodleCount;
	public long elapsedTime;

	int screenWidth;
	int centerX;
	AnimatedSprite fallingHero;
	IntroScene loader;

	private LevelMap levelMap = new LevelMap();
	private AchievementPanel achievements;
	private DialogBox dialog;
	private ButtonPad pausePad;
	private Bitmap thingsButton;
	private RectF thingsRect;

	private boolean walking;
	private boolean touching;
	private long lastTick;

	public final void setState(byte s)
	{
		switch (s)
		{
		case 0:
			String name = MenuScreen.currentName;
			if (SaveStore.getRecordInt(name, "mapAtive0") == 1)
			{
				SaveStore.loadGameState(name);
				firstToHome = SaveStore.isFirstToHome(name);
			}
			else
			{
				// 新游戏
				player.reset();
				stage = 0;
				Arrays.fill(flags, (byte) 0);
				Arrays.fill(nodeStates, (byte) 0);
				nodeStates[0] = 1;
				killEnemyCount = stealCount = killChickCount = usedDoodleCount = 0;
				elapsedTime = 0;
				firstToHome = true;
				fallingHero = null;			// 上一次落下的主角已被IntroScene回收
				heroFalling = true;
				Main.instance.playMovie(0);
			}
			screenWidth = Main.screenWidth;
			state = s;
			loader = new IntroScene(this);
			loader.start();
			return;

		case 1:
			LevelMap.setSmallMapVisible(true);
			Main.instance.setAdEnabled(true);
			lastTick = 0;
			break;

		case 2:
			Main.instance.setAdEnabled(false);
			pausePad = new ButtonPad();
			pausePad.setup(null, AppUtil.loadLibBitmap(Constants.imageDir + "continu.png"),
					AppUtil.loadLibBitmap(Constants.imageDir + "exit.png"),
					Main.screenWidth >> 1, Main.screenHeight >> 1);
			break;
		}
		state = s;
	}

	public final byte getState()
	{
		return state;
	}

	/** 载入关卡（在IntroScene的线程中） */
	final void updateLayout()
	{
		new Scene();
		Scene.load("map" + stage + ".bin");
		loader.setProgress(40);

		byte type = 120;
		player.load(UnitTable.spriteFileName(type), UnitTable.pngFileName(type), type, (byte) 1,
				UnitTable.defaultState(type), (byte) 1);
		player.setPosition(Scene.getStartX(), Scene.getStartY());
		UnitTable.applyStand(player, (byte) 1);
		walking = false;
		touching = false;
		loader.setProgress(70);

		LevelMap.load();
		achievements = new AchievementPanel(MenuScreen.currentName);
		if (!AchievementPanel.isLoaded())
			AchievementPanel.loadBitmaps();
		thingsButton = AppUtil.loadLibBitmap(Constants.imageDir + "things.png");
		thingsRect = new RectF(Main.screenWidth - 20 - thingsButton.getWidth(), 20,
				Main.screenWidth - 20, 20 + thingsButton.getHeight());
		loader.setProgress(100);
	}

	public final void update()
	{
		if (faded)
			return;

		switch (state)
		{
		case 1:
			long now = System.currentTimeMillis();
			if (lastTick > 0)
				elapsedTime += now - lastTick;
			lastTick = now;
			Main.musicPlayer.playTrack(1 + stage % (Constants.musicResIds.length - 1));

			if (pendingEvent >= 0)
			{
				updateDialog();
			}
			else if (!LevelMap.isIdle())
			{
				levelMap.update();
			}
			else if (achievements.isShowing())
			{
				achievements.handleInput();
			}
			else if (TouchInput.isBackPressed())
			{
				setState((byte) 2);
			}
			else
			{
				if (TouchInput.isTapped())
				{
					float x = TouchInput.touchPoint.x;
					float y = TouchInput.touchPoint.y;
					if (LevelMap.smallMapRect.contains(x, y))
						levelMap.openDialog();
					else if (thingsRect.contains(x, y))
						achievements.show();
					else
						touching = true;
				}
				if (TouchInput.isReleased())
					touching = false;
				if (inputOpen)
					moveHero();
			}
			break;

		case 2:
			if (TouchInput.isTapped())
				pausePad.press(TouchInput.touchPoint.x, TouchInput.touchPoint.y);
			if (TouchInput.isReleased())
			{
				byte hit = pausePad.hitTest(TouchInput.dragPoint.x, TouchInput.dragPoint.y);
				pausePad.resetPressed();
				if (hit == 1)
				{
					pausePad.recycle();
					pausePad = null;
					setState((byte) 1);
				}
				else if (hit == 2)
				{
					SaveStore.saveGameState(MenuScreen.currentName);
					release();
					RenderThread.setState(1);
				}
			}
			break;

		case 4:
			if (stage == nodeStates.length - 1)
			{
				// 最后一关：胜利动画之后播放结局
				release();
				RenderThread.setState(3);
			}
			else
			{
				if (LevelMap.isIdle())
					levelMap.openDialog();
				levelMap.update();
			}
			break;
		}
	}

	/** 左右行走，场景随主角滚动；走到区域右端即过关 */
	private void moveHero()
	{
		int dir = 0;
		if ((TouchInput.buttonState & 16) != 0)
			dir = -1;
		else if ((TouchInput.buttonState & 32) != 0)
			dir = 1;
		else if (touching)
			dir = TouchInput.currentPoint.x < (Main.screenWidth >> 1) ? -1 : 1;

		byte facing = dir < 0 ? (byte) 0 : (byte) 1;
		if (dir == 0)
		{
			if (walking)
				UnitTable.applyStand(player, player.facing);
		}
		else if (!walking || player.facing != facing)
		{
			UnitTable.applyWalk(player, facing);
		}
		walking = dir != 0;
		if (!walking)
			return;

		int x = player.getX() + dir * 8;
		if (x < Scene.activeArea.left)
			x = Scene.activeArea.left;
		if (x > Scene.activeArea.right)
			x = Scene.activeArea.right;
		player.setX(x);

		int target = x - (Main.screenWidth >> 1);
		if (target > Scene.activeArea.right - Main.screenWidth)
			target = Scene.activeArea.right - Main.screenWidth;
		if (target < Scene.activeArea.left)
			target = Scene.activeArea.left;
		Scene.scrollBy(Scene.scrollX - target, 0);

		if (x == Scene.activeArea.right)
			clearLevel();
	}

	/** 过关：开启下一节点，解锁成就，打开地图选择 */
	private void clearLevel()
	{
		UnitTable.applyStand(player, player.facing);
		walking = touching = false;
		if (stage + 1 < nodeStates.length)
			nodeStates[stage + 1] = 1;
		achievements.unlock(stage);
		SaveStore.saveGameState(MenuScreen.currentName);
		state = 4;
		if (stage == nodeStates.length - 1)
			Main.instance.playMovie(6);
		else
			levelMap.openDialog();
	}

	/** 事件对话：显示一次，关闭后记录并存档 */
	private void updateDialog()
	{
		if (dialog == null)
		{
			dialog = new DialogBox();
			dialog.open((byte) 0, 1);
			dialog.setPage(0, new String[] { AppUtil.getStringResource(R.string.event_arrival) },
					new int[] { 0 }, false);
			dialog.showAt(Scene.scrollX + (Main.screenWidth >> 1), Scene.scrollY + Main.screenHeight - 60, 0);
		}
		else if (dialog.getClickedButton() == 0)
		{
			dialog.close();
		}
		else if (dialog.isClosed())
		{
			flags[pendingEvent] = 1;
			pendingEvent = -1;
			dialog = null;
			if (stage == 0)
			{
				firstToHome = false;
				SaveStore.saveFirstToHome(MenuScreen.currentName);
			}
			SaveStore.saveGameState(MenuScreen.currentName);
		}
	}

	public final void draw(Canvas canvas)
	{
		switch (state)
		{
		case 0:
			canvas.drawColor(Color.BLACK);
			AnimatedSprite falling = fallingHero;
			if (heroFalling && falling != null)
			{
				synchronized (falling)
				{
					if (heroFalling)
					{
						falling.paint(canvas);
						falling.nextFrame();
					}
				}
			}
			if (loader != null)
				loader.draw(canvas);
			break;

		case 1:
		case 2:
		case 4:
			Scene.drawBackground(canvas, 1.0f);
			if (state == 1 && !faded)
				player.drawAnimated(canvas, 2);
			else
				player.paint(canvas);
			Scene.drawMiddle(canvas, 1.0f);
			Scene.drawForeground(canvas, 1.0f);
			if (state == 1)
				AppUtil.drawBitmap(canvas, thingsButton, thingsRect.left, thingsRect.top);
			LevelMap.draw(canvas);
			if (state == 1)
			{
				achievements.draw(canvas);
				if (dialog != null)
					dialog.draw(canvas);
			}
			else if (state == 2)
			{
				pausePad.draw(canvas);
			}
			break;
		}
	}

	/** 离开关卡后改变关卡 */
	public final void setScene(byte level)
	{
		stage = level;
		SaveStore.saveGameState(MenuScreen.currentName);
		SaveStore.saveMapNo(MenuScreen.currentName);
		release();
		setState((byte) 0);
	}

	/** 释放关卡资源 */
	public final void release()
	{
		LevelMap.setSmallMapVisible(false);
		Scene.destroy();
		LevelMap.recycle();
		AchievementPanel.releaseBitmaps();
		DialogBox.release();
		player.release();
		if (pausePad != null)
		{
			pausePad.recycle();
			pausePad = null;
		}
		thingsButton = AppUtil.recycleBitmap(thingsButton);
		dialog = null;
		pendingEvent = -1;		// 待显示的事件对话属于这一关
		inputOpen = true;		// 地图打开时离开关卡
	}

	public static byte[] getNodeStates()
	{
		return nodeStates;
	}

	public static byte getStage()
	{
		return stage;
	}

	public static void setInputOpen(boolean open)
	{
		inputOpen = open;
	}
}
