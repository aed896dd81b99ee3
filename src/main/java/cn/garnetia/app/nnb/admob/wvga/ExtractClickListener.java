package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class ExtractClickListener implements
		DialogInterface.OnClickListener {
	
	private NoticeHandler owner;

	ExtractClickListener(NoticeHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		new UnzipTask(owner.owner);
	}

}
