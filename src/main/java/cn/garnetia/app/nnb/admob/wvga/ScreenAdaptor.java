/*
 * Picks a logical drawing size whose short side is 320 or 480 pixels. When that size differs from
 * the real screen, everything renders through an off-screen bitmap that is stretched to fit.
 * init() must run first: it measures and orients the display, then computes the scaled size and
 * scale. Only when scaling does it allocate the bitmap, canvas, rectangles and paint, and pass the
 * touch scale to GameView.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.log.Analytics;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

public final class ScreenAdaptor
{

    // 是不是发生了屏幕缩放
    public static boolean scaling = false;

    /**
     * This canvas is null until init() finds a scale other than 1, so callers must check scaling
     * before drawing into it.
     */
    private static Canvas scaledCanvas;

    private static int trueWidth;
    private static int trueHeight;

    private static int scaledWidth;
    private static int scaledHeight;

    private static DisplayMetrics metrics;

    private static boolean smallScreen = false;
    private static boolean landscape;

    private static float scale = 1.0f;

    private static Bitmap scaledBitmap;

    private static Rect srcRect;
    private static Rect dstRect;

    private static Paint paint;

    public static Canvas getCanvas()
    {
        return scaledCanvas;
    }

    public static void init(Activity activity)
    {
        // Determine the screen size
        metrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        trueWidth = metrics.widthPixels;
        trueHeight = metrics.heightPixels;

        Log.d("ScreenAdaptor", "dm.pixelsW=" + metrics.widthPixels + ", dm.pixelsH="
                + metrics.heightPixels);

        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            Log.d("HGB", "SCREEN_ORIENTATION_LANDSCAPE");
            // The two values are swapped if needed so width is the long side in landscape and the
            // short side in portrait.
            if (trueWidth < trueHeight)
            {
                int t = trueWidth;
                trueWidth = trueHeight;
                trueHeight = t;
            }

            landscape = true ;
            // A screen counts as small when its short side is under 480 pixels. A 480x320
            // landscape screen is small; an 800x480 one is not.
            smallScreen = !(trueHeight >= 480);
        }
        else
        {
            Log.d("HGB", "SCREEN_ORIENTATION_PORTRAIT");
            if (trueWidth > trueHeight)
            {
                int t = trueWidth;
                trueWidth = trueHeight;
                trueHeight = t;

            }
            landscape = false ;
            smallScreen = !(trueWidth >= 480);
        }

        
        if (smallScreen)
        {
            if(landscape)
            {
                // The short side is fixed and the long side keeps the screen's aspect ratio,
                // rounded to nearest. These guards recompute only when the stored short side
                // differs, so a repeated init in the same mode keeps the earlier long side.
                if(scaledHeight != 320)
                {
                    scaledHeight = 320;
                    float scaledLandscapeWidth = scaledHeight * ((float) trueWidth / trueHeight);
                    scaledWidth = (int) (scaledLandscapeWidth + 0.5f);
                }
            }
            else
            {
                if(scaledWidth != 320)
                {
                    scaledWidth = 320;
                    float scaledPortraitHeight = (float) scaledWidth / trueWidth * trueHeight;
                    scaledHeight = (int) (scaledPortraitHeight + 0.5f);
                }
            }
        }
        else
        {
            if(landscape)
            {
                if(scaledHeight != 480)
                {
                    scaledHeight = 480;
                    // Example: a 1280x720 landscape screen gives height 480 and width 480 * 1280 /
                    // 720 = 853.33, rounded to 853.
                    float scaledLandscapeWidth = scaledHeight * ((float) trueWidth / trueHeight);
                    scaledWidth = (int) (scaledLandscapeWidth + 0.5f);
                }
            }
            else
            {
                if(scaledWidth != 480)
                {
                    scaledWidth = 480;
                    float scaledPortraitHeight = (float) scaledWidth / trueWidth * trueHeight;
                    scaledHeight = (int) (scaledPortraitHeight + 0.5f);
                }
            }
        }
        
        if (landscape)
        {
            // Both branches divide by width. Because the long side keeps the aspect ratio, the
            // result matches height over height, 853 / 1280 = 0.666 in the example above.
            scale = (float) scaledWidth / trueWidth ;
        }
        else
        {
            scale = (float) scaledWidth / trueWidth ;
        }

        Log.d("ScreenAdaptor", "mScaledWidth=" + scaledWidth);
        Log.d("ScreenAdaptor", "mScaledHeight=" + scaledHeight);

        Log.d("ScreenAdaptor", "mTrueWidth=" + trueWidth);
        Log.d("ScreenAdaptor", "mTrueHeight=" + trueHeight);

        Log.d("ScreenAdaptor", "density=" + metrics.density);
        Log.d("ScreenAdaptor", "mScale=" + scale);

        Analytics.logInfo("ScreenAdaptor","mTrueWidth=" + trueWidth
                + ", mTrueHeight=" + trueHeight);

        // Once set, scaling is not cleared here, even if a later init finds scale 1.
        if(scale != 1f)
        {
            scaling = true;
        }
        
        if (scaling)
        {
            scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            scaledCanvas = new Canvas(scaledBitmap);

            srcRect = new Rect(0, 0, scaledWidth, scaledHeight);
            dstRect = new Rect(0, 0, trueWidth, trueHeight);

            GameView.setTouchScale(scale);

            paint = new Paint();
            // Antialiasing is turned on only when the real width is not a whole multiple of the
            // scaled width, as with 1280 and 853.
            if (trueWidth % scaledWidth != 0)
            {
                paint.setAntiAlias(true);
            }
        }
    }

    public static void draw(Canvas g)
    {
        // This needs the bitmap, rectangles and paint that init() allocates only when scaling, so
        // call it only then.
        g.drawBitmap(scaledBitmap, srcRect, dstRect, paint);
    }

    public static int getScaledWidth()
    {
        return scaledWidth;
    }

    public static int getScaledHeight()
    {
        return scaledHeight;
    }

    public static void recycle()
    {
        AppUtil.recycleBitmap(scaledBitmap);
    }
}
