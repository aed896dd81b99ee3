/*
 * Background music through a single MediaPlayer, playing one of eight looping tracks at a time.
 * Playback needs both the static music flag and the enabled flag; turning enabled off also stops
 * the current track at once. currentTrack records what is playing so that repeated requests are
 * ignored. stop, release or a failed start reset it to -1, which lets the same track be started
 * again.
 */
package cn.garnetia.app.nnb.admob.wvga.sound;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

public final class MusicPlayer
{
	public MediaPlayer player;
private static boolean musicEnabled = true;
  private static boolean enabled = true;
  private static int currentTrack = -1;

  public static void setMusicEnabled(boolean enabled) {
    musicEnabled = enabled;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public final void init() {
    this.player = new MediaPlayer();
  }

  public final void playTrack(int index) {
    if ((musicEnabled) && (enabled))
    {
      if ((index >= 0) && (index < 8))
      {
        // A request for the track already playing does nothing. currentTrack is static, so every
        // instance shares it.
        if (currentTrack != index) {
          currentTrack = index;
          // The player is created here if needed, so playTrack also works before init or after
          // release.
          if (this.player == null)
          {
        	  this.player = new MediaPlayer();
        	  
          }
          else if (this.player.isPlaying())
          {
        	  this.player.stop();
          }
          try
          {
        	  this.player.reset();
        	  
              // bundled tracks come from the app's resources, the rest from the data directory
              if(index<Constants.musicResIds.length)
              {
            	  this.player.setDataSource(Main.instance,Uri.parse("android.resource://" 
            			  +AppUtil.getPackageName()+"/"+Constants.musicResIds[index]));
              }
              else
            	  this.player.setDataSource(Main.instance,Uri.parse(Constants.dataDir + "sound/" + Constants.musicFiles[index]));

              this.player.prepare();
              this.player.setLooping(true);
              this.player.start();
          }
          catch (Exception ex) {
            // Clearing the track on failure lets a later request retry the same index.
            currentTrack = -1;
          }
        }
      }
      else Log.d("HGB", "music index is OUT OF BOUND:" + index);
    }
  }

  public final void stop()
  {
    if ((this.player != null) && (this.player.isPlaying())) {
      this.player.stop();
    }
    currentTrack = -1;
  }

  public final void setEnabled(boolean enabled) {
    MusicPlayer.enabled = enabled;
    if (!enabled) stop();
  }

  public final void release() {
    if (this.player != null) {
      this.player.release();
      this.player = null;
    }
    currentTrack = -1;
  }
}
