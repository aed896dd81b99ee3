package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class CheckSpaceClickListener implements DialogInterface.OnClickListener {
    
    private NoticeHandler owner;
    
    CheckSpaceClickListener(NoticeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface d, final int i) {
        Main.instance.changeScene(6);
    }
}
