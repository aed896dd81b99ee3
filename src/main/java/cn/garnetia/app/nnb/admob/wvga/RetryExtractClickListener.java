/*
 * On click, it asks the main activity to change to scene 6, used here as the retry after a failed
 * extraction.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class RetryExtractClickListener implements
		DialogInterface.OnClickListener {
	
	private NoticeHandler owner;

	RetryExtractClickListener(NoticeHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Main.instance.changeScene(6);
	}
}
