/*
 * When the not-enough-space dialog is cancelled, it stops the render loop and finishes the main
 * activity.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class NoSpaceCancelListener implements
		DialogInterface.OnCancelListener {

	private NoticeHandler owner;

	NoSpaceCancelListener(NoticeHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		RenderThread.instance.setRunning(false);
		Main.instance.finish();
	}
}
