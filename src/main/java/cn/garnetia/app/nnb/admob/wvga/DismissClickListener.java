package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    
    private NoticeHandler owner;
    
    DismissClickListener(NoticeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface d, final int i) {
    }
}
