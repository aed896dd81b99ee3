/*
 * Lays out and draws a modal pad over a dimmed screen: a centre image with up to two buttons, left
 * and right, along the bottom of a screen-sized area centred on a given point. setup computes
 * every rectangle from the bitmap sizes and that point. draw paints the pad, shifting a pressed
 * button slightly. hitTest and press map a touch point to a button. setup must run before draw;
 * recycle drops the rectangles, so setup is needed again before the next draw.
 */
package cn.garnetia.app.nnb.admob.wvga.random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import cn.garnetia.app.nnb.admob.wvga.Main;

public final class ButtonPad
{
  private Bitmap backdrop;
  private Bitmap centerBitmap;
  private Bitmap leftBitmap;
  private Bitmap rightBitmap;
  private RectF leftRect;
  private RectF rightRect;
  private RectF centerRect;
  private RectF screenRect;

  private float centerX;
  private float centerY;

  private boolean leftPressed;
  private boolean rightPressed;

  // 命中测试：哪个按钮
  public final byte hitTest(float x, float y)
  {
    // Left is tested first, so a point inside both rectangles counts as left (1). Right gives 2,
    // and a miss or a pad not yet set up gives -1.
    if (leftRect != null && leftRect.contains(x, y)) return 1;
    if (rightRect != null && rightRect.contains(x, y)) return 2;
    return -1;
  }

  public final void resetPressed()
  {
    leftPressed = false;
    rightPressed = false;
  }

  /**
   * Both buttons take their size from the left bitmap when it exists, else from the right one.
   * With a 480x800 screen, centre (240,400) and 100x40 buttons, screenRect is (0,0,480,800),
   * leftRect (50,710,150,750), rightRect (330,710,430,750), and the centre image moves up by
   * (40+50+5)/2 = 47.
   */
  public final void setup(Bitmap center, Bitmap left, Bitmap right, float cx, float cy)
  {
    centerX = cx;
    centerY = cy;

    Bitmap bg = null;
    backdrop = bg;
    centerBitmap = center;
    leftBitmap = left;
    rightBitmap = right;

    screenRect = new RectF();

    if (bg != null)
    {
      float w2 = bg.getWidth() >> 1;
      float h2 = bg.getHeight() >> 1;
      screenRect.set(centerX - w2, centerY - h2, centerX + w2, centerY + h2);
    }
    else
    {
      // Half of the screen size, so the area spans the whole screen around (cx, cy).
      float w2 = Main.screenWidth >> 1;
      float h2 = Main.screenHeight >> 1;
      screenRect.set(centerX - w2, centerY - h2, centerX + w2, centerY + h2);
    }

    int btnH = 0;
    if (leftBitmap != null || rightBitmap != null)
    {
      int btnW = 0;
      int bh = 0;
      if (leftBitmap != null)
      {
        bh = leftBitmap.getHeight();
        btnW = leftBitmap.getWidth();
      }
      else
      {
        bh = rightBitmap.getHeight();
        btnW = rightBitmap.getWidth();
      }

      if (leftBitmap != null)
      {
        // With no right button the left one is centred on centerX; the right-only branch below
        // subtracts btnW from centerX + btnW/2, which centres it the same way.
        float lx = rightBitmap == null ? (centerX - (btnW / 2)) : (screenRect.left + 50.0f);
        float by = screenRect.bottom - 50.0f;
        leftRect = new RectF(lx, by - bh, lx + btnW, by);
      }
      if (rightBitmap != null)
      {
        float rx = leftBitmap == null ? (centerX + (btnW / 2)) : (screenRect.right - 50.0f);
        float by = screenRect.bottom - 50.0f;
        rightRect = new RectF(rx - btnW, by - bh, rx, by);
      }

      // Height of the button strip including the 50px bottom margin and a 5px gap; it is halved
      // below to lift the centre image clear of the buttons.
      btnH = bh + 50 + 5;
    }

    if (centerBitmap != null)
    {
      centerRect = new RectF();
      int cw = centerBitmap.getWidth() >> 1;
      int ch = centerBitmap.getHeight() >> 1;
      centerRect.set(centerX - cw, centerY - ch, centerX + cw, centerY + ch);
      if (btnH > 0) centerRect.offset(0, -(btnH / 2));
    }

    leftPressed = false;
    rightPressed = false;
  }

  public final void draw(Canvas c)
  {
    c.drawColor(0xAA000000);	// 半透明黑色底

    if (backdrop != null) c.drawBitmap(backdrop, screenRect.left, screenRect.top, null);
    if (centerBitmap != null) c.drawBitmap(centerBitmap, centerRect.left, centerRect.top, null);

    if (leftBitmap != null)
    {
      // A pressed button is drawn 4px right and 2px down; the flag stays set until resetPressed or
      // setup clears it.
      float oy = leftPressed ? 2.0f : 0.0f;
      float ox = leftPressed ? 4.0f : 0.0f;
      c.drawBitmap(leftBitmap, leftRect.centerX() - (leftBitmap.getWidth() / 2) + ox, leftRect.centerY() - (leftBitmap.getHeight() / 2) + oy, null);
    }
    if (rightBitmap != null)
    {
      float oy = rightPressed ? 2.0f : 0.0f;
      float ox = rightPressed ? 4.0f : 0.0f;
      c.drawBitmap(rightBitmap, rightRect.centerX() - (rightBitmap.getWidth() / 2) + ox, rightRect.centerY() - (rightBitmap.getHeight() / 2) + oy, null);
    }
  }

  public final void recycle()
  {
    AppUtil.recycleBitmap(backdrop);
    AppUtil.recycleBitmap(centerBitmap);
    AppUtil.recycleBitmap(leftBitmap);
    AppUtil.recycleBitmap(rightBitmap);
    screenRect = null;
    centerRect = null;
    leftRect = null;
    rightRect = null;
  }

  public final void press(float x, float y)
  {
    // Only one flag is set per call, with left taking priority, matching hitTest.
    if (leftRect != null && leftRect.contains(x, y)) leftPressed = true;
    else if (rightRect != null && rightRect.contains(x, y)) rightPressed = true;
  }
}
