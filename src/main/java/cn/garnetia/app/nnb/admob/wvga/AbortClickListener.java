package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class AbortClickListener implements
		DialogInterface.OnClickListener {
	private NoticeHandler owner;


	AbortClickListener(NoticeHandler owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(DialogInterface arg0,
			int arg1) {
		RenderThread.instance.setRunning(false);
		Main.instance.finish();
	}

}
