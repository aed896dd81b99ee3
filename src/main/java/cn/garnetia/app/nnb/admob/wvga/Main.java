package cn.garnetia.app.nnb.admob.wvga;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import cn.garnetia.app.nnb.admob.wvga.game.GameScene;
import cn.garnetia.app.nnb.admob.wvga.log.Analytics;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;
import cn.garnetia.app.nnb.admob.wvga.random.BitmapLoader;
import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;
import cn.garnetia.app.nnb.admob.wvga.random.TouchInput;
import cn.garnetia.app.nnb.admob.wvga.sound.MusicPlayer;
import cn.garnetia.app.nnb.admob.wvga.sound.SoundManager;

import java.util.List;

public class Main extends Activity {

    public static boolean optionFlag = false;
    
    public static GameView gameView;

    private MessageRelay messageRelay;

    public static Resources resources;
    
    public static BitmapLoader langImageLoader;
    public static BitmapLoader imageLoader;
    
    public static MusicPlayer musicPlayer;
    public static SoundManager soundManager;
    public static int screenWidth;
    public static int screenHeight;
    /* 传感器 */
    private Sensor accelerometer;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener = new SensorListener(this);
    public static boolean ready = false;
    public static Main instance;
    
    public static float accelX;
    public static float accelY;
    public static float accelZ;
    public static boolean[] unlockedFlags = new boolean[10];
    public static boolean soundOn = false;
    public static boolean gameStarted = false;
    
    public static boolean isHvga = false;
    
    private boolean isLargeScreen = true;
    
    public static boolean hasTestingApp = false;
    
    public static void loadLangImages() {
        if (langImageLoader == null) {
            langImageLoader = new BitmapLoader();
            langImageLoader.open(Constants.langImageDir + "image");
        }
    }
    
    public static void applySoundState(boolean mu, boolean sf) {
        boolean mub = false;
        if (musicPlayer != null) {
            mub = MusicPlayer.isEnabled();
            musicPlayer.setEnabled(mu);
        }
        boolean sfb = false;
        if (soundManager != null) {
            sfb = SoundManager.isEnabled();
            soundManager.setEnabled(sf);
        }
        if (mub != mu || sfb != sf) {
            SaveStore.saveVoiceSwitch(mu, sf);
        }
    }
    
    public static void releaseLangImages() {
        if (langImageLoader != null) {
            langImageLoader.clear();
            langImageLoader = null;
        }
    }

    public static void loadSpecialImages() {
        if (unlockedFlags[0]) {
            if (imageLoader == null) {
                imageLoader = new BitmapLoader();
                imageLoader.open(Constants.imageDir + "image");
            }
        }
    }
    
    public static void releaseSpecialImages() {
        if (imageLoader != null) {
            imageLoader.clear();
            imageLoader = null;
        }
    }
    
    public final void changeScene(final int next) {
        messageRelay.postMessage(next);
    }

    public final void setAdEnabled(boolean enable) {
        if (adRefreshThread != null) {
            adRefreshThread.setActive(enable);
        }
    }

    public static void initManagers() {
        if (soundManager == null) {
            soundManager = new SoundManager();
            soundManager.init();
        }
        if (musicPlayer == null) {
            musicPlayer = new MusicPlayer();
            musicPlayer.init();
        }
        boolean[] switches = SaveStore.loadVoiceSwitch();
        applySoundState(switches[0], switches[1]);
    }
    
    private static boolean isTestingAppInstalled() {
        boolean ins = false;
        List<PackageInfo> pkgs = instance.getPackageManager().getInstalledPackages(0);
        for (int i = pkgs.size() - 1; i >= 0; i--) {
            PackageInfo pkg = pkgs.get(i);
            String name = pkg.applicationInfo.loadLabel(instance.getPackageManager()).toString();
            if ("鸟尼拔测试报告".equals(name) || "Testing report of Niba Bird".equals(name)) {
                ins = true;
                break;
            }
        }
        
        return ins;
    }
    
    public final void playMovie(final int mid) {
        if (GameScene.instance != null) GameScene.instance.faded = true;
        Intent intent = new Intent(this, PlayMovie.class);
        intent.putExtra("videoID", mid);
        intent.putExtra("needVoice", (MusicPlayer.isEnabled() || SoundManager.isEnabled()));
        startActivityForResult(intent, 1);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (GameScene.instance != null) GameScene.instance.faded = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Main", "onCreate");
        System.gc();
        // remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // remove notification bar, set screen always on
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ScreenAdaptor.init(this);
        screenWidth = ScreenAdaptor.getScaledWidth();
        screenHeight = ScreenAdaptor.getScaledHeight();
        
        if (screenWidth < screenHeight) {
            final int tmp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = tmp;
        }
        isHvga = (screenHeight < 480);
        isLargeScreen = !isHvga;
        instance = this;
        Log.d("HGB", "Main.oncreate SW = " + screenWidth + ", SH = " + screenHeight + ", Const.IS_HVGA=" + Constants.isHvga);
        Analytics.logInfo("Main", "SW = " + screenWidth + ", SH = " + screenHeight + ", Const.IS_HVGA=" + Constants.isHvga);
        if (isLargeScreen) {
            resources = getResources();
            setContentView(R.layout.gamelayout);
            gameView = findViewById(R.id.gv);
            ready = true;
            gameStarted = true;
            unlockedFlags[0] = unlockedFlags[1] = unlockedFlags[2] = unlockedFlags[3]
                    = unlockedFlags[4] = unlockedFlags[5] = unlockedFlags[6] = unlockedFlags[7]
                    = unlockedFlags[8] = unlockedFlags[9] = true;
            messageRelay = new MessageRelay();
            hasTestingApp = isTestingAppInstalled();
            
            // sensors
            sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            ServerRequester.resetInterval();
            ServerRequester.resumeAutoRequest();
            
            adRefreshThread = new AdRefreshThread(this);
            adRefreshThread.running = true;
            setAdEnabled(false);
            adRefreshThread.start();
        }
        else {
            final String appName = AppUtil.getStringResource(R.string.brother_app);
            final String appPkgName = getPackageName().replace("wvga", "hvga");
            boolean installed = false;
            List<PackageInfo> pkgs = instance.getPackageManager().getInstalledPackages(0);
            for (int i = pkgs.size() - 1; i >= 0; i--) {
                PackageInfo pkg = pkgs.get(i);
                String name = pkg.applicationInfo.loadLabel(instance.getPackageManager()).toString();
                if (appName.equals(name)) {
                    installed = true;
                    break;
                }
            }
            if (installed) {
                try {
                    //启动某个应用的主Activity
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(appPkgName,
                            new StringBuilder(appPkgName).append(".Main").toString()));
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    instance.startActivity(intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
            else {
                final String message = AppUtil.getStringResource(R.string.brother_notice, appName);
                new AlertDialog.Builder(instance)
                .setTitle(AppUtil.getStringResource(R.string.msg_notice))
                .setMessage(message)
                .setPositiveButton(AppUtil.getStringResource(R.string.msg_btn_ok), new MarketLinkListener(this))
                .setNeutralButton(AppUtil.getStringResource(R.string.msg_btn_wifi_setting), new WirelessSettingsExitListener(this))
                .setNegativeButton(AppUtil.getStringResource(R.string.msg_btn_cancel), new FinishListener(this))
                .setCancelable(false)
                .create().show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    private AdRefreshThread adRefreshThread;
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLargeScreen) {
            if (adRefreshThread != null) {
                adRefreshThread.running = false;
                adRefreshThread.destroy();
                adRefreshThread = null;
            }
            if (soundManager != null) {
                soundManager.release();
                soundManager = null;
            }
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
                musicPlayer = null;
            }
            unlockedFlags = null;
            ServerRequester.stopAll();
            releaseLangImages();
            releaseSpecialImages();
            ScreenAdaptor.recycle();
        }
        
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TouchInput.buttonDown = TouchInput.keyToBit(keyCode);
        TouchInput.buttonState |= TouchInput.buttonDown;
        
        return false;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        TouchInput.buttonUp = TouchInput.keyToBit(keyCode);
        TouchInput.buttonState &= ~TouchInput.buttonUp;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    protected void onPause() {
        Log.d("HGB", "onPause");
        super.onPause();
        
        if (isLargeScreen) {
            sensorManager.unregisterListener(sensorListener);
            
            SoundManager.setSoundEnabled(false);
            
            if (soundManager != null) soundManager.pauseAll();
            
            MusicPlayer.setMusicEnabled(false);
            if (musicPlayer != null) musicPlayer.stop();
            
            if (RenderThread.getCurrentState() == 2
                    && GameScene.instance.state == 1) {
                GameScene.instance.setState((byte) 2);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        Log.d("HGB", "onResume");
        if (isLargeScreen) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            
            SoundManager.setSoundEnabled(true);
            if (soundManager != null) soundManager.resumeAll();
            
            MusicPlayer.setMusicEnabled(true);
        }
        super.onResume();
    }

}
