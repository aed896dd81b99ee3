/*
 * It does the same reset as the skip listeners, releasing any game scene and switching to state 1,
 * then opens the system wireless settings screen. The negative request code means no result is
 * delivered back, just as with startActivity.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import cn.garnetia.app.nnb.admob.wvga.game.GameScene;

final class WirelessSettingsListener implements
		DialogInterface.OnClickListener {

	private NoticeHandler owner;

	WirelessSettingsListener(NoticeHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		if (GameScene.instance != null) {
			GameScene.instance.release();
		}
		RenderThread.setState(1);
		Intent intent = new Intent(
				Settings.ACTION_WIRELESS_SETTINGS);
		Main.instance.startActivityForResult(intent, -1);
	}
}
