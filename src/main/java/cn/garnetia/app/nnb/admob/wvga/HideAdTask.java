/*
 * Runnable that clears its AdRefreshThread owner's shown flag and sets the owner's ad view to
 * GONE, so the ad is hidden and takes no layout space.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.util.Log;
import android.view.View;

final class HideAdTask implements Runnable
{
    private AdRefreshThread owner;

    HideAdTask(AdRefreshThread owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        Log.i("AD", "hide AD");
        owner.shown = false;
        owner.adView.setVisibility(View.GONE);
    }
}
