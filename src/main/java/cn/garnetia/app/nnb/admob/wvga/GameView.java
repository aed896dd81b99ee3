package cn.garnetia.app.nnb.admob.wvga;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.garnetia.app.nnb.admob.wvga.random.TouchInput;

/**
 * Surface view of the game: forwards scaled touch events to the input handler
 * and starts or stops the render thread with the surface.
 */

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    
    private static float touchScale = 1.0f;
    private int touchMode = 0;
    
    private SurfaceHolder holder = getHolder();
    
    public RenderThread gameThread;
    
    
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder.addCallback(this);
        gameThread = new RenderThread(getHolder());
        RenderThread.setState(5);
    }
  
    public static void setTouchScale(float scale) {
        touchScale = scale;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                TouchInput.onTouchDown(event.getX() * touchScale, event.getY() * touchScale);
                break;
            case MotionEvent.ACTION_UP:
                TouchInput.onTouchUp(event.getX() * touchScale, event.getY() * touchScale);
                break;
            case MotionEvent.ACTION_MOVE:
                TouchInput.onTouchMove(event.getX() * touchScale, event.getY() * touchScale);
                break;
        }
        try {
            Thread.sleep(35);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (gameThread.getState() == Thread.State.TERMINATED) {
            gameThread = new RenderThread(getHolder());
        }
        
        gameThread.setRunning(true);
        gameThread.start();
        Main.instance.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        
        Log.d("gameview", "surfaceDestroyed");
        
        boolean retry = true;
        
        gameThread.setRunning(false);
        while (retry) {
            try {
                gameThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }
}
