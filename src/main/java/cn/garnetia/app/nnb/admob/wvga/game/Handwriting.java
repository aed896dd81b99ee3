/*
 * Records finger strokes in two forms: a full-size path drawn on screen and a 1/5-scale copy
 * painted into an ARGB bitmap that getBuffer exposes. recordTouch is polled each frame and extends
 * both paths from TouchInput. draw shows the full-size path clipped to the capture area. Both do
 * nothing unless the static enabled flag is on and the static released flag is off. Since released
 * is static, it is shared by every instance, and the constructor clears it again.
 */
package cn.garnetia.app.nnb.admob.wvga.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import cn.garnetia.app.nnb.admob.wvga.random.TouchInput;

/**
 * 笔迹类，触发触屏类，记录笔迹的绘制与轨迹
 *
 */
public final class Handwriting 
{
    /**
     * Set by any instance's release, so it stops drawing and recording for all instances until a
     * new Handwriting is constructed.
     */
    public static boolean released = false;
    private static boolean enabled = false;
    private Paint strokePaint = null;
    private Paint bufferPaint = null;
    private Path displayPath  = null;
    private Path bufferPath   = null;
    private Canvas bufferCanvas;
    private Bitmap buffer;
    private Rect bounds;
    private boolean written = false;
    private int originX, originY;
    private int clearColor = Color.WHITE;
    private float scale;
    
    public static void enable()
    {
    	enabled = true;
    }
    
    public static void disable()
    {
    	enabled = false;
    }
    
    /**
     * 构造函数，指定识别区域大小
     * @param w 识别区域宽度
     * @param h 识别区域高度
     */
    public Handwriting(final int w, final int h)
    {
    	// Bad sizes only print a stack trace, and construction continues. Bitmap.createBitmap then
    	// throws for any size that scales to zero; for example, w = 4 gives (int)0.8 = 0.
    	if(w <= 0 || h <= 0)
    	{
    		try
    		{
    			throw new Exception("Handwriting : bad paramers!");
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
        bounds = new Rect(0, 0, 0 + w, 0 + h);
        // A 400x300 area gives an 80x60 buffer, and the buffer's stroke is 0.2 * 20 = 4 px wide,
        // so the small image keeps the proportions of the on-screen ink.
        scale = 0.2f;
        buffer = Bitmap.createBitmap((int)(w * scale), (int)(h * scale), Bitmap.Config.ARGB_8888);
        clearColor = Color.TRANSPARENT;
        buffer.eraseColor(Color.TRANSPARENT);
        bufferCanvas = new Canvas(buffer);
        displayPath = new Path();
        bufferPath  = new Path();
        
        strokePaint = new Paint();
        strokePaint.setColor(0xffe3f07a);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(20);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setDither(true);
        strokePaint.setAntiAlias(true);
        
        bufferPaint = new Paint();
        bufferPaint.setColor(0xffe3f07a);
        bufferPaint.setDither(true);
        bufferPaint.setStyle(Paint.Style.STROKE);
        bufferPaint.setStrokeWidth(scale * 20);
        bufferPaint.setStrokeCap(Paint.Cap.ROUND);
        bufferPaint.setDither(true);
        bufferPaint.setAntiAlias(true);
        
        // The origin is the top-left of bounds, always (0, 0) here. Buffer coordinates are
        // therefore the screen coordinates multiplied by scale.
        originX = bounds.left;
        originY = bounds.top;
        
        released = false;
    }
    
    /**
     * 绘制笔迹
     * @param g 目标画布
     */
    public final void draw(final Canvas g)
    {
    	if(!enabled || released)
    		return;
    	g.save(Canvas.CLIP_SAVE_FLAG);
    	g.clipRect(bounds);
        g.drawPath(displayPath, strokePaint);
        g.restore();
    }
    
    /**
     * 触屏响应
     * <p>会记录轨迹，并在缓冲画布上绘制按比例缩小的低分辨率笔迹</p>
     */
    public final void recordTouch()
    {
    	if(!enabled || released)
    		return;
    	
    	// A tap starts a new sub-path in both paths. The whole accumulated buffer path is
    	// repainted onto the bitmap after every event.
    	if(TouchInput.isTapped())
        { 
    		float x = TouchInput.touchPoint.x;
    		float y = TouchInput.touchPoint.y;
            displayPath.moveTo(x, y);
            bufferPath.moveTo((x - originX) * scale, (y - originY) * scale);
            bufferCanvas.drawPath(bufferPath, bufferPaint);
        }
        
        if(TouchInput.isDragged())
        {
        	int x = (int)TouchInput.currentPoint.x;
        	int y = (int)TouchInput.currentPoint.y;
            displayPath.lineTo(x, y);
            bufferPath.lineTo((x - originX) * scale, (y - originY) * scale);
            bufferCanvas.drawPath(bufferPath, bufferPaint);
            
            // Ink counts only once a dragged point lies inside bounds; a tap alone never sets it.
            if(!written && bounds.contains(x, y))
            	written = true;
        }
    }
    
    /**
     * 清空笔迹
     */
    public final void clear()
    {
    	written = false;
        buffer.eraseColor(clearColor);
        displayPath.reset();
        bufferPath.reset();
    }
    
    /**
     * 返回笔迹缓冲区的位图
     * @return 笔迹的位图
     */
    public final Bitmap getBuffer()
    {
    	return buffer;
    }
    
    public final boolean hasInk()
    {
    	return written;
    }
    
    /**
     * 释放笔迹对象，置空对象数据
     */
    public final void release()
    {
    	released = true;
        displayPath = null;
        bufferPath  = null;
        strokePaint = null;
        bufferPaint = null;
        bufferCanvas = null;
        bounds = null;
    }
}
