package cn.garnetia.app.nnb.admob.wvga;

import android.app.Activity;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

public class PlayMovie extends Activity {

    private static float savedScale = 0.0f;

    private int position;

    private int originalVolume;
    
    private boolean needVoice;

    VideoView videoView;

    private void setVolume(int volume) {
        AudioManager mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("logo", "onCreate");
        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // remove notification bar
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videoview);

        AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        videoView = this.findViewById(R.id.surface_view);
        final int mid = getIntent().getIntExtra("videoID", 0);
        needVoice = getIntent().getBooleanExtra("needVoice", false);
        
        if (mid < 0 || mid >= 8) {
            Log.d("HGB", "movie index is OUT OF BOUND:" + mid);
            setResult(1);
            finish();
        }
        else {
            if (mid < Constants.movieResIds.length) {
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + Constants.movieResIds[mid]));
            }
            else {
                videoView.setVideoPath(new StringBuilder(Constants.dataDir).append("movie/")
                        .append(Constants.movieFiles[mid]).toString());
            }
            videoView.setOnCompletionListener(new MovieCompletionListener(this));
            videoView.start();
            findViewById(R.id.skip).setOnClickListener(new MovieClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        Log.d("logo", "onDestroy");
        if (videoView != null)  videoView.stopPlayback();
        super.onDestroy();
        setVolume(originalVolume);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView != null) videoView.stopPlayback();
            setResult(1);
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        this.position = videoView.getCurrentPosition(); 
        super.onPause();
        setVolume(originalVolume);
    }

    @Override
    protected void onResume() {
        if (!needVoice) setVolume(0);
        videoView.seekTo(position);
        videoView.start();
        super.onResume();
    }

}
