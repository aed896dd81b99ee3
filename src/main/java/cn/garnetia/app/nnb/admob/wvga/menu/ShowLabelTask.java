/*
 * Runnable that empties the menu screen's name input and shows it with VISIBLE, doing nothing if
 * the input does not exist yet.
 */
package cn.garnetia.app.nnb.admob.wvga.menu;

import android.view.View;

final class ShowLabelTask implements Runnable
{
	private MenuScreen scene;
	ShowLabelTask(MenuScreen scene)
	{
		this.scene = scene;
	}
	@Override
	public void run()
	{
		if(scene.nameInput != null)
		{
			scene.nameInput.setText("");
			scene.nameInput.setVisibility(View.VISIBLE);
		}
	}
}
