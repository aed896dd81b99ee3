/*
 * Holds one loaded scene as static state: area rectangles, map size, bitmaps, layers grouped into
 * back, middle and fore lists, the scroll position, and the shake and scroll-to animations. load
 * reads one binary stream in a fixed order (header, areas, images, layers, effects) and uses the
 * loader the constructor created. Each frame the caller draws background, middle and foreground
 * layers. drawForeground also advances the shake and the scroll-to animation, so both move one
 * step per call. destroy releases layers, registered sprites and bitmaps and drops the loader, so
 * an instance must be constructed again before the next load.
 */
package cn.garnetia.app.nnb.admob.wvga.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;
import cn.garnetia.app.nnb.admob.wvga.random.BitmapLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 
 * 游戏场景类
 * <p>
 * 用于存储管理整个场景地图，包括背景层，动画图层，精灵，角色等。<br>
 * 此类为static类
 * </p>
 * 
 */
public final class Scene {

	// 起始区域
	public static int initialArea = 0;
	// 白天、黑夜
	public static int timeOfDay = 0;

	// 当前场景背景颜色
	private static int backgroundColor = 0;

	// 当前地图高度
	public static int mapHeight;
	// 当前地图宽度
	public static int mapWidth;
	// 所有碰撞矩形
	public static int[][] collisionRects;
	// 当前激活区域
	public static Rect activeArea;

	/**
	 * Created by the constructor and nulled by destroy; load opens the scene directory through it
	 * and clears it once reading ends.
	 */
	private static BitmapLoader loader;
	private static Bitmap[] bitmaps;
	/**
	 * Holds every layer by its index in the file, with a null slot for each layer that failed to
	 * read. The back, middle and fore lists hold the same objects grouped by type in file order,
	 * which is also their draw order.
	 */
	private static SceneLayer[] layers;
	private static ArrayList backLayers;
	private static ArrayList middleLayers;
	private static ArrayList foreLayers;

	// 当前场景初始坐标
	public static int scrollX;
	public static int scrollY;
	/**
	 * Read from the scene header and returned by getStartX and getStartY; getStartY adds the shake
	 * offset.
	 */
	private static int startX;
	private static int startY;

	// 当前场景状况（抖动, 滚动）
	private static boolean shaking = false;
	/**
	 * True on frames whose active layers are drawn 5 pixels lower; drawForeground flips it each
	 * frame while shaking.
	 */
	private static boolean shakePhase = false;
	/**
	 * Counts the remaining shifted frames; it decreases only on frames where shakePhase was true.
	 */
	private static int shakeTime;
	private static boolean scrolling = false;
	/**
	 * Destination set by scrollTo, approached by at most scrollSpeed pixels per axis per frame.
	 */
	private static int targetX;
	private static int targetY;
	private static int scrollSpeed;

	// 天气状况
	public static int weather = 0;

	/**
	 * static类构造器
	 */
	public Scene() {
		// An existing loader is kept, so constructing more instances does not replace it.
		if (loader == null) {
			loader = new BitmapLoader();
		}
	}

	/**
	 * 
	 * 激活某个区域
	 * <p>
	 * 通过某个区域的index来激活当前场景相应区域
	 * </p>
	 */
	public static void activateArea(int index) {
		// Out-of-range indexes and scenes without areas are ignored. Each area entry holds left,
		// top, right and bottom.
		if ((collisionRects != null) && (index >= 0)
				&& (index < collisionRects.length)) {
			setActiveArea(collisionRects[index]);
		}
	}

	/**
	 * 
	 * 推动场景
	 * <p>
	 * 通过xVelocity, yVelocity来推动整个场景移动
	 * </p>
	 */
	public static void scrollBy(int xVelocity, int yVelocity) {
		// Manual scrolling is ignored while a scrollTo animation runs, so the two never move the
		// scene in the same frame.
		if ((!scrolling) && ((xVelocity != 0) || (yVelocity != 0))) {
			shiftWorld(xVelocity, yVelocity);
		}
	}

	// 以指定速度滚动到目标位置
	public static void scrollTo(int x, int y, int velocity) {
		// Rejects targets outside [0, mapWidth - screenWidth] by [0, mapHeight - screenHeight] and
		// targets equal to the current position. The movement itself happens step by step in
		// drawForeground.
		if ((velocity > 0) && (x >= 0) && (y >= 0)
				&& (x <= mapWidth - Main.screenWidth)
				&& (y <= mapHeight - Main.screenHeight)
				&& ((scrollX != x) || (scrollY != y))) {
			scrollSpeed = velocity;
			targetX = x;
			targetY = y;
			scrolling = true;
		}
	}

	// 设置某一个区域
	public static void setActiveAreaBounds(int x, int y, int right, int bottom) {
		// Requires a non-empty rectangle inside the map; invalid bounds keep the previous area.
		// activeArea must already exist, which load ensures before it activates the initial area.
		if ((x >= 0) && (right > x) && (right <= mapWidth) && (y >= 0)
				&& (bottom > y) && (bottom <= mapHeight)) {
			activeArea.set(x, y, right, bottom);
		}
	}

	// 绘制背景图
	public static void drawBackground(Canvas canvas, float parallax) {
		canvas.drawColor(backgroundColor);

		if (backLayers == null)
			return;

		int layerNum = backLayers.size();

		for (int i = 0; i < layerNum; ++i) {
			drawLayer(canvas, (SceneLayer) backLayers.get(i), parallax);
		}

	}

	// 绘制某个层
	private static void drawLayer(Canvas canvas, SceneLayer layer, float parallax) {
		if (layer != null) {
			// The shake and the layer offset are applied to the shared canvas and undone in
			// reverse order afterwards, so the next layer starts from the same transform.
			if (shakePhase && layer.active) {
				canvas.translate(0.0F, 5.0F);
			}
			// offsetY is scaled by the parallax factor. For example, offsetY 40 with parallax 0.5
			// moves the layer down 20 pixels.
			canvas.translate(0.0F, layer.offsetY * parallax);
			layer.draw(canvas);
			canvas.translate(0.0F, (-layer.offsetY) * parallax);
			if (shakePhase && layer.active) {
				canvas.translate(0.0F, -5.0F);
			}
		}
	}

	// 读区场景中区域
	private static void readAreas(DataInputStream dataInputStream) {
		try {
			// 场景中有多少区域
			int areaNum;

			areaNum = dataInputStream.readInt();
			// With no areas, neither the rectangles nor the map size are read, so the next int in
			// the stream is the image count.
			if (areaNum > 0) {
				// read map areas

				int[] temp = new int[2];
				temp[0] = areaNum;
				temp[1] = 4;

				// Same as new int[areaNum][4].
				collisionRects = (int[][]) Array.newInstance(Integer.TYPE, temp);
				for (int i = 0; i < areaNum; ++i) {
					collisionRects[i][0] = dataInputStream.readInt();
					collisionRects[i][1] = dataInputStream.readInt();
					collisionRects[i][2] = dataInputStream.readInt();
					collisionRects[i][3] = dataInputStream.readInt();
				}
				mapWidth = dataInputStream.readInt();
				mapHeight = dataInputStream.readInt();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 载入场景所需资源
	public static void load(String mapName) {
		// Clears shake and scroll state left over from an earlier scene.
		shaking = shakePhase = scrolling = false;
		shakeTime = 0;

		// The resource directory is the map name without its extension. For example, "town.map"
		// opens "town" under sceneDir, and a name without a dot is used whole.
		int pos = mapName.lastIndexOf('.');
		String dir;
		if (pos > 0) {
			dir = mapName.substring(0, pos);
		} else {
			dir = mapName;
		}

		loader.open(Constants.sceneDir + dir);

		DataInputStream inputStream;
		try {
			inputStream = loader.openStream(Constants.sceneDir + mapName);
			try {
				// The leading string is skipped. The sections below depend on this order: sprites
				// index into bitmaps, and effects index into layers.
				inputStream.readUTF();
				backgroundColor = inputStream.readInt();
				startX = inputStream.readInt();
				scrollX = inputStream.readInt();
				scrollY = inputStream.readInt();
				startY = inputStream.readInt();
				timeOfDay = inputStream.readInt();
				weather = inputStream.readInt();
				initialArea = inputStream.readInt();
			} catch (IOException e) {
				e.printStackTrace();
			}

			readAreas(inputStream);
			readImages(inputStream);
			readLayers(inputStream);
			readEffects(inputStream);

			inputStream.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		loader.clear();
		// The area is created empty after reading and then set from the initial area's entry.
		activeArea = new Rect();
		activateArea(initialArea);
	}

	// 设置当前激活区域
	public static void setActiveArea(int[] area) {
		if ((area == null) || (area.length != 4))
			return;
		
		setActiveAreaBounds(area[0], area[1], area[2], area[3]);
	}
	
	// 正在滚动显示场景状态
	public static boolean isScrolling() {
		return scrolling;
	}

	// 销毁场景资源
	public static void destroy() {
		Log.d("HGB","Sence onDestroy");
		// The grouped lists are dropped first; the layers array is then released in reverse order,
		// skipping null slots.
		backLayers = (middleLayers = (foreLayers = null));

		if (layers != null) {
			for (int i = layers.length - 1; i >= 0; --i) {
				if (layers[i] != null) {
					(layers[i]).release();
				}
			}
			layers = null;
		}
		SpriteRegistry.clear();

		AppUtil.recycleBitmaps(bitmaps);
		bitmaps = null;

		activeArea = null;
		// With the loader gone, the constructor must run again before the next load.
		loader = null;
		System.gc();
	}

	// 开始抖动
	public static void startShake(int time) {
		// A new phase starts only when no shake is running, so calling this during a shake just
		// resets the count. A zero time stops shaking. A negative time keeps shaking until
		// startShake(0), because the countdown only runs for positive counts.
		if ((time > 0) && (!shaking)) {
			shakePhase = true;
		}
		shakeTime = time;
		shaking = (time != 0 ? true : false);
	}

	// 移动整个场景图
	private static void shiftWorld(int xVelocity, int yVelocity) {
		// The scroll position moves opposite to the velocity while every layer moves by it; for
		// example, xVelocity -10 raises scrollX by 10.
		scrollX -= xVelocity;
		scrollY -= yVelocity;

		if (layers != null) {
			for (int i = 0, num = layers.length; i < num; ++i) {
				if (layers != null) {
					(layers[i]).scroll(xVelocity, yVelocity);
				}
			}
		}
	}

	// 绘制中间层
	public static void drawMiddle(Canvas canvas, float parallax) {
		if (middleLayers == null)
			return;

		int layerNum = middleLayers.size();
		for (int i = 0; i < layerNum; ++i) {
			drawLayer(canvas, (SceneLayer) middleLayers.get(i), parallax);
		}
	}

	// 读取每层的图片
	private static void readImages(DataInputStream inputStream) {
		try {
			int imageCount;
			imageCount = inputStream.readInt();

			if (imageCount > 0) {
				String imageName;
				bitmaps = new Bitmap[imageCount];
				for (int i = 0; i < imageCount; ++i) {
					imageName = inputStream.readUTF();
					if ((imageName != null) && (imageName.trim().length() > 0)) {
						if (!imageName.endsWith(".png")) {
							imageName = imageName + ".png";
						}

						imageName = Constants.sceneDir + imageName;
						bitmaps[i] = loader.loadImage(imageName);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 获取开始y坐标
	public static int getStartY() {
		// Matches the 5-pixel shift applied to active layers during a shake phase.
		return shakePhase ? startY + 5 : startY;
	}

	// 得到某个层
	public static SceneLayer getLayer(int num) {
		// Returns null for a negative or too-large index, or when no layers are loaded.
		return ((num >= 0) && (layers != null) && (num < layers.length)) ? layers[num]
				: null;
	}

	// 绘制前景
	public static void drawForeground(Canvas canvas, float parallax) {
		if (foreLayers != null) {
			int layerNum = foreLayers.size();

			for (int i = 0; i < layerNum; ++i) {
				drawLayer(canvas, (SceneLayer) foreLayers.get(i), parallax);
			}
		}

		if (shaking) {
			// Shifted frames alternate with unshifted ones, and the count drops only on shifted
			// frames. With time 3, active layers are shifted on frames 1, 3 and 5, and the
			// decrement to zero on frame 5 ends the shake.
			if ((shakePhase) && (shakeTime > 0) && (--shakeTime == 0)) {
				shaking = false;
			}
			shakePhase = !shakePhase;
		} else {
			// Makes the frame after a shake ends draw unshifted.
			shakePhase = false;
		}

		if (scrolling) {
			// Each axis moves at most scrollSpeed per frame and lands exactly on the last step.
			// For example, with scrollX 0, target 25 and speed 10, the velocities are -10, -10 and
			// then scrollX - targetX = -5, reaching 25 on the third frame. Both axes move in the
			// same frame.
			if (targetX > scrollX) {
				shiftWorld(scrollX + scrollSpeed > targetX ? scrollX - targetX
						: -scrollSpeed, 0);
			} else if (targetX < scrollX) {
				shiftWorld(scrollX - scrollSpeed < targetX ? scrollX - targetX
						: scrollSpeed, 0);
			}
			if (targetY > scrollY) {
				shiftWorld(0, scrollY + scrollSpeed > targetY ? scrollY
						- targetY : -scrollSpeed);
			} else if (targetY < scrollY) {
				shiftWorld(0, scrollY - scrollSpeed < targetY ? scrollY
						- targetY : scrollSpeed);
			}
			// Scrolling ends only when both axes have arrived.
			if ((targetX == scrollX) && (targetY == scrollY))
				scrolling = false;
		}
	}

	// 读取层
	private static void readLayers(DataInputStream inputStream) {
		try {
			SceneLayer layer;
			int layerNum = inputStream.readInt();
			if (layerNum > 0) {
				layers = new SceneLayer[layerNum];
			}
			for (int i = 0; i < layerNum; ++i) {
				layer = readLayer(inputStream);
				// A layer that fails to read leaves a null slot at its index and joins no list.
				if (layer == null)
					continue;

				layers[i] = layer;
				// Type 0 goes behind, type 1 into the middle, and any other type into the
				// foreground.
				if (layer.type == 0) {
					if (backLayers == null) {
						backLayers = new ArrayList();
					}
					backLayers.add(layer);
				} else if (layer.type == 1) {
					if (middleLayers == null) {
						middleLayers = new ArrayList();
					}
					middleLayers.add(layer);
				} else {
					if (foreLayers == null) {
						foreLayers = new ArrayList();
					}
					foreLayers.add(layer);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取抖动偏移量
	public static int getShakeOffset() {
		return shakePhase ? 5 : 0;
	}

	// 读取某层
	private static SceneLayer readLayer(DataInputStream inputStream) {
		SceneLayer layerTemp = null;
		try {
			byte mode;

			{
				layerTemp = new SceneLayer();
				// Record layout: type byte, active flag, offsetY float, two mode blocks, then the
				// sprite count and the sprites.
				layerTemp.type = inputStream.readByte();
				layerTemp.active = inputStream.readBoolean();
				layerTemp.offsetY = inputStream.readFloat();

				// In the first mode block (flag true), mode 1 is followed by an int step, mode 2
				// by a float speed, and mode 3 by two ints for setWrap; other modes carry no data.
				mode = inputStream.readByte();
				layerTemp.setMode(mode, true);
				if (mode == 1) {
					layerTemp.setStep(inputStream.readInt(), true);
				} else if (mode == 2) {
					layerTemp.setSpeed(inputStream.readFloat(), true);
				} else if (mode == 3) {
					layerTemp.setWrap(inputStream.readInt(),
							inputStream.readInt());
				}

				// The second mode block (flag false) has no mode 3 case, so a mode 3 here reads no
				// parameters.
				mode = inputStream.readByte();
				layerTemp.setMode(mode, false);
				if (mode == 1) {
					layerTemp.setStep(inputStream.readInt(), false);
				} else if (mode == 2) {
					layerTemp.setSpeed(inputStream.readFloat(), false);
				}

				int len = inputStream.readInt();
				for (int i = 0; i < len; ++i) {
					// A sprite that fails to read is passed on as null.
					layerTemp.addItem(readImageSprite(inputStream));
				}
			}
		} catch (IOException e) {
			layerTemp = null;
			e.printStackTrace();
		}

		return layerTemp;
	}

	// 获取开始X坐标
	public static int getStartX() {
		return startX;
	}

	// 读取某个图形精灵
	private static ImageSprite readImageSprite(DataInputStream inputStream) {
		ImageSprite sprite = null;
		try {
			sprite = new ImageSprite();
			// Record layout: bitmap index, x, y, repeat type, optional step, flip code.
			int idx = inputStream.readInt();
			int x = inputStream.readInt();
			int y = inputStream.readInt();
			byte repeatType = inputStream.readByte();

			int step = 0;
			// Repeat type 1 reads an explicit step, and type 2 uses the bitmap width so copies sit
			// edge to edge. Any other value gives step 0, which draws a single copy.
			if (repeatType != 0) {
				if (repeatType == 1)
					step = inputStream.readInt();
				else if (repeatType == 2) {
					step = bitmaps[idx].getWidth();
				}
			}
			byte flip = inputStream.readByte();

			sprite.init(bitmaps[idx], x, y, step, flip);
		} catch (IOException e) {
			sprite = null;
			e.printStackTrace();
		}
		return sprite;
	}

	// 读取场景中的特效精灵
	private static void readEffects(DataInputStream inputStream) {
		try {
			int effectTypeNum = inputStream.readInt();
			if (effectTypeNum <= 0) {
				return;
			}
			
			// A table of effect types comes first, each with a type code, a target layer index and
			// a behind flag. Placements that follow refer to that table by index.
			byte[] effectTypes = new byte[effectTypeNum];
			int[] layerIndexes = new int[effectTypeNum];
			boolean[] behindFlags = new boolean[effectTypeNum];
			
			for (int i = 0; i < effectTypeNum; ++i) {
				effectTypes[i] = inputStream.readByte();
				layerIndexes[i] = inputStream.readInt();
				behindFlags[i] = inputStream.readBoolean();
			}
			
			int count = inputStream.readInt();
			if (count <= 0) {
				return;
			}
			
			Actor lastActor;
			Sprite[] sprites = new Sprite[effectTypeNum];
			String modelName = null;
			
			byte transform;
			int x;
			int y;
			int typeIdx;
			
			for (int i = 0; i < count; ++i) {
				typeIdx = inputStream.readInt();
				x = inputStream.readInt();
				y = inputStream.readInt();
				transform = inputStream.readByte();

				// The first placement of a table entry builds an Actor from the model's .sprite
				// and .png files. Later placements copy that Actor with their own transform and
				// position.
				if (sprites[typeIdx] == null) {
					switch (effectTypes[typeIdx]) {
					case 3:
						modelName = "snow";
						break;
					case 0:
						modelName = "xiaohuoyan";
						break;
					case 4:
						modelName = "rain";
						break;
					case 5:
						modelName = "huoguangzuo";
						break;
					case 6:
						modelName = "huoguangyou";
						break;
					case 7:
						modelName = "huo2";
						break;
					case 8:
						modelName = "huo1";
						break;
					case 9:
						modelName = "cangying1";
						break;
					case 10:
						modelName = "cangying2";
						break;
					case 11:
						modelName = "cangying3";
						break;
					case 12:
						modelName = "cangying4";
						break;
					case 13:
						modelName = "cangying5";
						break;
					case 14:
						modelName = "cangying6";
						break;
					case 15:
						modelName = "luhuo";
						break;
					case 16:
						modelName = "xiaogunlun";
						break;
					case 17:
						modelName = "dagunlun";
						break;
					case 18:
						modelName = "map";
						break;
					case 19:
						modelName = "petal";
						break;
					case 20:
						modelName = "maxituan";
						break;
					case 21:
						modelName = "child1";
						break;
					case 22:
						modelName = "child2";
						break;
					case 23:
						modelName = "child3";
						break;
					default:
						modelName = null;
					}
					// An unknown type code stops reading the remaining placements. The rain, snow
					// and petal models create no Actor, so their slot stays null and each of their
					// placements goes through the switch again without effect.
					if (modelName == null) {
						return;
					} else if (!"rain".equals(modelName) && !"snow".equals(modelName) && !"petal".equals(modelName)) {
						lastActor = new Actor(effectTypes[typeIdx], layers[layerIndexes[typeIdx]], behindFlags[typeIdx], modelName + ".sprite", modelName + ".png", transform);
						lastActor.setPosition(x, y);
						sprites[typeIdx] = lastActor;
					}
				} else {
					lastActor = new Actor((Actor) sprites[typeIdx], transform);
					lastActor.setPosition(x, y);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
