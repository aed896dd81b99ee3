/*
 * Plain data on a sprite subclass: start and end points, a cell rectangle, an angle and speed, and
 * loop and finish flags; it has no methods of its own.
 */
package cn.garnetia.app.nnb.admob.wvga.game;

public final class SaveState extends UnitSprite {
    public int startX;
    public int startY;
    public int endX;
    public int endY;

    int cellX;
    int cellY;
    int cellW;
    int cellH;
    public boolean loaded = false;
    public boolean looping = false;
    public boolean finished = false;
    public int frameIndex4 = 0;
    double angle;
    double speed;
    boolean visible3;
}
