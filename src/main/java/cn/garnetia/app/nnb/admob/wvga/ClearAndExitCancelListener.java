package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

import cn.garnetia.app.nnb.admob.wvga.log.Analytics;

final class ClearAndExitCancelListener implements DialogInterface.OnCancelListener {
    
    private NoticeHandler owner;
    
    ClearAndExitCancelListener(NoticeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface d) {
        Analytics.sendLogMail();
        RenderThread.instance.setRunning(false);
        Main.instance.finish();
    }
}
