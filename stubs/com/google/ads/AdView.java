package com.google.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view (not the real ad SDK): a plain
 * View that the layout inflates. Asked for an ad it "loads" one (done on the UI
 * thread's next turn, as a real load ends later), tells its listener, and draws a
 * blank banner. It prints when it is shown or hidden, so a run can see it.
 */
public class AdView extends View {
    private AdListener listener;
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request and tells the listener it arrived. */
    public void loadAd(AdRequest request) {
        this.request = request;
        post(() -> {
            if (listener != null) {
                listener.onReceiveAd();
            }
            invalidate();
        });
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Destroys the view: no more ads. */
    public void destroy() {
        request = null;
        listener = null;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility != getVisibility()) {
            System.out.println("ad banner " + (visibility == VISIBLE ? "shown" : "hidden"));
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (request != null) {
            canvas.drawColor(Color.LTGRAY);
        }
    }
}
