/*
 * Holds the player's stats on a sprite subclass as public fields that other code reads and changes
 * directly; the achievement panel, for example, adds rewards to beans. reset sets starting values
 * for only part of the fields.
 */
package cn.garnetia.app.nnb.admob.wvga.game;

public final class GameState extends UnitSprite {

    public int curHp;
    public int maxHealth;
    public int curMp;
    public int maxMana;
    public int maxStamina;
    public int beans;
    public int gold;
    public int experience;
    public int attackPower;
    private int hpRegenTicks;
    private int hpRegenStep;
    private int mpRegenStep;

    public int defense;
    public int speed;
    public int jumpCount;
    public float gravity;

    public int spawnDelay;
    public boolean dead;
    public long startTime2;

    public int lives;
    public int coins;
    public int respawnTime;
    public int stage;
    public boolean paused5 = false;
    public int frameCount2 = 0;
    public int moves;
    public boolean active = false;
    public byte lastDirection = -1;
    public byte nextDirection = -1;
    public byte hatType = -1;
    public int curWear = 1;
    public int maxWear = 1;
    public byte petType = -1;
    public int grindCount;

    /**
     * Leaves curHp, curMp, lives, coins, stage, direction, hat, wear, pet and grind fields
     * unchanged; it zeroes beans and experience and clears dead and active.
     */
    public final void reset() {
        maxHealth = 100;
        maxMana = 100;
        maxStamina = 100;
        gold = 100;
        experience = 0;
        attackPower = 20;
        hpRegenTicks = 20;
        hpRegenStep = 5;
        mpRegenStep = 0;
        defense = 0;
        jumpCount = 5;
        gravity = 40f;
        spawnDelay = 300;
        dead = false;
        startTime2 = 0;
        respawnTime = 1000;
        beans = 0;

        active = false;
    }
}
