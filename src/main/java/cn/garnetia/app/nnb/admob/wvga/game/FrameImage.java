/*
 * Holds a bitmap and its x, y position, bound to a GameScene at construction.
 */
package cn.garnetia.app.nnb.admob.wvga.game;

import android.graphics.Bitmap;

final class FrameImage
{
	int x;
	int y;
	Bitmap bitmap;
	private GameScene source;

	FrameImage(GameScene scene)
	{
		source = scene;
	}
}
