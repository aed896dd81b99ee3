/*
 * When the video reaches its end, PlayMovie is finished with result code 1, the same code a tap on
 * the video gives.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.media.MediaPlayer;

final class MovieCompletionListener implements MediaPlayer.OnCompletionListener
{
    private PlayMovie owner;

    MovieCompletionListener(PlayMovie owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer)
    {
        owner.setResult(1);
        owner.finish();
    }
}
