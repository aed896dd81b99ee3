/*
 * Loading step for the menu screen. prepare creates five animated sprites on the shared MenuScreen
 * and then calls its initView. onFinish drops the screen's reference to its loader.
 */
package cn.garnetia.app.nnb.admob.wvga.menu;

import cn.garnetia.app.nnb.admob.wvga.LoadingView;
import cn.garnetia.app.nnb.admob.wvga.game.AnimatedSprite;

final class ScreenHandler extends LoadingView
{
	private MenuScreen scene;
	ScreenHandler(MenuScreen s)
	{
		scene = s;

	}
	@Override
	public void prepare()
	{
		scene.loadSprite = new AnimatedSprite("haomingzi.sprite", "haomingzi.png");

		scene.easySprite = new AnimatedSprite("xiaoniaoshijie.sprite", "xiaoniaoshijie.png");
		scene.hardSprite = new AnimatedSprite("kaoniaodiyu.sprite", "kaoniaodiyu.png"); 
		scene.goSprite = new AnimatedSprite("hongmen.sprite", "hongmen.png"); 
		scene.slideSprite = new AnimatedSprite("lanmen.sprite", "lanmen.png"); 

		// Called last, once all five sprite fields have been assigned.
		scene.initView();
	}
	@Override
	public void onFinish()
	{
		scene.loader = null;
	}
}
