/*
 * Extends UnitSprite with public per-unit game state: health, counters, movement and status flags,
 * byte arrays, position and targeting fields. Callers read and write these fields by direct
 * assignment, and setMode is the only setter. The private static tables each hold two fixed
 * integer entries.
 */
package cn.garnetia.app.nnb.admob.wvga.game;

public final class SpriteConfig extends UnitSprite
{
	private static final int[] speedTable = {
		10, 20
	};
	private static final int[] rangeTable = {
		100, 100
	};
	private static final int[] heightTable = {
		50, 50
	};
	private static final int[] frameCounts = {
		4, 3
	};
	private static final int[] widthTable = {
		40, 40
	};
	private static final int[] delayTable = {
		10, 10
	};
	private static final int[] sizeTable = {
		160, 160
	};
	private static final int[] bounceTable = {
		80, 80
	};	
	/**
	 * Instance fields start at Java defaults (0, false, null) unless given an initializer here, so
	 * active, locked and hurt start false, stage, combo and mode start at 0, and target starts at
	 * -1.
	 */
	public byte kind;
	public int lives;
	public int score;
	public byte priority;
	public boolean dead;
	public int startX;
	public int startY;
	public int hp;
	public int maxHp;
	public float angle;
	public boolean active = false;
	public boolean jumping;
	public boolean falling;
	public boolean flipped;
	public int timer;
	public int damage;
	public int speed;
	public byte layer;
	public int attackRange;
	public int width;
	public int height;
	public int cooldown;
	public boolean shown;
	public boolean halted;
	public int stage = 0;
	public int coins;
	public int keys;
	public int wins;
	public int losses;
	public byte[] paletteData;
	public byte[] pixelData;
	public byte[] maskData;
	public byte[] frameData;
	public float scale;
	public int target = -1;
	public int maxDistance = 2000;
	public int combo = 0;

	/**
	 * Static, so every SpriteConfig instance shares one lastWidth and lastHeight value.
	 */
	public static int lastWidth;
	public static int lastHeight;
	public boolean locked = false;
	public byte mode = 0;
	public boolean hurt = false;
	/**
	 * Stores the byte as given, with no range check.
	 */
	public final void setMode(byte b) {
		mode = b;
	}
	
}
