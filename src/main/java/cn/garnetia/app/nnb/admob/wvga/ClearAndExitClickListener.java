package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

import cn.garnetia.app.nnb.admob.wvga.log.Analytics;

final class ClearAndExitClickListener implements DialogInterface.OnClickListener {
    
    private NoticeHandler owner;
    
    ClearAndExitClickListener(NoticeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface d, final int i) {
        Analytics.sendLogMail();
        RenderThread.instance.setRunning(false);
        Main.instance.finish();
    }
}
