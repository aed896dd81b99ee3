/*
 * Abstract loading screen. A subclass supplies the work in prepare() and the follow-up in
 * onFinish(), and both run on this class's own thread while draw() paints a progress bar. The
 * constructor only creates the thread, and start() launches it. The worker reports through
 * setProgress(). Once prepare() returns, the bitmaps are freed under the lock that draw() holds.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

public abstract class LoadingView implements Runnable
{
    private Bitmap loadingBitmapA;
    private Bitmap loadingBitmapB;

    private int x;
    private int y;

    private int frameWidth = 400;
    private int frameHeight = 8;
    
    private int progress = 0;
    private int displayedProgress = 0;

    private boolean running = false;

    private Thread thread = null;

    public LoadingView()
    {
        loadingBitmapA = AppUtil.loadLibBitmap(Constants.imageDir + "loading2.png");
        loadingBitmapB = AppUtil.loadLibBitmap(Constants.imageDir+  "loading1.png");

        // 尝试获取宽高
        int readWidth = loadingBitmapA.getWidth();
        int readHeight = loadingBitmapA.getHeight();
        // 有一个没有读取成功就用默认值
        if (readWidth > 0 && readHeight > 0)
        {
            frameWidth = readWidth;
            frameHeight = readHeight;
        }
        x = (Main.screenWidth - frameWidth) / 2;
        y = (int) (Main.screenHeight * 0.75);
        displayedProgress = 0;
        running = true;

        thread = new Thread(this);
    }

    /** 子类构造完成后才开始载入 */
    public final void start()
    {
        thread.start();
    }

    public abstract void prepare();

    public final void setProgress(int p)
    {
        // Negative values are ignored and anything above 100 is clamped to 100, so progress stays
        // in 0..100.
        if (p >= 0)
        {
            if (p > 100)
            {
                progress = 100;
            }
            else
            {
                progress = p;
            }
        }
    }

    public final synchronized void draw(Canvas g)
    {
        if (running)
        {
            // The shown value climbs by one per draw and never passes progress or moves down. With
            // progress 40 and 10 shown, it takes 30 draws to catch up.
            if (displayedProgress < progress)
            {
                ++displayedProgress;
                if (displayedProgress > progress)
                {
                    displayedProgress = progress;
                }
            }

            // A full bar is 290 pixels on HVGA and 430 otherwise. At 50 percent the wider bar is
            // 430 * 50 / 100 = 215 pixels.
            int realWidth = Constants.isHvga ? 290 : 430;
                    
            int progressLeft = x + 10;
            int progressTop = y + 14;
            int progressWidth = (realWidth * displayedProgress) / 100;
            int progressHeight = Constants.isHvga ? 15 : 28;
            // 绘制进度条

            Paint myPaint = new Paint();
            myPaint.setColor(0xff00ff99);
            

            AppUtil.drawBitmap(g, loadingBitmapA, x + 15,  y + 15);
            g.drawRect(progressLeft, progressTop, progressLeft + progressWidth, progressTop
                    + progressHeight, myPaint);            

            AppUtil.drawBitmap(g, loadingBitmapB, x, y);
        }
    }

    public abstract void onFinish();

    public final int getProgress()
    {
        return progress;
    }

    public void run()
    {
        prepare();
        // Because this block holds the same lock as draw(), a frame already in progress finishes
        // before the bitmaps are recycled. Later draws see running as false and paint nothing.
        // onFinish() then runs on the worker thread, outside the lock.
        synchronized (this)
        {
            running = false;

            AppUtil.recycleBitmap(loadingBitmapA);
            AppUtil.recycleBitmap(loadingBitmapB);
        }

        onFinish();
    }
}
