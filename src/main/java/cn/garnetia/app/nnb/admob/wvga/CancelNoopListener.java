/*
 * Cancel listener whose onCancel does nothing, so dismissing the dialog leaves the app state
 * unchanged.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class CancelNoopListener implements
		DialogInterface.OnCancelListener {

	private NoticeHandler owner;

	CancelNoopListener(NoticeHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {

	}
}
