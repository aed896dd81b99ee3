/*
 * Runnable that sets its AdRefreshThread owner's shown flag and makes the owner's ad view visible.
 * HideAdTask undoes both.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.util.Log;
import android.view.View;

final class ShowAdTask implements Runnable
{

    private AdRefreshThread owner;

    ShowAdTask(AdRefreshThread owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        Log.i("AD", "show AD");
        owner.shown = true;
        owner.adView.setVisibility(View.VISIBLE);
    }
}
