/*
 * Places one bitmap at a fixed offset inside a scene layer and draws it, optionally mirrored or
 * rotated and optionally tiled across the screen. init must run before draw. It stores the image,
 * offset and tiling step, and for a nonzero flip code it builds baseMatrix so the turned image
 * lands back in a box that starts at its origin. draw adds the caller's position, culls on x only,
 * and rebuilds the shared workMatrix for every copy it draws.
 */
package cn.garnetia.app.nnb.admob.wvga.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import cn.garnetia.app.nnb.admob.wvga.Main;

/**
 * 
 * 图形精灵类
 * <p>
 * 用来构成场景数据中的具体数据      
 * </p>
 * 
 */
public final class ImageSprite {

	// 精灵图片
	private Bitmap bitmap;
	// 精灵xy坐标
	private int x;
	private int y;
	// 精灵宽度，高度，重复度
	private int width;
	private int height;
	private int repeatStep;

	// 精灵翻转模式
	private byte flip = 0;
	/**
	 * Set by flip codes 4 to 7, where the drawn image is height wide and width tall; draw uses it
	 * to pick the horizontal extent for culling.
	 */
	private boolean rotated = false;

	// 基本坐标变换matrix
	private Matrix baseMatrix;

	// 当前坐标变换matrix
	private Matrix workMatrix;

	// 销毁matrix
	public final void recycle() {
		if (flip != 0) {
			baseMatrix = workMatrix = null;
		}
	}

	// 各参数初始化
	public final void init(Bitmap image, int xPos, int yPos, int xStep, byte flipType) {
		bitmap = image;
		x = xPos;
		y = yPos;
		repeatStep = xStep;
		flip = flipType;
		width = image.getWidth();
		height = image.getHeight();
		if (flip != 0) {
			baseMatrix = new Matrix();
			workMatrix = new Matrix();
			// Each case maps the image back into the positive quadrant. For example, code 5 turns
			// (x, y) into (-y, x), and the shift by height gives (height - y, x). Code 4 mirrors
			// and then rotates 270, giving (y, x), which already lies there, so it needs no shift.
			switch (flip) {
			case 1:
				baseMatrix.setScale(1.0F, -1F);
				baseMatrix.postTranslate(0.0F, height);
				break;

			case 2:
				baseMatrix.setScale(-1F, 1.0F);
				baseMatrix.postTranslate(width, 0.0F);
				break;

			case 3:
				baseMatrix.setRotate(180F);
				baseMatrix.postTranslate(width, height);
				break;

			case 4:
				baseMatrix.setScale(-1F, 1.0F);
				baseMatrix.postRotate(270F);
				rotated = true;
				break;

			case 5:
				baseMatrix.setRotate(90F);
				baseMatrix.postTranslate(height, 0.0F);
				rotated = true;
				break;

			case 6:
				baseMatrix.setRotate(270F);
				baseMatrix.postTranslate(0.0F, width);
				rotated = true;
				break;

			case 7:
				baseMatrix.setScale(-1F, 1.0F);
				baseMatrix.postRotate(90F);
				baseMatrix.postTranslate(height, width);
				rotated = true;
				break;
			}
		}
	}

	// 绘制精灵
	public final void draw(Canvas canvas, float x, float y) {
		if (bitmap != null) {

			float drawX = x + this.x;
			float drawY = y + this.y;

			// A zero step draws one copy only if its extent overlaps the screen horizontally. With
			// screenWidth 800, width 50 and drawX -60, the right edge is -10, so nothing is drawn.
			if (repeatStep == 0) {

				if (((int) drawX <= Main.screenWidth)
						&& ((int) drawX + (rotated ? height : width) >= 0)) {
					if (flip == 0) {
						canvas.drawBitmap(bitmap, drawX, drawY, null);
					} else {
						// The flip is applied first and the screen position last.
						workMatrix.reset();
						workMatrix.preConcat(baseMatrix);
						workMatrix.postTranslate(drawX, drawY);
						canvas.drawBitmap(bitmap, workMatrix, null);
					}

				}

			} else {
				int screenWidth = Main.screenWidth;
				if (flip == 0) {
					if (drawX < screenWidth) {
						// Java's remainder keeps the sign, so drawX -250 with step 100 becomes
						// -50. The first tile then starts partly off the left edge, and copies
						// follow every step up to the screen width.
						if (drawX < 0.0F)
							drawX %= repeatStep;
						for (; drawX < screenWidth; drawX += repeatStep) {
							canvas.drawBitmap(bitmap, drawX, drawY, null);
						}
					}
				} else if (drawX < screenWidth) {
					if (drawX < 0.0F)
						drawX %= repeatStep;
					for (; drawX < screenWidth; drawX += repeatStep) {
						workMatrix.reset();
						workMatrix.preConcat(baseMatrix);
						workMatrix.postTranslate(drawX, drawY);
						canvas.drawBitmap(bitmap, workMatrix, null);
					}

				}
			}
		}
	}
}
