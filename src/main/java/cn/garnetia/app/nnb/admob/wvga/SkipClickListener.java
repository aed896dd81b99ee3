/*
 * On the button press, it releases any existing game scene and moves the render thread to state 1,
 * which rebuilds and resets the menu.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

import cn.garnetia.app.nnb.admob.wvga.game.GameScene;

final class SkipClickListener implements
		DialogInterface.OnClickListener {
	
	private NoticeHandler owner;


	SkipClickListener(NoticeHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		if (GameScene.instance != null) {
			GameScene.instance.release();
		}
		RenderThread.setState(1);

	}
}
