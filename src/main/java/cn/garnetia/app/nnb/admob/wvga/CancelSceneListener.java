package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

import cn.garnetia.app.nnb.admob.wvga.game.GameScene;

final class CancelSceneListener implements DialogInterface.OnCancelListener {
    
    private NoticeHandler owner;
    
    CancelSceneListener(NoticeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface d) {
        if (GameScene.instance != null) {
            GameScene.instance.release();
            GameScene.instance = null;
        }
        RenderThread.setState(1);
    }
    
}
