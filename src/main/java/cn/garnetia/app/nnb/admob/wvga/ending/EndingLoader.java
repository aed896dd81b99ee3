/*
 * Background loader for EndingScene. prepare loads the scene's bitmaps, places the restart button,
 * loads the player flags and resets the fade state, and it reports progress as it goes. The
 * scene's loaded flag is set last, so until everything is in place EndingScene draws this loader
 * instead of half-loaded images. onFinish then drops the scene's reference to the loader.
 */
package cn.garnetia.app.nnb.admob.wvga.ending;

import android.graphics.Bitmap;
import android.graphics.Rect;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.LoadingView;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;
import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;

final class EndingLoader extends LoadingView
{
  private EndingScene scene;

  EndingLoader(EndingScene scene)
  {
    this.scene = scene;
  }

  @Override
  public final void prepare() {
    int fileCount = EndingScene.characterFrames.length;
    this.scene.frames = new Bitmap[fileCount];
    for (int i = 0; i < fileCount; i++) {
      this.scene.frames[i] = AppUtil.loadLibBitmap(Constants.imageDir + EndingScene.characterFrames[i]);
      // Progress is spread over the 14 frame files: i = 7 gives 7*100/14 = 50, and the final 100
      // is set after the rest is ready.
      setProgress(i * 100 / fileCount);
    }
    this.scene.barUp = AppUtil.loadLibBitmap(Constants.imageDir + "barup.png");
    this.scene.barDown = AppUtil.loadLibBitmap(Constants.imageDir + "bardown.png");
    this.scene.restartBtn = AppUtil.loadLibBitmap(Constants.imageDir + "restart1.png");
    this.scene.backdrop = AppUtil.loadAssetBitmap(Constants.languageDir + "zhuanqu.img");
    // Places the button 20 px in from the bottom-right corner. On an 800x480 screen with a 100x40
    // button the rect is (680, 420, 780, 460).
    int x = Main.screenWidth - this.scene.restartBtn.getWidth() - 20;
    int y = Main.screenHeight - this.scene.restartBtn.getHeight() - 20;
    this.scene.restartRect = new Rect(x, y, x + this.scene.restartBtn.getWidth(), y + this.scene.restartBtn.getHeight());
    this.scene.frameIndex = 0;
    SaveStore.loadPlayerFlags(MenuScreen.currentName);
    // Starts with no press pending, fully black, on frame pair 0, in fade-in phase 0.
    this.scene.touchState = -1;
    this.scene.alpha = 0;
    this.scene.holdTimer = 60;
    this.scene.phase = 0;
    this.scene.loaded = true;
    setProgress(100);
  }

  @Override
  public final void onFinish() {
    this.scene.loader = null;
  }
}
