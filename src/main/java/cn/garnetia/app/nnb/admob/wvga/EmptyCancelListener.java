package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    
    private NoticeHandler owner;
    
    EmptyCancelListener(NoticeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface d) {
    }
    
}
