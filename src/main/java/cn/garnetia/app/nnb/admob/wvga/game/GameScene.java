package cn.garnetia.app.nnb.admob.wvga.game;

import android.graphics.Canvas;

/**
 * 游戏场景
 */
public final class GameScene
{
	public static GameScene instance;

	public static byte stage;
	public static byte[] flags = new byte[31];
	public static byte[] keyBuffer = new byte[10];
	public static byte[] bufferB = new byte[3];
	public static byte[] buffer = new byte[3];
	public static byte[] unlocked = new byte[3];
	public static boolean enabled = true;
	public static boolean paused4;
	public static int lastKey = -1;

	public byte state = -1;
	public boolean faded;
	public GameState player = new GameState();
	public boolean restart, finished2, paused3;
	public int score, coins, combo, score2;
	public long elapsedTime;

	int screenWidth;
	int centerX;
	AnimatedSprite gestureHandler;
	IntroScene screen;

	public final void setState(byte s) { state = s; }
	public final byte getState() { return state; }
	public final void update2() {}
	public final void draw(Canvas canvas) {}
	public final void release() {}
	public final void setScene(byte level) {}
	final void updateLayout() {}
	public static byte[] getBuffer() { return keyBuffer; }
	public static byte getDirection() { return stage; }
	public static void setInputLocked(boolean locked) {}
}
