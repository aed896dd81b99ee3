/*
 * Static helpers for an Android app that load bitmaps from raw resources and assets, draw them on
 * a Canvas with anchor-based alignment and eight flip/rotate modes, wrap text to a pixel width,
 * open HTTP POST connections, and read package and resource data. Non-png images use a custom
 * format: two big-endian ints for width and height, then width*height ARGB ints. Every method
 * reaches the app through the static Main.instance (and Main.resources for raw files), so those
 * must be set before any helper runs. The class's static initializer reads Main.instance too, so
 * the first touch of AppUtil before Main.instance exists fails class initialization.
 */
package cn.garnetia.app.nnb.admob.wvga.random;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.R;
import cn.garnetia.app.nnb.admob.wvga.log.Analytics;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public final class AppUtil {
	/**
	 * One generator shared by randomFloat and randomInt, so their results come from a single
	 * sequence.
	 */
	private static Random random = new Random();
	/**
	 * Read once when the class loads and returned by getPackageName without asking the system
	 * again.
	 */
	private static String packageName = Main.instance.getPackageName(); 
	public static boolean hasSdcard = false;
	

	/**
	 * 随机产生一个单精度浮点数 范围[-23,max)
	 */
	public static float randomFloat(float max) {
		float min = -23.0F;
		// Scales [0,1) onto [min,max); e.g. max 27 gives a span of 50, so nextFloat 0.5 yields
		// 2.0. A max below -23 makes the span negative and the range runs downward.
		return random.nextFloat() * (max - min) + min;
	}

	/**
	 * 随机产生一个整数 范围[min,max)
	 */
	public static int randomInt(int min, int max) {
		// Random.nextInt throws IllegalArgumentException when max - min is zero or negative, so
		// max must be greater than min; e.g. (3,7) yields 3 to 6.
		return (random.nextInt(max - min) + min);
	}
	
	/**
	 * Returns how far to shift the drawing origin so the anchor point lands on the destination;
	 * anchor 0 or exactly 20 gives no shift. For transforms 4 to 7 the image is turned a quarter,
	 * so the horizontal offset uses height and the vertical one uses width. Example: anchor 3
	 * (bits 1 and 2), transform 5, width 40, height 20 gives x offset 20>>1 = 10 and y offset
	 * 40>>1 = 20.
	 */
	private static int alignmentOffset(int width, int height, int transform, int anchor, boolean isX) {
		int offset = 0;
		if (anchor != 0) {
			// 20: 左上对齐
			if (anchor != 20) {
				int size;
				// 变换方式0~3不交换宽高
				if (transform != 0
						&& transform != 1
						&& transform != 2
						&& transform != 3) {
					size = isX ? height : width;
				} else {
					size = isX ? width : height;
				}
				if (isX) {
					// 1: 水平居中, 8: 右对齐
					if ((anchor & 1) != 0) {
						offset = size >> 1;
					} else if ((anchor & 8) != 0) {
						offset = size;
					}
				} else {
					// 2: 垂直居中, 32: 底部对齐
					if ((anchor & 2) != 0) {
						offset = size >> 1;
					} else if ((anchor & 32) != 0) {
						offset = size;
					}
				}
			}
		}
		return offset;
	}

	/**
	 * 加载Raw文件夹下的图片数据
	 * 
	 * @param resId
	 *            资源ID
	 * @return
	 */
	public static Bitmap loadRawBitmap(int resId) {
		Bitmap bmap = null;

		InputStream is = Main.resources.openRawResource(resId);
		DataInputStream dis = new DataInputStream(is);

		int[] pixels = null;
		int w = 1, h = 1;

		try {
			// DataInputStream reads big-endian. A 2x3 image needs an 8-byte header plus 6*4 = 24
			// bytes of pixels, 32 bytes in all. A shorter stream raises EOFException, an
			// IOException, so the method returns null.
			w = dis.readInt();
			h = dis.readInt();
			pixels = new int[w * h];

			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = dis.readInt();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				dis.close();
				is.close();
			} catch (IOException e) {
			}
		}
		// Only reached when every pixel was read; the int array is interpreted as ARGB_8888
		// colors, row by row.
		bmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);

		return bmap;
	}

	/**
	 * 释放内存
	 * 
	 * @param bmp
	 * @return null
	 */
	public static Bitmap recycleBitmap(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
		// Always null, so a caller can write bmp = recycleBitmap(bmp) to drop its reference in the
		// same statement.
		return null;
	}

	/**
	 * 加载Assets文件夹下的图片数据,自制压缩图片和png图片均支持
	 * 
	 * @param path
	 *            图片路径
	 * @return 加载位图
	 */
	public static Bitmap loadAssetBitmap(String path) {
		Bitmap bmap = null;
		InputStream is = null;
		DataInputStream dis = null;
		try {
			is = Main.instance.getAssets().open(path);
			dis = new DataInputStream(is);

			int[] pixels = null;
			int w = 1, h = 1;

			// 如果是标准png文件直接调用Android提供的解码功能,否则使用自定义解码
			if (path.endsWith(".png")) {
				bmap = BitmapFactory.decodeStream(dis);
			} else {
				try {
					w = dis.readInt();
					h = dis.readInt();
					pixels = new int[w * h];

					for (int i = 0; i < pixels.length; i++) {
						pixels[i] = dis.readInt();
					}

				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
				bmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
			}
		} catch (IOException e) {
			// A failed open or png decode lands here, and the method returns whatever bmap holds,
			// null if nothing was decoded.
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
				}
			}
		}
		return bmap;
	}

	/**
	 * 把二进制流形式的数据转化为Bitmap对象
	 * 
	 * @param bytes
	 *            二进制流
	 * @return
	 */
	public static Bitmap decodeBitmap(byte[] bytes) {
		Bitmap bmap = null;

		try {
			// A null array throws NullPointerException, which the catch turns into a null result;
			// data BitmapFactory cannot decode also gives null.
			bmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bmap;
	}

	/**
	 * 获得当前包名
	 * 
	 * @return 当前包名
	 */
	public static String getPackageName() {
		return packageName;
	}

	/**
	 * 获得以变量值替换掉XXX占位符的资源字符串
	 * 
	 * @param id
	 *            要获取的资源Id
	 * @param name
	 *            变量值
	 * @return 已替换的字符串
	 */
	public static String getStringResource(int id, String name) {
		// Replaces every "XXX" in the resource text, not just the first.
		return Main.instance.getString(id).replace("XXX", name);
	}

	/**
	 * 打开一个Post类型的连接
	 * 
	 * @param url
	 *            访问地址
	 * @param content
	 *            访问内容
	 * @return 新连接
	 */
	public static HttpURLConnection openPostConnection(String url,
			String content) {

		// Returns the connection already connected with the body sent, so the caller reads the
		// response and disconnects it; any exception yields null after the partial connection is
		// dropped.
		HttpURLConnection connection = null;

		try {
			logSection("connect url:" + url);
			URL newurl = new URL(url);
			connection = (HttpURLConnection) newurl.openConnection();

			connection.setRequestMethod("POST");
			// Only the connect phase is limited to 15 seconds; no read timeout is set here.
			connection.setConnectTimeout(15000);
			connection
					.setRequestProperty("Accept",
							"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			connection.setRequestProperty("Accept-Language", "zh-CN");
			connection.setRequestProperty("Referer", url);
			connection.setRequestProperty("Charset", "UTF-8");
			connection
					.setRequestProperty("User-Agent",
							"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			connection.setRequestProperty("Connection", "Keep-Alive");
			// The length header counts UTF-8 bytes, not chars, and is left out for null or empty
			// content.
			if (content != null && content.length() > 0) {
				connection.setRequestProperty("Content-Length",
						Integer.toString(content.getBytes("UTF-8").length));
			}
			connection.setRequestProperty("Content-Type",
					"application/octet-stream,application/x-www-form-urlencoded");
			connection.setRequestProperty("Referer", url);
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// Request properties must all be set before connect(); HttpURLConnection rejects
			// changes to them afterwards.
			connection.connect();

			// An empty string still opens and closes the output stream, sending a zero-length
			// body.
			if (null != content) {
				byte[] data = content.getBytes("UTF-8");
				OutputStream os = connection.getOutputStream();
				os.write(data, 0, data.length);
				os.close();
			}
		} catch (Exception e) {
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
			e.printStackTrace();
		}
		return connection;
	}

	/**
	 * 在canvas上以默认对齐方式进行画图
	 * 
	 * @param g
	 *            Canvas对象
	 * @param img
	 *            需要绘制的位图
	 * @param x
	 *            基准点x坐标
	 * @param y
	 *            基准点y坐标
	 */
	public static void drawBitmap(Canvas g, Bitmap img, float x, float y) {
		// Anchor 0 matches no case in drawBitmapAligned, so the bitmap's top-left sits at (x, y),
		// the same as anchor 20.
		drawBitmapAligned(g, img, x, y, 0);
	}

	/**
	 * 根据对齐方式在canvas上进行画图
	 * 
	 * @param g
	 *            Canvas对象
	 * @param img
	 *            需要绘制的位图
	 * @param x
	 *            基准点x坐标
	 * @param y
	 *            基准点y坐标
	 * @param align
	 *            对齐方式
	 */
	public static void drawBitmapAligned(Canvas g, Bitmap img, float x,
			float y, int align) {
		// Null or recycled bitmaps are skipped quietly rather than raising an error from Canvas.
		if (img == null || img.isRecycled()) {
			return;
		}
		// Anchor values combine the bits alignmentOffset tests (1 horizontal center, 8 right, 2
		// vertical center, 32 bottom); e.g. 40 = 32|8 moves the origin left by the width and up by
		// the height. Values not listed leave (x, y) unchanged.
		switch (align) {
		case 20: { // 左上
			break;
		}
		case 36: { // 左下
			y -= img.getHeight();
			break;
		}
		case 24: { // 右上
			x -= img.getWidth();
			break;
		}
		case 40: { // 右下
			x -= img.getWidth();
			y -= img.getHeight();
			break;
		}
		case 17: { // 上方水平居中
			// The shift rounds down for odd sizes; a 15-pixel width moves x by 7.
			x -= img.getWidth() >> 1;
			break;
		}
		case 33: { // 下方水平居中
			x -= img.getWidth() >> 1;
			y -= img.getHeight();
			break;
		}
		case 6: { // 左侧垂直居中
			y -= img.getHeight() >> 1;
			break;
		}
		case 10: { // 右侧垂直居中
			x -= img.getWidth();
			y -= img.getHeight() >> 1;
			break;
		}
		case 3: { // 正中
			x -= img.getWidth() >> 1;
			y -= img.getHeight() >> 1;
			break;
		}
		}

		g.drawBitmap(img, x, y, null);
	}

	/**
	 * 在一个指定宽高的矩形区域中绘制一个Bitmap
	 * 
	 * @param g
	 *            Canvas对象
	 * @param img
	 *            需要绘制的位图
	 * @param w
	 *            矩形宽度
	 * @param h
	 *            矩形高度
	 * @param x
	 *            基准点x坐标
	 * @param y
	 *            基准点y坐标
	 * @param align
	 *            对齐方式
	 */
	public static void drawBitmapInRect(Canvas g, Bitmap img, int w, int h,
			float x, float y, int align) {
		if (img == null || img.isRecycled()) {
			return;
		}

		int imgW = img.getWidth();
		int imgH = img.getHeight();

		// Alignment uses the target rectangle's w and h, not the bitmap size. Example: anchor 3
		// with w 100, h 50 at (200, 100) gives the rectangle (150, 75) to (250, 125).
		switch (align) {
		case 20: { // 左上
			break;
		}
		case 36: { // 左下
			y -= h;
			break;
		}
		case 24: { // 右上
			x -= w;
			break;
		}
		case 40: { // 右下
			x -= w;
			y -= h;
			break;
		}
		case 17: { // 上方水平居中
			x -= w >> 1;
			break;
		}
		case 33: { // 下方水平居中
			x -= w >> 1;
			y -= h;
			break;
		}
		case 6: { // 左侧垂直居中
			y -= h >> 1;
			break;
		}
		case 10: { // 右侧垂直居中
			x -= w;
			y -= h >> 1;
			break;
		}
		case 3: { // 正中
			x -= w >> 1;
			y -= h >> 1;
			break;
		}
		}

		// The whole bitmap is stretched to fill w by h, so the aspect ratio is not kept unless the
		// caller passes matching sizes.
		g.drawBitmap(img, new Rect(0, 0, imgW, imgH), new RectF(x, y, x + w, y
				+ h), null);
	}

	/**
	 * 在canvas上画一个变换的Bitmap
	 * 
	 * @param g
	 *            Canvas对象
	 * @param src
	 *            原始位图
	 * @param x_src
	 *            资源的X坐标
	 * @param y_src
	 *            资源的Y坐标
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param transform
	 *            变换方式
	 * @param x_dest
	 *            画布的X坐标
	 * @param y_dest
	 *            画布的Y坐标
	 * @param anchor
	 *            对齐方式
	 */
	public static void drawBitmapTransformed(Canvas g, Bitmap src, int x_src,
			int y_src, int width, int height, int transform, int x_dest,
			int y_dest, int anchor) {

		// Unlike the other draw methods, a recycled bitmap is not checked here.
		if (src == null)
			return;

		int res_width = src.getWidth();
		int res_height = src.getHeight();

		// 检查范围是否正确
		if (x_src + width > res_width || y_src + height > res_height
				|| width < 0 || height < 0 || x_src < 0 || y_src < 0)
			throw new IllegalArgumentException("Area out of Image");

		// 根据对齐方式,计算偏移量
		final int a_x = alignmentOffset(width, height, transform, anchor, true);
		final int a_y = alignmentOffset(width, height, transform, anchor, false);

		// 变换的矩阵
		Matrix matrix = new Matrix();

		// 裁剪区域右下角坐标
		int clip_x2;
		int clip_y2;

		// 计算裁剪区域和设置所需矩阵
		switch (transform) {
		case 0: // 不变换
			clip_x2 = x_dest + width - a_x;
			clip_y2 = y_dest + height - a_y;
			matrix.postTranslate(x_dest - x_src - a_x, y_dest - y_src - a_y);
			break;
		case 1: // 垂直翻转
			clip_x2 = x_dest + width - a_x;
			clip_y2 = y_dest + height - a_y;
			// Scaling y by -1 mirrors rows; the later shift by y_dest + y_src + height puts source
			// row y_src at the box's bottom edge and row y_src + height at its top.
			matrix.postScale(1.0f, -1.0f);
			matrix.postTranslate(x_dest - x_src - a_x, y_dest + y_src + height - a_y);
			break;
		case 2: // 水平翻转
			clip_x2 = x_dest + width - a_x;
			clip_y2 = y_dest + height - a_y;
			matrix.postScale(-1.0f, 1.0f);
			matrix.postTranslate(x_dest + x_src + width - a_x, y_dest - y_src - a_y);
			break;
		case 3: // 旋转180度
			clip_x2 = x_dest + width - a_x;
			clip_y2 = y_dest + height - a_y;
			matrix.postRotate(180.0f);
			matrix.postTranslate(x_dest + x_src + width - a_x, y_dest + y_src + height - a_y);
			break;
		case 4: // 水平翻转后旋转270度
			// Quarter turns swap the box, so its width is the source height and its height is the
			// source width.
			clip_x2 = x_dest + height - a_x;
			clip_y2 = y_dest + width - a_y;
			matrix.postScale(-1.0f, 1.0f);
			matrix.postRotate(270.0f);
			matrix.postTranslate(x_dest - y_src - a_x, y_dest - x_src - a_y);
			break;
		case 5: // 旋转90度
			clip_x2 = x_dest + height - a_x;
			clip_y2 = y_dest + width - a_y;
			// Rotating 90 degrees maps (x, y) to (-y, x); the shift then puts source row y_src +
			// height at x_dest and source column x_src at y_dest.
			matrix.postRotate(90.0f);
			matrix.postTranslate(x_dest + y_src + height - a_x, y_dest - x_src - a_y);
			break;
		case 6: // 旋转270度
			clip_x2 = x_dest + height - a_x;
			clip_y2 = y_dest + width - a_y;
			matrix.postRotate(270.0f);
			matrix.postTranslate(x_dest - y_src - a_x, y_dest + x_src + width - a_y);
			break;
		case 7: // 水平翻转后旋转90度
			clip_x2 = x_dest + height - a_x;
			clip_y2 = y_dest + width - a_y;
			matrix.postScale(-1.0f, 1.0f);
			matrix.postRotate(90.0f);
			matrix.postTranslate(x_dest + y_src + height - a_x, y_dest + x_src + width - a_y);
			break;

		default:
			// A transform outside 0 to 7 throws before the canvas is saved, so its clip state is
			// left as it was.
			throw new IllegalArgumentException("Bad transform");
		}

		// 2: 保存裁剪区域
		g.save(Canvas.CLIP_SAVE_FLAG);
		// 裁剪掉多余的部分
		g.clipRect(x_dest - a_x, y_dest - a_y, clip_x2, clip_y2);

		// 画变换
		g.drawBitmap(src, matrix, null);

		// 恢复原有画布大小
		g.restore();
	}

	/**
	 * 释放一组位图的内存
	 * 
	 * @param bmps
	 *            待释放的位图组
	 * @return null
	 */
	public static Bitmap[] recycleBitmaps(Bitmap[] bmps) {
		// The array's slots still hold the recycled bitmaps; the null return lets the caller drop
		// the array reference in one assignment.
		if (bmps != null) {
			// 释放每张位图
			for (int i = bmps.length - 1; i >= 0; i--)
				recycleBitmap(bmps[i]);
		}

		return null;
	}

	/**
	 * 将字符串按照指定宽度换行
	 * 
	 * @param strSource
	 *            字符源
	 * @param maxWidth
	 *            最大行宽
	 * @param fnt
	 *            字体
	 * @return 根据最大行宽切分的字符串组
	 */
	public static String[] wrapTextByWidth(String strSource, float maxWidth,
			Paint fnt) {
		// array of single lines
		String[] result = null;

		// Returns null for a null string or negative width; an empty string yields an empty array.
		if (strSource == null || maxWidth < 0) {
			return result;
		}

		int nStrLen = strSource.length();

		int nLineHead = 0;
		int nPartWordHead = 0;
		boolean bWordFlag = false;
		char c;
		int nLineNum = 0;
		float fLineWidth = 0;
		float fWordWidth;
		float spaceWidth;
		ArrayList<String> vecStr = new ArrayList<String>();
		String strTemp;
		// Only runs of ASCII letters are measured as words. Every other character, including CJK
		// text and punctuation, counts as one space width instead of being measured, and a line
		// may break before any of them.
		spaceWidth = fnt.measureText(" ");
		int i = 0;
		// Example with every glyph 10 wide and maxWidth 40 on "ab cd": the space after "ab" brings
		// the line to 30; at the last index the word "cd" would make it 50, so "ab " is emitted,
		// then "cd".
		while (i < nStrLen) {

			// The final index is never classified as a character; it only closes the pending word
			// and emits the rest of the line from nLineHead, whatever that last character is.
			if (i == nStrLen - 1) {
				if (bWordFlag) {
					strTemp = strSource.substring(nPartWordHead, nStrLen);
					fWordWidth = fnt.measureText(strTemp);

					if ((fLineWidth + fWordWidth) > maxWidth) {
						// Skips an empty line when the overflowing word already starts the line; a
						// word wider than maxWidth is never split and gets a line of its own.
						if (nLineHead < nPartWordHead) {
							nLineNum++;
							strTemp = strSource.substring(nLineHead,
									nPartWordHead);
							vecStr.add(strTemp);
						}
						nLineHead = nPartWordHead;
						nLineNum++;
						bWordFlag = false;
						strTemp = strSource.substring(nLineHead, nStrLen);
						vecStr.add(strTemp);
					} else {
						// same line
						nLineNum++;
						strTemp = strSource.substring(nLineHead, nStrLen);
						vecStr.add(strTemp);
					}
				} else {
					// end of the text
					nLineNum++;
					strTemp = strSource.substring(nLineHead, nStrLen);
					vecStr.add(strTemp);
				}
				i++;
			} else {
				c = strSource.charAt(i);

				if (c == '\n') // new line
				{
					if (bWordFlag) {
						strTemp = strSource.substring(nPartWordHead, i);
						fWordWidth = fnt.measureText(strTemp);

						if ((fLineWidth + fWordWidth) > maxWidth) {
							if (nLineHead < nPartWordHead) {
								nLineNum++;
								strTemp = strSource.substring(nLineHead,
										nPartWordHead);
								vecStr.add(strTemp);
							}
							nLineHead = nPartWordHead;
							// \n is also new line
							nLineNum++;
							strTemp = strSource.substring(nLineHead, i);
							vecStr.add(strTemp);
						} else {
							// same line
							nLineNum++;
							strTemp = strSource.substring(nLineHead, i);
							vecStr.add(strTemp);
						}
						bWordFlag = false;
						// The newline itself is left out of both lines, and width counting
						// restarts at zero.
						nLineHead = i + 1;
						fLineWidth = 0;
						i++;
					} else {
						// paragraph - split line
						nLineNum++;
						strTemp = strSource.substring(nLineHead, i);
						fLineWidth = 0;
						vecStr.add(strTemp);
						nLineHead = i + 1;
						i++;
					}

				} // end of c == '\n'
				else if (c >= 'A' && (c <= 'Z' || c >= 'a') && c <= 'z') {
					if (!bWordFlag) {
						bWordFlag = true;
						nPartWordHead = i;
					}
					i++;
				} else {
					// 单词结束,先计算单词宽度,再按空白字符处理当前字符
					if (bWordFlag) {
						strTemp = strSource.substring(nPartWordHead, i);
						fWordWidth = fnt.measureText(strTemp);

						// On overflow the line ends just before the word, and the word's width
						// becomes the new line width, since the word now opens the next line.
						if ((fLineWidth + fWordWidth) > maxWidth) {
							nLineNum++;
							strTemp = strSource.substring(nLineHead,
									nPartWordHead);
							vecStr.add(strTemp);
							nLineHead = nPartWordHead;
							fLineWidth = fWordWidth;
						} else {
							fLineWidth += fWordWidth;
						}
						bWordFlag = false;
					}

					// A separator that does not fit starts the next line itself, so that line
					// begins with the separator and fLineWidth starts at one space width.
					if ((fLineWidth + spaceWidth) > maxWidth) {
						// new line
						nLineNum++;
						strTemp = strSource.substring(nLineHead, i);
						vecStr.add(strTemp);
						nLineHead = i;
						fLineWidth = spaceWidth;
					} else {
						fLineWidth += spaceWidth;
					}
					i++;
				}
			}

		} // end of while (i < nStrLen)

		// nLineNum goes up exactly once per add, so it equals vecStr.size() and the copy takes the
		// whole list.
		result = new String[nLineNum];
		String[] sourceStrs = new String[vecStr.size()];
		vecStr.toArray(sourceStrs);
		System.arraycopy(sourceStrs, 0, result, 0, nLineNum);
		vecStr.clear();
		return result;
	}

	/**
	 * 将字符串按照指定宽度换行
	 * 
	 * @param source
	 *            字符源
	 * @param maxWidth
	 *            最大行宽
	 * @param fnt
	 *            字体
	 * @return 根据最大行宽切分的字符串组
	 */
	public static String[] splitLines(String source, int maxWidth, Paint fnt) {
		// A non-positive width gives null, while null or empty text gives one empty line.
		if (maxWidth <= 0)
			return null;

		if (source == null || source.equals(""))
			return new String[] { "" };

		String[] lines = null;
		if (source != null) {

			int head = 0, tail = 0;
			int size = source.length();
			String s;
			ArrayList<String> ls = new ArrayList<String>();
			// Grows [head, tail) one character at a time and cuts once its measured width reaches
			// maxWidth. The cut drops the last character, which opens the next line. Example with
			// 10-pixel glyphs, maxWidth 30 and "abcdefg": "abc" reaches 30, so "ab" is emitted;
			// the result is ab, cd, ef, g.
			while (head < size && tail <= size) {
				// tail < size guards charAt, since tail can equal size on the final pass.
				if (head >= 0 && tail < size && source.charAt(tail) == '\n')
				{
					// A newline whose line fits ends that line and is skipped. Otherwise the line
					// is cut one character early, and tail is reset so the text after the cut is
					// scanned again.
					if (fnt.measureText(source.substring(head, tail)) <= maxWidth) {
						s = source.substring(head, tail);
						ls.add(s);
						head = tail + 1;
					} else {
						s = source.substring(head, tail - 1);
						ls.add(s);
						head = tail - 1;
						tail = head;
					}
				} else if (head >= 0 && fnt.measureText(source.substring(head, tail)) >= maxWidth) {
					s = source.substring(head, tail - 1);
					ls.add(s);
					head = tail - 1;
				}
				tail++;
			}

			// Whatever remains after the last cut becomes the final line.
			if (head < size) {
				s = source.substring(head, size);
				ls.add(s);
			}

			lines = new String[ls.size()];
			ls.toArray(lines);
			ls.clear();
		}

		return lines;
	}

	/**
	 * 打开Assets文件夹的文件
	 * 
	 * @param path
	 *            待打开的文件名
	 * @return 文件DataInputStream
	 */
	public static DataInputStream openDataStream(String path) {
		// The caller owns the returned stream and must close it; it is null when the asset cannot
		// be opened.
		return openAssetStream(path);
	}

	public static final String getVersionName() {
		String versionName;

		try {
			versionName = Main.instance
					.getPackageManager()
					.getPackageInfo(Main.instance.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("HGB", "No version Name");
			// Falls back to "0.0.0" when the package lookup fails; getVersionCode falls back to 0
			// the same way.
			versionName = "0.0.0";
		}
		return versionName;
	}

	/**
	 * 获取字符串资源
	 * 
	 * @param id
	 *            资源Id
	 * @return 字符串
	 */
	public static String getStringResource(int id) {
		return Main.instance.getString(id);
	}

	public static final int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = Main.instance
					.getPackageManager()
					.getPackageInfo(Main.instance.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("HGB", "No version Code");
		}
		return versionCode;
	}

	/**
	 * 打开Assets文件夹的文件
	 * 
	 * @param path
	 *            文件路径
	 * @return 文件数据流
	 */
	public static DataInputStream openAssetStream(String path) {
		if (path == null) {
			Log.d("HGB", "path is null");
			return null;
		}
		InputStream is;
		DataInputStream dis = null;
		try {
			is = Main.instance.getAssets().open(path);
			dis = new DataInputStream(is);
		} catch (IOException e) {
			Log.d("HGB", "error when read assets file: " + path);
			// Open failures are reported to Analytics as well as logged, and the method then
			// returns null.
			Analytics.logError(
					"MyUtil", "error when read assets file: " + path);
			e.printStackTrace();
		}
		return dis;
	}
	
	/**
	 * 获得以ID指定的字符数组
	 * 
	 * @param resId
	 *            要获取的字符组ID
	 * @return 字符数组
	 */
	public static String[] getStringArray(int resId) {
		return Main.instance.getResources().getStringArray(resId);

	}

	/**
	 * 加载Assets文件夹下的图片(需要区分离线bmp和标准png存储格式的区别)
	 * 
	 * @param path
	 *            图片路径
	 * @return 图片
	 */
	public static Bitmap loadBitmapFromAssets(String path) {
		Bitmap bitmap = null;
		DataInputStream in = null;
		try {
			in = openAssetStream(path);
			// Both a null path and an asset that cannot be opened end here as null.
			if (in == null) {
				return null;
			}
			// 非png文件使用自定义格式解码
			if (path.endsWith(".png") == false) {
				int w, h;
				int[] pixels;
				// Same header-then-ARGB layout as loadRawBitmap; a short or unreadable file is
				// caught below and usually yields null.
				w = in.readInt();
				h = in.readInt();
				pixels = new int[w * h];
				for (int i = 0; i < pixels.length; i++) {
					pixels[i] = in.readInt();// 4bytes
				}
				in.close();
				bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
				return bitmap;
			} else {
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	public static String getWifiIp() {
		// Returns a fixed message and never queries the network.
		return "method getWifiIp is masked!";
	}

	/**
	 * 根据路径加载图片,文件名在Constants.imageFiles中的图片使用多语言图片加载器
	 * 
	 * @param path
	 *            图片路径
	 * @return 图片
	 */
	public static Bitmap loadLibBitmap(String path) {
		// The file name is the text after the last '/', or the whole path when there is none; e.g.
		// "img/ui/btn.png" gives "btn.png".
		String fileName = path.substring(path.lastIndexOf("/") + 1);
		boolean isLangImage = false;
		// Only the first Constants.imageCount entries of imageFiles are compared; an exact match
		// picks the language-specific loader.
		for (int i = Constants.imageCount - 1; i >= 0; --i) {
			if (Constants.imageFiles[i].equals(fileName)) {
				isLangImage = true;
				break;
			}
		}
		
		BitmapLoader loader = null;
		if (isLangImage)
			loader = Main.langImageLoader;
		else
			loader = Main.imageLoader;

		Bitmap bmp = null;

		// A missing loader gives null with a log entry, not an exception.
		if (loader != null && path != null) {
			bmp = loader.loadImage(path);
			if (bmp == null) {
				Log.d("HGB", "getLibBmpWithResload failed, path=" + path);
			}
		} else {
			Log.d("MyUtil", "getLibBmpWithResload err: " + path);
		}
		return bmp;
	}


	public static int[] getAchievementRewards() {
		return Main.instance.getResources().getIntArray(R.array.achievement_rewords);
	}
	
	public static boolean installApk(String filePath) {
		File file = new File(filePath);
		// A missing file returns false before any intent is sent.
		if (!file.exists()) {
			Log.e("installAPK", "file is not exist: " + filePath);
			return false;
		}

		Intent i = new Intent();

		// The viewer is told to open the file under the package-archive MIME type. The true result
		// only means the intent was handed to startActivity, not that installation happened.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");

		Main.instance.startActivity(i);
		return true;
	}

	public static void logDebug(String msg) {
		Log.d("HGB", msg);
	}

	public static void logSection(String msg) {
		// Writes a separate newline entry first, which sets the message apart in the log.
		Log.d("HGB", "\n");
		Log.d("HGB", msg);
	}
}
