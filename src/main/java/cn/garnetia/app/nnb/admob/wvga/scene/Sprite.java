/*
 * Base of scene objects: the constructor adds each sprite to its layer's front or back list
 * according to behind, so layer must be non-null; subclasses draw at posX, posY.
 */
package cn.garnetia.app.nnb.admob.wvga.scene;

import android.graphics.Canvas;

public abstract class Sprite {
	public byte zOrder = -1;
	public byte type = -1;
	public SceneLayer layer;
	public boolean behind;
	int posX;
	int posY;

	public Sprite(byte type, SceneLayer layer, boolean behind) {
		this.type = type;
		this.layer = layer;
		this.behind = behind;
		layer.addSprite(this);
	}

	public abstract void draw(Canvas g);

	public void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}
}
