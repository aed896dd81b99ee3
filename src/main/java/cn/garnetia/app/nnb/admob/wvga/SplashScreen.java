/*
 * Fades a centred logo in and out under a black overlay, one step per update() call. init() loads
 * the Chinese or English logo according to the language. update() moves through fade-in, hold and
 * fade-out, and draw() paints the logo with black at the current alpha on top. When the last
 * fade-out ends, the bitmaps are freed, the shared instance is set to null and RenderThread
 * switches to state 1, so instance must not be used after that.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

public final class SplashScreen
{
    public static SplashScreen instance = new SplashScreen();

    /** Logo */
    private Bitmap logoBitmap;

    /** 下一个要显示的Logo */
    private Bitmap nextBitmap;

    /** 当前要显示的Logo */
    private Bitmap currentBitmap;

    /** 0: 淡入处理中 1: 等待 2: 淡出处理中 */
    private byte state = 0;

    /** Alpha透明度 */
    private int alpha = 0xff;

    /** 停留帧数 */
    private int holdFrames = 30;

    /** 是不是活动的 */
    private boolean active = false;

    public final void init()
    {
        state = 0;
        alpha = 255;
        // Because the check is --holdFrames < 0, a hold of 50 lasts 51 update calls.
        holdFrames = 50;
        logoBitmap = AppUtil.loadRawBitmap(Constants.language.equals("zh")
                        ? R.raw.logo_zh
                        : R.raw.logo_en);
        currentBitmap = logoBitmap;
        active = true;
    }

    public final void draw(Canvas g)
    {
        if (active)
        {
            g.drawColor(Color.TRANSPARENT);
            g.drawBitmap(currentBitmap, (Main.screenWidth - currentBitmap.getWidth()) >> 1,
                    (Main.screenHeight - currentBitmap.getHeight()) >> 1, null);
            // 覆盖黑色部分，实现淡入、淡出
            g.drawARGB(alpha, 0x00, 0x00, 0x00);
        }
    }

    public final void update()
    {
        if (active)
        {
            if (state == 0) // 淡入处理中
            {
                // Alpha drops 255, 245 ... 5 and then clamps to 0, so fading in takes 26 calls.
                if (alpha - 10 > 0)
                {
                    alpha = alpha - 10;
                }
                else
                {
                    alpha = 0x0;
                    state = 1;
                }
            }
            else if (state == 1) // 等待
            {
                if (--holdFrames < 0)
                {
                    state = 2;
                }
            }
            else
            // 下一个阶段
            {
                // Alpha rises 0, 10 ... 250 and is set to 255 on the 26th call, which ends the
                // fade-out.
                if (alpha + 10 < 0xff) // 淡出处理中
                {
                    alpha += 10;
                }
                else
                // 淡出结束
                {
                    alpha = 0xff;

                    // 显示下一个
                    if (nextBitmap != null && currentBitmap != nextBitmap)
                    {
                        holdFrames = 30;
                        currentBitmap = nextBitmap;
                        state = 0;
                    }
                    else
                    {
                        active = false;

                        // 回收掉
                        logoBitmap = AppUtil.recycleBitmap(logoBitmap);
                        nextBitmap = AppUtil.recycleBitmap(nextBitmap);
                        currentBitmap = null;
                                                
                        instance = null;
                        RenderThread.setState(1);
                    }
                }
            }
        }
    }
}
