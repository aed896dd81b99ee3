package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    
    private NoticeHandler owner;
    
    UpdateClickListener(NoticeHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final DialogInterface d, final int i) {
        MenuScreen.instance.setState((byte) 9);
    }
}
