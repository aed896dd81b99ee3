/*
 * Dialog button listener that stops the render loop by clearing its running flag, then finishes
 * the main activity.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class AbortClickListener implements
		DialogInterface.OnClickListener {
	private NoticeHandler owner;


	AbortClickListener(NoticeHandler owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		RenderThread.instance.setRunning(false);
		Main.instance.finish();
	}

}
