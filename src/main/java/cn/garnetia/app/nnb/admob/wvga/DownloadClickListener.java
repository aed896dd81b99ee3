/*
 * On click, it asks AppUtil to install an APK file found under Constants.dataDir and stores the
 * call's result in Main.hasTestingApp.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

final class DownloadClickListener implements
		DialogInterface.OnClickListener {

	private NoticeHandler owner;

	DownloadClickListener(NoticeHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Main.hasTestingApp = AppUtil.installApk(Constants.dataDir
				+ "SendMail.apk");
	}

}
