/*
 * When the dialog is cancelled, it releases the game scene if one exists and switches the render
 * thread to state 1, which sets up the menu.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

import cn.garnetia.app.nnb.admob.wvga.game.GameScene;

final class SkipCancelListener implements
		DialogInterface.OnCancelListener {

	private NoticeHandler owner;

	SkipCancelListener(NoticeHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (GameScene.instance != null) {
			GameScene.instance.release();
		}
		RenderThread.setState(1);
	}
}
