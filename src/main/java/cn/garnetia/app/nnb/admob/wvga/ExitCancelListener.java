package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnCancelListener {
    
    private NoticeHandler owner;
    
    ExitCancelListener(NoticeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface d) {
        RenderThread.instance.setRunning(false);
        Main.instance.finish();
    }
}
