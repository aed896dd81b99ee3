/*
 * Dialog click handler that holds the game thread's surface holder lock while it drops the current
 * GameScene and sets render-thread state 1.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

import cn.garnetia.app.nnb.admob.wvga.game.GameScene;

final class ResetDialogListener implements DialogInterface.OnClickListener {
  private NoticeHandler owner;

  ResetDialogListener(NoticeHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    synchronized (Main.gameView.gameThread.surfaceHolder) { // between two frames
      // The null check means a second click does nothing to the scene once it is gone.
      if (GameScene.instance != null) {
        GameScene.instance.release();
        GameScene.instance = null;
      }
      RenderThread.setState(1);
    }
  }
}
