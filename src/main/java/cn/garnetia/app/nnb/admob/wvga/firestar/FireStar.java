/*
 * Animates one rising, drifting sprite drawn from a class-wide set of six bitmaps. Call
 * loadBitmaps before constructing any star, then setOrigin, then update once per frame before
 * draw. Update moves the star and rebuilds the matrix that draw uses. A hidden star waits for a
 * random start, then rises until it passes its limit above the origin and respawns.
 */
package cn.garnetia.app.nnb.admob.wvga.firestar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

public final class FireStar
{
  private float            angle;
  
  private Bitmap           bitmap;
  
  private static Bitmap[]  bitmaps;
  
  private double           fallLimit;
  
  private Matrix           matrix;
  private double           originX;
  
  private double           originY;
  
  private double           spreadX;
  
  private double           halfScreenHeight;
  
  private double           speedX;
  
  private double           speedY;
  
  private double           sway;
  
  private double           width;
  
  private double           x;
  
  private double           y;
  
  private boolean          visible;
  
  private FireStar(int type, final int spreadX, final int fallLimit)
  {
    // An out-of-range type is logged and falls back to bitmap 0, so the shared array must already
    // be loaded.
    if (type < 0 || type >= bitmaps.length)
    {
      Log.e("FireStarKernel", "array index is OUT OF BOUND:" + type + ": bmps length = " + bitmaps.length);
      type = 0;
    }
    this.bitmap = bitmaps[type];
    width = bitmap.getWidth();
    
    halfScreenHeight = Main.screenHeight >> 1;
    
    this.spreadX = spreadX;
    this.fallLimit = fallLimit;
    this.speedX = 0;
    // Higher types rise faster: type 0 gets 3 to 9 pixels per frame, type 5 gets 13 to 19.
    this.speedY = type * 2 + 3 + (Math.random() * 6);
    this.sway = Math.random();
    this.originX = 0;
    this.originY = 0;
    this.matrix = new Matrix();
    
  }
  
  public FireStar(final int type, final int spreadX, final int fallLimit, final byte ignored)
  {
    this(type, spreadX, fallLimit);
  }
  
  public final static void loadBitmaps()
  {
    // Loads only when the shared array is null, so repeat calls reuse the same bitmaps.
    if (bitmaps == null)
    {
      bitmaps = new Bitmap[6];
      
      bitmaps[0] = AppUtil.loadBitmapFromAssets(Constants.sceneDir + "firestar0.nem");
      
      bitmaps[1] = AppUtil.loadBitmapFromAssets(Constants.sceneDir + "firestar1.nem");
      
      bitmaps[2] = AppUtil.loadBitmapFromAssets(Constants.sceneDir + "firestar2.nem");
      
      bitmaps[3] = AppUtil.loadBitmapFromAssets(Constants.sceneDir + "firestar3.nem");
      
      bitmaps[4] = AppUtil.loadBitmapFromAssets(Constants.sceneDir + "firestar4.nem");
      
      bitmaps[5] = AppUtil.loadBitmapFromAssets(Constants.sceneDir + "firestar5.nem");
    }
  }
  
  public final static void recycleBitmaps()
  {
    bitmaps = AppUtil.recycleBitmaps(bitmaps);
  }
  
  // Places the star at a random point below the origin with a random rotation.
  private void respawn()
  {
    this.x = originX + (Math.random() * spreadX);
    // The star starts up to half the screen height above originY, for example 0 to 400 pixels on
    // an 800-pixel screen.
    this.y = originY - (Math.random() * halfScreenHeight);
    this.angle = AppUtil.randomInt(0, 360);
  }
  
  public final void setOrigin(final float x, final float y)
  {
    this.originX = x;
    this.originY = y;
  }
  
  public final void draw(final Canvas canvas)
  {
    if (visible)
    {
      canvas.drawBitmap(bitmap, matrix, null);
    }
    
  }
  
  public final void update(final float offsetX, final float offsetY)
  {
    if (visible)
    {
      this.x += speedX;
      this.y -= speedY;
      // Sway is a random walk added to horizontal speed each frame; the clamps keep speedX within
      // ±3 and sway within ±0.2.
      this.speedX = speedX + sway;
      this.sway += 0.4 * (Math.random() - 0.5);
      
      if (speedX >= 3)
      {
        speedX = 3;
      }
      
      if (speedX <= -3)
      {
        speedX = -3;
      }
      
      if (sway >= .2)
      {
        sway = .2;
      }
      
      if (sway <= -.2)
      {
        sway = -.2;
      }
      
      // Screen y grows downward, so at this point the star has risen fallLimit pixels above the
      // origin.
      if (y <= originY - fallLimit)
      {
        respawn();
      }
    }
    else
    {
      // About one frame in 500 reveals a hidden star, which staggers the stars' starts.
      if (Math.random() < 0.002)
      {
        visible = true;
        respawn();
      }
    }
    
    // The bitmap rotates about its top-left corner before it is moved, and the offset changes only
    // where it is drawn, not the stored position.
    matrix.reset();
    matrix.setRotate(angle);
    matrix.postTranslate((float) this.x + offsetX, (float) this.y + offsetY);
  }
  
}
