/*
 * Keeps one static list of scene sprites. addSprite appends and builds the list whenever the count
 * is zero, findSprite returns the most recently added sprite of a type, and clear recycles images
 * and empties the registry.
 */
package cn.garnetia.app.nnb.admob.wvga.scene;

import cn.garnetia.app.nnb.admob.wvga.firestar.FireStar;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

import java.util.ArrayList;

/**
 * 
 * 精灵注册类
 * <p>
 * 用于存储管理场景中的所有精灵
 * </p>
 * 
 */
public final class SpriteRegistry {

	// 精灵Array
	private static ArrayList sprites;
	// 精灵总数
	private static int spriteCount = 0;

	/**
	 * 
	 * 查找精灵
	 * <p>
	 * 通过精灵type查找精灵
	 * </p>
	 */
	public static Sprite findSprite(byte type) {
		// Searches newest first, so among duplicates the last one added wins. With a count of zero
		// the list is not touched and null is returned.
		for (int i = spriteCount - 1; i >= 0; --i) {
			if (type == ((Sprite) sprites.get(i)).type) {
				return (Sprite) sprites.get(i);
			}
		}
		return null;
	}

	public static void clear() {
		for (int i = spriteCount - 1; i >= 0; --i) {
			Sprite sprite = (Sprite) sprites.get(i);
			// Sprites with zOrder 0 are cast to Actor, so any sprite registered with that order
			// must be an Actor.
			if (sprite.zOrder == 0) {
				AppUtil.recycleBitmap(((Actor) sprite).getModel()
						.getImage());
			}
		}
		sprites = null;
		// Resetting the count makes the next addSprite build a new list.
		spriteCount = 0;
		FireStar.recycleBitmaps();
		System.gc();
	}

	public static void addSprite(Sprite sprite) {
		if (sprite == null) {
			return;
		}
		if (spriteCount == 0) {
			sprites = new ArrayList();
		}
		sprites.add(sprite);
		++spriteCount;
	}
}
