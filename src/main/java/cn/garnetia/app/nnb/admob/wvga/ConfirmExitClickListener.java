/*
 * On the button press, it clears the render thread's running flag so its frame loop ends, then
 * finishes the main activity.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class ConfirmExitClickListener implements
		DialogInterface.OnClickListener {

	private NoticeHandler owner;

	ConfirmExitClickListener(NoticeHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RenderThread.instance.setRunning(false);
		Main.instance.finish();
	}

}
