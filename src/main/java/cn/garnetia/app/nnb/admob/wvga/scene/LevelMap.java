/*
 * Runs a level-select map that slides down over the game, lets the player pick an unlocked node,
 * flies a flag along route points and slides back up before switching the scene. Static fields
 * hold bitmaps, hit rects, route data and the state machine, so the static draw can render without
 * an instance; instance methods drive the state machine. load must run before draw and update act,
 * and recycle undoes it. openDialog moves from STATE_STOP to STATE_OPENDIALOG, and update walks
 * through STATE_HOVER, then STATE_ASK or STATE_FLYTO, then STATE_CLOSEDIALOG back to STATE_STOP.
 * Any pending level is passed to GameScene.setScene only at that final step.
 */
package cn.garnetia.app.nnb.admob.wvga.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.game.GameScene;
import cn.garnetia.app.nnb.admob.wvga.log.Analytics;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;
import cn.garnetia.app.nnb.admob.wvga.random.TouchInput;

import java.util.ArrayList;

public final class LevelMap {
	public static final byte STATE_STOP = 0;
	public static final byte STATE_OPENDIALOG = 1;
	public static final byte STATE_HOVER = 2;
	public static final byte STATE_CLOSEDIALOG = 3;
	public static final byte STATE_FLYTO = 4;
	public static final byte STATE_ASK = 5;
	
	/**
	 * Shared by all instances and read by the static draw and isIdle, while scrollTarget,
	 * pathIndex and pathEnd belong to the instance that runs update.
	 */
	private static byte state = STATE_STOP;
	private static boolean smallMapVisible = false;
	
	private static final int DRAG_OFFSET = 40;
	private static final int SCROLL_SPEED = 80;

	/**
	 * -99 means nothing is pressed and 0 to 9 are node indexes; the PRESSED_ codes lie above that
	 * range, so update can test for a node with 0 <= index < 10.
	 */
	private static int pressedIndex = -99;
	private static final int PRESSED_RETURN = 21;
	private static final int PRESSED_FLYTO = 22;
	private static final int PRESSED_CANCEL = 23;
	
	private static boolean initialized = false;	
	private static byte pendingLevel = -1;
	private static byte currentLevel = 0;

	// buttons
	public static RectF smallMapRect;
	private static RectF closeButtonRect;
	private static RectF dialogRect;
	private static RectF leftButtonRect;
	private static RectF rightButtonRect;
	private static RectF[] nodeRects;
	
	// map data
	private static Bitmap mapBitmap;
	private static Bitmap smallMapBitmap;
	private static Bitmap lockBitmap;
	private static Bitmap dialogBitmap;
	private static Bitmap flagBitmap;
	private static Matrix flagMatrix;
	private static Matrix translateMatrix;
	private static Matrix flipMatrix;
	private static byte[] nodeStates;
	/**
	 * Holds the points the flag walks in STATE_FLYTO; buildPath fills it, and it is cleared when
	 * the map closes onto a pending level.
	 */
	private static ArrayList path;
	/**
	 * Indexed as routes[route][point] = {x, y} in screen pixels with the map at rest; route 3
	 * holds a single hub point that joins the other three routes.
	 */
	private static int[][][] routes;
	private static int[][] routeEnds;
	private static int offsetX;
	/**
	 * Holds the vertical offset of the map: -screenHeight while hidden above the screen and 0 when
	 * fully shown.
	 */
	private static int scrollY;
	/**
	 * Stays true from openDialog until the next update, which uses it to skip one frame of
	 * movement; draw also lowers the small map by 20 px while it is set.
	 */
	private static boolean scrolling;
	private int scrollTarget;
	private byte pathIndex = 0;
	private byte pathEnd = 0;

	public static void load() {
		mapBitmap = AppUtil.loadLibBitmap(Constants.imageDir + "map1.png");
		smallMapBitmap = AppUtil.loadLibBitmap(Constants.imageDir
				+ "smallmap.png");
		lockBitmap = AppUtil.loadLibBitmap(Constants.imageDir + "lock.png");
		flagBitmap = AppUtil.loadLibBitmap(Constants.imageDir + "flag.png");
		dialogBitmap = AppUtil.loadLibBitmap(Constants.imageDir + "map_dlg.png");
		offsetX = 0;
		scrollY = -Main.screenHeight;
		// small map rect
		if (Constants.isHvga) {
			smallMapRect = new RectF(150, 20, 150 + smallMapBitmap.getWidth(),
					20 + smallMapBitmap.getHeight());			
			// The close button starts at scrollY + 10, off screen with the hidden map; update
			// rebuilds it each time a slide ends.
			closeButtonRect = new RectF(offsetX + Main.screenWidth - 60, scrollY + 10, offsetX + Main.screenWidth,
					scrollY + 65);
		} else {
			smallMapRect = new RectF(196, 20, 196 + smallMapBitmap.getWidth(),
					20 + smallMapBitmap.getHeight());
			closeButtonRect = new RectF(offsetX + Main.screenWidth - 90,	scrollY + 10, offsetX + Main.screenWidth - 20,
					scrollY + 65);
		}
		// dialog rects
		int rawWidth = dialogBitmap.getWidth();
		int rawHeight = dialogBitmap.getHeight();
		// Centers the dialog; for example, a 300 px wide bitmap on a 480 px screen gives left =
		// (480 - 300) >> 1 = 90.
		int dialogLeft = (Main.screenWidth - rawWidth) >> 1;
		int dialogTop = (Main.screenHeight - rawHeight) >> 1;
		dialogRect = new RectF(dialogLeft, dialogTop, dialogLeft + rawWidth,
				dialogTop + rawHeight);
		// The left and right buttons split the bottom 70 px of the dialog at its center line.
		leftButtonRect = new RectF(dialogLeft, dialogRect.bottom - 70,
				dialogRect.centerX(), dialogRect.bottom);
		rightButtonRect = new RectF(dialogRect.centerX(), dialogRect.bottom - 70,
				dialogRect.right, dialogRect.bottom);
		// routes
		int[][] nodeClickRects = null;
		if (Constants.isHvga) {
			routes = new int[][][] {
					new int[][] { new int[] { 163, 143 }, new int[] { 181, 130 },
							new int[] { 192, 96 }, new int[] { 190, 82 },
							new int[] { 170, 67 }, new int[] { 142, 65 },
							new int[] { 107, 85 }, new int[] { 90, 107 },
							new int[] { 55, 97 }, new int[] { 50, 60 } },
					new int[][] { new int[] { 100, 160 }, new int[] { 80, 155 },
							new int[] { 50, 160 }, new int[] { 40, 168 },
							new int[] { 70, 208 }, new int[] { 95, 222 },
							new int[] { 105, 258 } },
					new int[][] { new int[] { 170, 175 }, new int[] { 190, 183 },
							new int[] { 215, 195 }, new int[] { 248, 225 },
							new int[] { 270, 250 }, new int[] { 300, 275 },
							new int[] { 335, 287 }, new int[] { 387, 267 } },
					new int[][] { new int[] { 125, 160 } } };
			nodeClickRects = new int[][] { new int[] { 20, 30, 80, 85 },
					new int[] { 65, 90, 110, 125 }, new int[] { 165, 75, 220, 120 },
					new int[] { 105, 145, 145, 175 },
					new int[] { 10, 150, 75, 210 },
					new int[] { 85, 240, 125, 275 },
					new int[] { 160, 160, 190, 190 },
					new int[] { 220, 195, 290, 260 },
					new int[] { 365, 240, 420, 290 }, new int[] { 120, 45, 160, 80 } };
		} else {
			routes = new int[][][] {
					new int[][] { new int[] { 251, 223 }, new int[] { 288, 202 },
							new int[] { 316, 183 }, new int[] { 332, 132 },
							new int[] { 304, 96 }, new int[] { 234, 99 },
							new int[] { 186, 124 }, new int[] { 147, 179 },
							new int[] { 97, 152 }, new int[] { 94, 122 } },
					new int[][] { new int[] { 140, 231 }, new int[] { 73, 247 },
							new int[] { 73, 293 }, new int[] { 116, 324 },
							new int[] { 151, 336 }, new int[] { 163, 378 },
							new int[] { 164, 430 } },
					new int[][] { new int[] { 257, 265 }, new int[] { 311, 273 },
							new int[] { 360, 309 }, new int[] { 388, 371 },
							new int[] { 446, 394 }, new int[] { 497, 433 },
							new int[] { 552, 452 }, new int[] { 620, 455 } },
					new int[][] { new int[] { 202, 235 } } };
			nodeClickRects = new int[][] { new int[] { 27, 26, 140, 128 },
					new int[] { 90, 120, 180, 185 }, new int[] { 273, 106, 360, 170 },
					new int[] { 175, 212, 244, 269 },
					new int[] { 26, 221, 127, 300 },
					new int[] { 141, 374, 213, 432 },
					new int[] { 250, 230, 320, 289 },
					new int[] { 367, 295, 460, 373 },
					new int[] { 603, 383, 700, 454 }, new int[] { 217, 36, 291, 104 } };
		}
		// route and point index of each level node
		routeEnds = new int[][] { new int[] { 0, 9 }, new int[] { 0, 7 },
				new int[] { 0, 2 }, new int[] { 3, 0 }, new int[] { 1, 3 },
				new int[] { 1, 6 }, new int[] { 2, 0 }, new int[] { 2, 3 },
				new int[] { 2, 7 }, new int[] { 0, 5 } };
		// node click rects
		nodeRects = new RectF[10];
		for (int i = 9; i >= 0; --i) {
			nodeRects[i] = new RectF(nodeClickRects[i][0], nodeClickRects[i][1],
					nodeClickRects[i][2], nodeClickRects[i][3]);
		}
		// init a few objects
		flipMatrix = new Matrix();
		translateMatrix = new Matrix();
		flagMatrix = new Matrix();
		pendingLevel = -1;
		pressedIndex = -99;
		path = new ArrayList<int[]>();
		scrolling = false;
		state = STATE_STOP;
		initialized = true;
	}

	/**
	 * Fills path from the current level's node to the node of levelindex and starts STATE_FLYTO.
	 * On one route it walks the point indexes in either direction, both ends included. Across
	 * routes it walks the start route back to point 0, adds the hub, then walks the end route from
	 * 0 upward. For example, level 4 {1,3} to level 7 {2,3} gives route 1 points 3, 2, 1, 0, the
	 * hub, then route 2 points 0 to 3, nine points in all. Starting or ending at level 3 adds the
	 * hub twice, so the flag holds there for one extra frame.
	 */
	private void buildPath(int levelindex) {
		int start = routeEnds[currentLevel][0];
		int startIndex = routeEnds[currentLevel][1];
		int end = routeEnds[levelindex][0];
		int endIndex = routeEnds[levelindex][1];
		int routeTemp, routeIndexTemp;
		int i;
		
		if (start == end) {
			// if in the same route
			routeTemp = start;
			if (startIndex > endIndex) {
				for (routeIndexTemp = startIndex; routeIndexTemp >= endIndex;
					 --routeIndexTemp) {
					path.add(routes[routeTemp][routeIndexTemp]);
				}
			} else {
				for (routeIndexTemp = startIndex; routeIndexTemp <= endIndex;
					 ++routeIndexTemp) {
					path.add(routes[routeTemp][routeIndexTemp]);
				}
			}
		} else {
			for (routeTemp = start, routeIndexTemp = startIndex; routeIndexTemp >= 0;
				 --routeIndexTemp) {
				// first to 3
				path.add(routes[routeTemp][routeIndexTemp]);
			}
			routeTemp = 3;
			routeIndexTemp = 0;
			// add 3th route
			path.add(routes[routeTemp][routeIndexTemp]);
			// then forward to end
			for (i = 0; i <= endIndex; ++i) {
				path.add(routes[end][i]);
			}
		}
		// pathEnd stays one point ahead of pathIndex so update can read the next point and turn
		// the flag toward it.
		pathIndex = 0;
		pathEnd = 1;
		state = STATE_FLYTO;
	}

	public static boolean isIdle() {
		return state == STATE_STOP;
	}

	/**
	 * Acts only when the map is not already opening and either the small map is shown or the game
	 * scene is in state 4. It places the flag on the current stage's node, blocks game input,
	 * pauses sound and disables the ad before the slide begins.
	 */
	public final void openDialog() {
		if ((state != STATE_OPENDIALOG) && 
			(smallMapVisible || 4 == GameScene.instance.getState())) {
			int flagX, flagY, routeTemp;
			nodeStates = GameScene.getNodeStates();
			currentLevel = GameScene.getStage();
			routeTemp = routeEnds[currentLevel][0];
			flagX = routes[routeTemp][routeEnds[currentLevel][1]][0];
			flagY = routes[routeTemp][routeEnds[currentLevel][1]][1];
			positionFlag(flagX, flagY);
			// The flip matrix is not reset here, so the flag keeps the facing it had at the end of
			// the last flight.
			flagMatrix.reset();
			flagMatrix.setConcat(translateMatrix, flipMatrix);
			scrollTarget = 0;
			state = STATE_OPENDIALOG;
			GameScene.setInputOpen(false);
			Main.soundManager.pauseAll();
			scrolling = true;
			Main.instance.setAdEnabled(false);
		}
	}

	/**
	 * Starts the slide back up; switching to any pending level waits until update sees that the
	 * slide has ended.
	 */
	private void closeDialog() {
		if (state != STATE_CLOSEDIALOG) {
			scrollTarget = -Main.screenHeight;
			state = STATE_CLOSEDIALOG;
			Main.instance.setAdEnabled(true);
		}
	}

	/**
	 * Scaling by -1 puts the bitmap between x = -width and 0; the post-translate by its width
	 * moves it back over the same box.
	 */
	private static void updateFlip(boolean flipped) {
		flipMatrix.reset();
		if (flipped) {
			flipMatrix.setScale(-1, 1);
			flipMatrix.postTranslate(flagBitmap.getWidth(), 0);
		} else {
			flipMatrix.setScale(1, 1);
		}
	}

	public static void setSmallMapVisible(boolean visible) {
		smallMapVisible = visible;
	}

	/**
	 * Moves the small map back to its starting position and keeps its size.
	 */
	public static void resetSmallMapRect() {
		if (smallMapRect != null) {
			smallMapRect.offsetTo(Constants.isHvga ? 150 : 196, 20);
		}
	}

	/**
	 * Clears initialized first so that draw and update do nothing; load must run again before the
	 * map can be used.
	 */
	public static void recycle() {
		initialized = false;
		flagBitmap = AppUtil.recycleBitmap(flagBitmap);
		mapBitmap = AppUtil.recycleBitmap(mapBitmap);
		smallMapBitmap = AppUtil.recycleBitmap(smallMapBitmap);
		lockBitmap = AppUtil.recycleBitmap(lockBitmap);
		dialogBitmap = AppUtil.recycleBitmap(dialogBitmap);
		flipMatrix = null;
		translateMatrix = null;
		flagMatrix = null;
		pressedIndex = -99;
		pendingLevel = -1;
		path = null;
		scrollY = -Main.screenHeight;
		closeButtonRect = null;
		smallMapRect = null;
		dialogRect = null;
		leftButtonRect = null;
		rightButtonRect = null;
		nodeRects = null;
		scrolling = false;
		nodeStates = null;
		routes = null;
		routeEnds = null;
	}

	/**
	 * Anchors the flag's bottom center on the point: a 40x50 flag at (100, 200) is drawn from (80,
	 * 150).
	 */
	private static void positionFlag(int x, int y) {
		translateMatrix.reset();
		translateMatrix.setTranslate(x - (flagBitmap.getWidth() >> 1), y
				- flagBitmap.getHeight());
	}

	public static void draw(Canvas g) {
		if (initialized) {
			// small map
			if (smallMapVisible) {
				AppUtil.drawBitmap(g, smallMapBitmap, smallMapRect.left,	
						scrolling ? smallMapRect.top + 20 : smallMapRect.top);
			}
			// main map
			if (null != mapBitmap && state != STATE_STOP) {
				Rect srcRect = new Rect(0, 0, mapBitmap.getWidth(), mapBitmap.getHeight());
				Rect dstRect = new Rect(offsetX, scrollY, Main.screenWidth + offsetX, Main.screenHeight + scrollY);
				Paint bPaint = new Paint();
				bPaint.setAntiAlias(true);
				g.drawBitmap(mapBitmap, srcRect, dstRect, bPaint);
				// lock on nodes still locked
				for (int i = 9; i >= 0; --i) {
					// Locks follow scrollY, unlike the flag, which is drawn only in states reached
					// after the slide has stopped at 0.
					if (nodeStates[i] == 0) {
						AppUtil.drawBitmapAligned(g, lockBitmap, nodeRects[i].centerX(), nodeRects[i].centerY() + scrollY,
									3);
					}
				}
				// flag
				if (state == STATE_HOVER || state == STATE_FLYTO || state == STATE_ASK) {
					g.drawBitmap(flagBitmap, flagMatrix, null);
				}
			}
			// small map dialog
			if (state == STATE_ASK) {
				// Dims everything drawn so far before the confirm dialog is drawn.
				g.drawColor(0xbb000000);
				AppUtil.drawBitmap(g, dialogBitmap, dialogRect.left, dialogRect.top);
			}
		}
	}

	/**
	 * Advances the state machine by one frame; it does nothing until load has run.
	 */
	public final void update() {
		float x, y;
		if (!initialized) {
			return;
		}
		if (state == STATE_OPENDIALOG) { // open level map
			if (scrolling) {
				scrolling = false;
				return;
			}
			// With SCROLL_SPEED 80 and a 480 px screen, the map moves from -480 to 0 in six
			// frames, clamped at scrollTarget.
			scrollY += SCROLL_SPEED;
			if (scrollY > scrollTarget) {
				scrollY = scrollTarget;
			}
			if (scrollY == scrollTarget) {
				//close btn modify
				if (Constants.isHvga) {
					// The close button is rebuilt at the new scrollY so its hit area matches where
					// it is drawn.
					closeButtonRect.set(offsetX + Main.screenWidth - 60, scrollY + 10, offsetX + Main.screenWidth, 
						scrollY + 65);
				} else {
					closeButtonRect.set(offsetX + Main.screenWidth - 90, scrollY + 10, offsetX + Main.screenWidth - 20, 
										  scrollY + 65);
				}
				state = STATE_HOVER;
			}
		} else if (state == STATE_CLOSEDIALOG) { // close level map
			scrollY -= SCROLL_SPEED;
			if (scrollY < scrollTarget) {
				scrollY = scrollTarget;
			}
			if (scrollY == scrollTarget) {
				//close btn modify
				if (Constants.isHvga) {
					closeButtonRect.set(offsetX + Main.screenWidth - 60, scrollY + 10, offsetX + Main.screenWidth, 
						scrollY + 65);
				} else {
					closeButtonRect.set(offsetX + Main.screenWidth - 90, scrollY + 10, offsetX + Main.screenWidth - 20, 
										  scrollY + 65);
				}
				state = STATE_STOP;
				GameScene.setInputOpen(true);
				Main.soundManager.resumeAll();
				// A level chosen in the hover or ask state is applied only now, after input and
				// sound are restored and the path is cleared.
				if (pendingLevel >= 0) {
					byte level = pendingLevel;
					pendingLevel = -1;
					path.clear();
					GameScene.instance.setScene(level);
				}
			}
		} else if (state == STATE_HOVER) { // map hover state
			if (TouchInput.isBackPressed()) {
				closeDialog();
				pressedIndex = -99;
			} else {
				// A tap only records what was pressed; the action waits for a release inside the
				// same rect, so sliding off a button cancels it.
				if (TouchInput.isTapped()) {
					x = TouchInput.touchPoint.x;
					y = TouchInput.touchPoint.y;
					if (closeButtonRect.contains(x, y)) { // close button hit test
						Log.d("HGB", "close button clicked");
						pressedIndex = PRESSED_RETURN;
					} else { // map node hit test
						// Scans from 9 down and stops at the first hit, so where node rects
						// overlap the higher index wins.
						for (int i = 9; i >= 0; --i) {
							if (nodeRects[i].contains(x, y)) {
								pressedIndex = i;
								break;
							}
						}
					}
				}
				if (TouchInput.isReleased()) {
					x = TouchInput.dragPoint.x;
					y = TouchInput.dragPoint.y;
					if (pressedIndex == PRESSED_RETURN) {
						if (closeButtonRect.contains(x, y)) {
							closeDialog();
						}
					} else if (pressedIndex >= 0 && pressedIndex < 10) {
						if (nodeRects[pressedIndex].contains(x, y)) {
							int destLevIndex = pressedIndex;
							// only unlocked nodes can be chosen
							if (nodeStates[destLevIndex] == 1) {
								// map hit tested
								if (currentLevel != destLevIndex) {
									pendingLevel = (byte) destLevIndex;
									// From levels 9 and 4 the flag flies at once; from any other
									// level the confirm dialog asks first.
									if (currentLevel == 9 || currentLevel == 4) {
										buildPath(destLevIndex);
									} else {
										state = STATE_ASK;
									}
								} else {
									// Choosing the current level just closes the map, and only in
									// game state 4 does it also reload that level as pending.
									if (GameScene.instance != null &&
										4 == GameScene.instance.getState()) {
										pendingLevel = (byte) destLevIndex;
									}
									closeDialog();
								}
							}
						}
					}
					pressedIndex = -99;
				} else if (TouchInput.isDragged()) {
					// An upward drag of at least DRAG_OFFSET px closes the map as a swipe.
					if (TouchInput.prevPoint.y - TouchInput.currentPoint.y >= DRAG_OFFSET) {
						closeDialog();
						pressedIndex = -99;
					}
				}
			}
		} else if (state == STATE_FLYTO) { // flag fly to state
			// Each frame places the flag on one point, so a path of n points takes n frames, and
			// the frame after that closes the map. The flag faces left when the next point lies to
			// the left, right when it lies to the right, and keeps its facing when x is equal.
			if (pathIndex < pathEnd) {
				int[] pos = (int[]) path.get(pathIndex);
				int[] nextpos = (int[]) path.get(pathEnd);
				if (nextpos[0] < pos[0]) {
					updateFlip(true);
				} else if (nextpos[0] > pos[0]) {
					updateFlip(false);
				}
				positionFlag(pos[0], pos[1]);
				flagMatrix.reset();
				flagMatrix.setConcat(translateMatrix, flipMatrix);
				++ pathIndex;
				if (pathEnd < (path.size() - 1)) {
					++ pathEnd;
				}
			} else if (pathIndex == pathEnd) {
				positionFlag(((int[]) path.get(pathIndex))[0], ((int[]) path.get(pathIndex))[1]);
				flagMatrix.reset();
				flagMatrix.setConcat(translateMatrix, flipMatrix);
				++ pathIndex;
			} else {
				closeDialog();
			}
		} else if (state == STATE_ASK) { // ask for accessing node
			if (TouchInput.isTapped()) {
				x = TouchInput.touchPoint.x;
				y = TouchInput.touchPoint.y;
				if (leftButtonRect.contains(x, y)) { // change level button hit test
					pressedIndex = PRESSED_FLYTO;
				} else if (rightButtonRect.contains(x, y)) { // cancel button hit test
					pressedIndex = PRESSED_CANCEL;
				}
			}
			if (TouchInput.isReleased()) {
				x = TouchInput.dragPoint.x;
				y = TouchInput.dragPoint.y;
				// change level
				if (pressedIndex == PRESSED_FLYTO) {
					if (leftButtonRect.contains(x, y)) {
						Log.d("HGB", "change game level to LEV" + pendingLevel);
						Analytics.logInfo("Map", "Change game level to Lev " + pendingLevel);
						// Flies to the pending level; the close that follows the flight then
						// switches the scene.
						buildPath(pendingLevel);
					}
				}
				// cancel
				if (pressedIndex == PRESSED_CANCEL) {
					if (rightButtonRect.contains(x, y)) {
						// Cancel keeps the map open and returns to node selection.
						pendingLevel = -1;
						state = STATE_HOVER;
					}
				}
				pressedIndex = -99;
			}
		}
	}
}
