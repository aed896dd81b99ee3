/*
 * Ending slideshow that shows seven slides one after another in the left half of the screen, with
 * a logo centred in the right half. SlideshowLoader loads the images, builds both half-screen
 * rects and calls reset. update then fades each slide in, holds it and fades it out. After the
 * last slide it frees the bitmaps and sets render-thread state 1. Until loaded is set, draw shows
 * the loader instead.
 */
package cn.garnetia.app.nnb.admob.wvga.ending;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.garnetia.app.nnb.admob.wvga.RenderThread;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

public final class EndingSlideshow
{
public static EndingSlideshow instance = new EndingSlideshow();
  private byte phase = 0;
  private int alpha = 0;
  private int holdTimer = 0;
  private byte frameIndex = 0;
  SlideshowLoader loader;
  boolean loaded = false;
  Bitmap[] frames;
  Bitmap endLogo;
  Rect leftRect;
  Rect rightRect;
  static final String[] slideFiles = { "end01.jpg", "end02.jpg", "end03.jpg", "end04.jpg", "end05.jpg", "end06.jpg", "end07.jpg" };

  public final void startLoader() {
    this.loader = new SlideshowLoader(this);
    this.loader.start();
  }

  public final void draw(Canvas c) {
    if (!this.loaded) {
      if (this.loader != null) this.loader.draw(c); 
    }
    else {
      c.drawColor(-13426671);
      // The clip keeps the fade overlay inside the left half, and restore lifts it before the logo
      // is drawn on the right.
      c.save(Canvas.CLIP_SAVE_FLAG);
      c.clipRect(this.leftRect);
      AppUtil.drawBitmapInRect(c, this.frames[this.frameIndex], this.leftRect.width(), this.leftRect.height(), this.leftRect.left, this.leftRect.top, 20);
      c.drawARGB(255 - this.alpha, 51, 32, 17);
      c.restore();
      AppUtil.drawBitmapAligned(c, this.endLogo, this.rightRect.centerX(), this.rightRect.centerY(), 3);
    }
  }

  public final void reset() {
    this.frameIndex = 0;
    this.holdTimer = 60;
    this.phase = 0;
    this.alpha = 0;
  }

  public final void update() {
    if (!this.loaded) return;

    // phase 0 fades in, phase 4 fades out, any other phase holds the frame
    if (this.phase == 0) {
      // Each slide takes 26 updates to fade in (10 per step, clamped at 255), 60 to hold and 26 to
      // fade out, 112 in all.
      if(this.alpha < 255) {
        this.alpha += 10;
        if(this.alpha >= 255) {
          this.alpha = 255;
          this.holdTimer = 60;
          this.phase = 3;
        }
      }
    }
    else if (this.phase == 4) {
      if(this.alpha > 0) {
        this.alpha -= 10;
        if(this.alpha <= 0) {
          this.alpha = 0;
          // After the last slide has faded out, the scene frees its images and hands over rather
          // than wrapping to the first slide.
          if (this.frameIndex + 1 < this.frames.length) {
            this.frameIndex = (byte)(this.frameIndex+1);
            this.phase = 0;
          } else {
            this.loaded = false;
            this.frames = AppUtil.recycleBitmaps(this.frames);
            this.endLogo = AppUtil.recycleBitmap(this.endLogo);
            this.leftRect = (this.rightRect = null);
            RenderThread.setState(1);
          }
        }
      }
    } else if (this.holdTimer > 0) {
      this.holdTimer -= 1;
      if (this.holdTimer <= 0) {
        this.holdTimer = 0;
        this.phase = 4;
      }
    }
  }
}
