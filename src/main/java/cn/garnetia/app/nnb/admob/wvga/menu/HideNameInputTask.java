package cn.garnetia.app.nnb.admob.wvga.menu;

import android.view.View;

final class HideNameInputTask implements Runnable
{
	private MenuScreen scene;
	HideNameInputTask(MenuScreen scene)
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
