/*
 * Tests whether this sprite overlaps another sprite's bounds on both axes and returns false as
 * soon as the boxes are apart on either one. With imageMode set, it builds its own box from the
 * image, centred horizontally on posX and extending upward from posY. Otherwise it uses its own
 * bound getters.
 */
package cn.garnetia.app.nnb.admob.wvga.game;

public final class CollisionSprite extends UnitSprite
{
    public float x, y;
    public byte type2;
    public boolean visible2 = false;
    public boolean mirrored, active = false;
    public boolean dead = false;
    public boolean hit = false;
    public int frameIndex3;
    public boolean centered;

    @Override
    public final boolean collidesWith(final UnitSprite sprite)
    {
        // The image box spans posX ± half the image width and runs from posY - height up to posY,
        // so posY is the image's bottom edge. Edges that touch count as a collision because only
        // strict inequalities reject.
        if (imageMode)
        {
            if (posX - (getImage().getWidth() >> 1) > sprite.getBoundRight() ||
                    posX + (getImage().getWidth() >> 1) < sprite.getBoundLeft() ||
                    posY - getImage().getHeight() > sprite.getBoundBottom() ||
                    posY < sprite.getBoundTop())
                return false;
        }
        else
        {
            if (getBoundLeft() > sprite.getBoundRight() || getBoundRight() < sprite.getBoundLeft())
                return false;

            if (getBoundTop() > sprite.getBoundBottom() || getBoundBottom() < sprite.getBoundTop())
                return false;
        }

        return true;
    }
}
