/*
 * Runnable that empties the menu screen's name input and hides it with GONE, doing nothing if the
 * input does not exist yet.
 */
package cn.garnetia.app.nnb.admob.wvga.menu;

import android.view.View;

final class HideLabelTask implements Runnable
{
	private MenuScreen scene;
	HideLabelTask(MenuScreen scene)
	{
		this.scene = scene;
	}
	@Override
	public void run()
	{
		if(scene.nameInput != null)
		{
			scene.nameInput.setText("");
			scene.nameInput.setVisibility(View.GONE);
		}
	}
}
