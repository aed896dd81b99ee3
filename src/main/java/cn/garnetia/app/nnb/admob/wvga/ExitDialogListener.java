/*
 * Dialog click handler that switches the app to scene 5 through Main.instance, whatever button id
 * is passed.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
  private NoticeHandler owner;

  ExitDialogListener(NoticeHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    Main.instance.changeScene(5);
  }
}
