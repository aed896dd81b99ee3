/*
 * Ending sequence that cycles through seven pairs of character images, each pair filling the left
 * and right halves of the screen under a black overlay that fades in, holds and fades out.
 * EndingLoader fills the bitmaps and resets the state. After that, each update call moves the fade
 * one step, and draw paints the current pair, the top and bottom bars and, once the ending has
 * been seen, a restart button. The first time the last pair is reached, endingSeen is set and the
 * player flags are saved. From then on, the back key or a press and release on the restart button
 * frees the images and sets render-thread state 1.
 */
package cn.garnetia.app.nnb.admob.wvga.ending;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.RenderThread;
import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;
import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;
import cn.garnetia.app.nnb.admob.wvga.random.TouchInput;

public final class EndingScene
{
public static EndingScene instance = new EndingScene();
  EndingLoader loader;
  boolean loaded = false;
  Bitmap[] frames;
  Bitmap restartBtn;
  Bitmap barUp;
  Bitmap barDown;
  Bitmap backdrop;
  byte phase = 0;
  int alpha = 0;
  int holdTimer = 0;
  int frameIndex = 0;
  Rect restartRect;
  private Rect hitRect;
  /**
   * Set to 1 when a press lands on the restart button; -1 means no such press is pending.
   */
  byte touchState = -1;
  /**
   * Stored as left/right pairs: pair k uses indices 2k and 2k+1, which gives seven pairs.
   */
  static final String[] characterFrames = { "end1l.png", "end1r.png", "end2l.png", "end2r.png", "end3l.png", "end3r.png", "end4l.png", "end4r.png", "end5l.png", "end5r.png", "end6l.png", "end6r.png", "end7l.png", "end7r.png" };
  public static boolean endingSeen = false;

  /**
   * Frees the bitmaps before leaving the scene. frameIndex, phase and holdTimer keep their values
   * here; EndingLoader resets them on the next load.
   */
  private void releaseImages()
  {
    this.loaded = false;
    this.restartRect = (this.hitRect = null);
    this.alpha = 0;
    AppUtil.recycleBitmaps(this.frames);
    AppUtil.recycleBitmap(this.restartBtn);
    AppUtil.recycleBitmap(this.barUp);
    AppUtil.recycleBitmap(this.barDown);
    this.backdrop = AppUtil.recycleBitmap(this.backdrop);
  }

  public final void startLoader() {
    this.loader = new EndingLoader(this);
    this.loader.start();
  }

  public final void draw(Canvas c) {
    if (!this.loaded) {
      if (this.loader != null) this.loader.draw(c); 
    }
    else {
      // frameIndex picks a pair, and each image is fitted to half the screen width and the full
      // screen height.
      AppUtil.drawBitmapInRect(c, this.frames[(this.frameIndex * 2)], Main.screenWidth >> 1, Main.screenHeight, Main.screenWidth >> 1, 0.0F, 24);
      AppUtil.drawBitmapInRect(c, this.frames[(this.frameIndex * 2 + 1)], Main.screenWidth >> 1, Main.screenHeight, Main.screenWidth >> 1, 0.0F, 20);
      // Black overlay whose opacity is the inverse of alpha: alpha 0 hides the pair completely and
      // 255 shows it fully. The bars are drawn afterwards, so the fade does not touch them.
      c.drawARGB(255 - this.alpha, 0, 0, 0);
      AppUtil.drawBitmapInRect(c, this.barUp, Main.screenWidth, this.barUp.getHeight(), 0.0F, 0.0F, 20);
      AppUtil.drawBitmapInRect(c, this.barDown, Main.screenWidth, this.barDown.getHeight(), 0.0F, Main.screenHeight, 36);
      if (endingSeen)
        AppUtil.drawBitmap(c, this.restartBtn, this.restartRect.left, this.restartRect.top);
    }
  }

  public final void update()
  {
    if (!this.loaded) return;
    if(endingSeen)
    {
      if(TouchInput.isBackPressed()) {
        releaseImages();
        System.gc();
        RenderThread.setState(1);
        return;
      }
      if(TouchInput.isTapped()) {
        // A press counts only if it lands inside the button, and the release must also land inside
        // it to trigger the restart.
        int x = (int)TouchInput.touchPoint.x;
        int y = (int)TouchInput.touchPoint.y;
        if(this.restartRect.contains(x, y)) this.touchState = 1;
      }
      if(TouchInput.isReleased()) {
        int x = (int)TouchInput.dragPoint.x;
        int y = (int)TouchInput.dragPoint.y;
        if((this.touchState == 1) && (this.restartRect.contains(x, y))) {
          this.touchState = -1;
          releaseImages();
          RenderThread.setState(1);
          return;
        }
      }
    }
    // phase 0 fades in, phase 2 fades out, any other phase holds the frame
    if (this.phase == 0) {
      // alpha rises by 10 per update, reaches 260 on the 26th call and is clamped to 255. The pair
      // then holds for 60 updates before phase 2 fades it out the same way.
      if(this.alpha < 255) {
        this.alpha += 10;
        if(this.alpha >= 255) {
          this.alpha = 255;
          this.holdTimer = 60;
          this.phase = 1;
        }
      }
    }
    else if (this.phase == 2) {
      if(this.alpha > 0) {
        this.alpha -= 10;
        if(this.alpha <= 0) {
          this.alpha = 0;
          // Moves to the next pair and wraps after the seventh, so the sequence loops. The first
          // move from index 5 to 6 marks the ending as seen and saves the flags.
          this.frameIndex = ((this.frameIndex + 1) % 7);
          if ((!endingSeen) && (this.frameIndex == 6)) {
            endingSeen = true;
            SaveStore.savePlayerFlags(MenuScreen.currentName);
          }
          this.phase = 0;
        }
      }
    } else if (this.holdTimer > 0) {
      this.holdTimer -= 1;
      if (this.holdTimer <= 0) {
        this.holdTimer = 0;
        this.phase = 2;
      }
    }
  }
}
