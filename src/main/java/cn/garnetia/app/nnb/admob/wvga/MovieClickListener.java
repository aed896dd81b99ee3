/*
 * A tap on the view stops playback, then finishes PlayMovie with result code 1, the same code its
 * completion listener sets.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.view.View;

final class MovieClickListener implements View.OnClickListener
{
    private PlayMovie owner;

    MovieClickListener(PlayMovie owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        owner.videoView.stopPlayback();
        owner.setResult(1);
        owner.finish();
    }
}
