/*
 * Dialog click handler that renames the owner's archive file to its path plus ".old" and then
 * switches the app to scene 4.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

import java.io.File;

final class RenameSaveDialogListener implements DialogInterface.OnClickListener {
  private NoticeHandler owner;

  RenameSaveDialogListener(NoticeHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    // Any exception from the rename is swallowed, so the scene change below still runs.
    try {
      owner.owner.archiveFile.renameTo(new File(owner.owner.archivePath + ".old"));
    }
    catch (Exception e) {
    }
    Main.instance.changeScene(4);
  }
}
