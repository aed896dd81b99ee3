package cn.garnetia.app.nnb.admob.wvga.game;

public final class CollisionSprite extends Sprite2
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
    public final boolean collidesWith(final Sprite2 sprite)
    {
        if (imageMode)
        {
            if (posX - (getBitmap().getWidth() >> 1) > sprite.getRight() ||
                    posX + (getBitmap().getWidth() >> 1) < sprite.getLeft() ||
                    posY - getBitmap().getHeight() > sprite.getBottom() ||
                    posY < sprite.getTop())
                return false;
        }
        else
        {
            if (getLeft() > sprite.getRight() || getRight() < sprite.getLeft())
                return false;

            if (getTop() > sprite.getBottom() || getBottom() < sprite.getTop())
                return false;
        }

        return true;
    }
}
