/*
 * Background loader for EndingSlideshow. It loads the seven slides and the logo, splits the screen
 * into left and right halves, resets the slide state, and only then marks the scene loaded.
 */
package cn.garnetia.app.nnb.admob.wvga.ending;

import android.graphics.Bitmap;
import android.graphics.Rect;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.LoadingView;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

final class SlideshowLoader extends LoadingView
{
  private EndingSlideshow scene;

  SlideshowLoader(EndingSlideshow scene)
  {
    this.scene = scene;
  }

  @Override
  public final void prepare() {
    int fileCount = EndingSlideshow.slideFiles.length;
    this.scene.frames = new Bitmap[fileCount];
    // Files are read from the last index down, but progress still rises: i = 6 gives 0 and i = 0
    // gives 6*100/7 = 85, before the final 100.
    for (int i = fileCount - 1; i >= 0; i--) {
      this.scene.frames[i] = AppUtil.loadLibBitmap(Constants.imageDir + EndingSlideshow.slideFiles[i]);
      setProgress((fileCount - 1 - i) * 100 / fileCount);
    }
    this.scene.endLogo = AppUtil.loadLibBitmap(Constants.imageDir + "endlogo.png");
    this.scene.leftRect = new Rect(0, 0, Main.screenWidth >> 1, Main.screenHeight);
    this.scene.rightRect = new Rect(this.scene.leftRect.right, 0, Main.screenWidth, Main.screenHeight);
    this.scene.reset();
    this.scene.loaded = true;
    setProgress(100);
  }

  @Override
  public final void onFinish() {
    this.scene.loader = null;
  }
}
