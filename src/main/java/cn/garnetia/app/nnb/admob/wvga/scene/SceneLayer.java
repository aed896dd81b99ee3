/*
 * Holds one layer of a scene: background ImageSprite items plus sprites split into a behind list
 * drawn before the items and a front list drawn after them. Each axis has a scroll mode. Mode 0
 * ignores scroll calls, mode 2 moves by offset times speed, and mode 1 moves a fixed step in the
 * offset's direction, as does any y mode other than 0 and 2. In x mode 3 the layer drifts on every
 * draw and tiles its items across wrapWidth. Sprites such as Actor read getScrollX and getScrollY
 * to move with the layer.
 */
package cn.garnetia.app.nnb.admob.wvga.scene;

import android.graphics.Canvas;

import cn.garnetia.app.nnb.admob.wvga.Main;

import java.util.ArrayList;

public final class SceneLayer {
	private byte xMode = 0;
	private byte yMode = 0;
	private int wrapWidth = Main.screenWidth; // width of the repeated space
	private int xStep = 0; // distance by pixel to jump
	private int yStep = 0;
	private float xSpeed = 0;
	private float ySpeed = 0;
	private int pendingScroll = 0;
	private float scrollX;
	private float scrollY;
	public byte type = 0;
	public boolean active = false;
	private int backCount;
	private int frontCount;
	public float offsetY = 0.0f;
	private int itemCount;
	private ArrayList items;
	private ArrayList backSprites;
	private ArrayList frontSprites;

	public SceneLayer() {
		items = new ArrayList();
		// The layer starts at the negation of Scene's scroll values.
		scrollX = -Scene.scrollX;
		scrollY = -Scene.scrollY;
	}

	public void addSprite(Sprite sprite) {
		if (sprite != null) {
			if (sprite.behind) {
				if (backSprites == null) {
					backSprites = new ArrayList();
				}
				backSprites.add(sprite);
				++ backCount;
			} else {
				if (frontSprites == null) {
					frontSprites = new ArrayList();
				}
				frontSprites.add(sprite);
				++ frontCount;
			}
		}
	}

	public void release() {
		itemCount = 0;
		if (items != null) {
			for (int i = items.size() - 1; i >= 0; --i) {
				((ImageSprite) items.get(i)).recycle();
			}
			items = null;
		}
		for (int i = 0; i < frontCount; ++i) {
			Sprite s = (Sprite) frontSprites.get(i);
		}
		frontSprites = null;
		for (int i = 0; i < backCount; ++i) {
			Sprite s = (Sprite) backSprites.get(i);
		}
		backSprites = null;
	}

	public void setMode(byte mode, boolean isX) {
		if (isX) {
			xMode = mode;
		} else {
			yMode = mode;
		}
	}

	public void setSpeed(float speed, boolean isX) {
		if (isX) {
			xSpeed = speed;
		} else {
			ySpeed = speed;
		}
	}

	public void setWrap(int width, int step) {
		wrapWidth = width;
		xStep = step;
	}

	public void setStep(int step, boolean isX) {
		if (isX) {
			xStep = step;
		} else {
			yStep = step;
		}
	}

	public void draw(Canvas g) {
		// draw actors, under the scene
		for (int i = 0; i < backCount; ++i) {
			((Sprite) backSprites.get(i)).draw(g);
		}
		// draw scene items
		if (xMode == 3) {
			// Consumes pendingScroll from the last scroll call: with xStep 2 and a pending 5,
			// scrollX rises by 3 this frame, and with nothing pending it drops by 2.
			scrollX -= xStep - pendingScroll;
			pendingScroll = 0;
			// Wrapping by one width keeps scrollX near -wrapWidth..wrapWidth; with a width of 800,
			// -801 becomes -1.
			if ((scrollX + wrapWidth) < 0) {
				scrollX += wrapWidth;
			} else if ((scrollX > wrapWidth)) {
				scrollX -= wrapWidth;
			}
			// Drawing each item at three offsets fills the screen wherever the wrap seam falls.
			for (int i = 0; i < itemCount; ++i) {
				((ImageSprite) items.get(i)).draw(g, scrollX - wrapWidth, scrollY);
				((ImageSprite) items.get(i)).draw(g, scrollX, scrollY);
				((ImageSprite) items.get(i)).draw(g, scrollX + wrapWidth, scrollY);
			}
		} else {
			for (int i = 0; i < itemCount; ++i) {
				((ImageSprite) items.get(i)).draw(g, scrollX, scrollY);
			}
		}
		// draw actors, over the scene
		for (int i = 0; i < frontCount; ++i) {
			((Sprite) frontSprites.get(i)).draw(g);
		}
	}

	public void scroll(int offX, int offY) {
		if ((offX != 0 || offY != 0) && !(xMode == 0 && yMode == 0)) {
			if (offX != 0) {
				if (xMode == 2) {
					scrollX += offX * xSpeed;
				} else if (xMode == 1) {
					scrollX += (offX > 0) ? xStep : -xStep;
				} else if (xMode == 3) {
					// The value is overwritten, not added, so only the last call before the next
					// draw counts.
					pendingScroll = offX;
				}
			}
			if (offY != 0 && yMode != 0) {
				if (yMode == 2) {
					scrollY += offY * ySpeed;
				} else {
					scrollY += (offY > 0) ? yStep : -yStep;
				}
			}
		}
	}

	public void addItem(ImageSprite item) {
		items.add(item);
		++itemCount;
	}

	public float getScrollX() {
		return scrollX;
	}

	public float getScrollY() {
		return scrollY;
	}
};
