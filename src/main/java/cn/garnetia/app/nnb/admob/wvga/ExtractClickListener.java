/*
 * On click, it starts extraction by building an UnzipTask with the handler's MessageRelay owner,
 * as case 6 of the handler does.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class ExtractClickListener implements
		DialogInterface.OnClickListener {
	
	private NoticeHandler owner;

	ExtractClickListener(NoticeHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new UnzipTask(owner.owner);
	}

}
