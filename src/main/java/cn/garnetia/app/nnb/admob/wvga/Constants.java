package cn.garnetia.app.nnb.admob.wvga;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;
import cn.garnetia.app.nnb.admob.wvga.random.SaveStore;

/**
 * Constants
 */
public final class Constants {

    public static final boolean isHvga = Main.isHvga;
    
    public static final String baseUrl = 
        (isHvga ? "http://downloads.example/nnb/hvga/" : "http://downloads.example/nnb/wvga/");
    private static String resourceBaseUrl = baseUrl;
    
    public static final String language = AppUtil.getStringResource(R.string.language).toLowerCase().trim();
    
    public static final String zipName = (isHvga
            ? "nnb_res_hvga_" + language + "_1_0.zip"
            : "nnb_res_wvga_" + language + "_1_0.zip"); // 资源包
    
    private static String resListName = (isHvga ? "res_list_hvga_" + language + ".bin" : "res_list_wvga_" + language + ".bin"); // 资源列表名称（二进制文件）
    
    public static final String spId = AppUtil.getStringResource(R.string.sp_id);
    public static final String channelVersion = AppUtil.getStringResource(R.string.channel_version);
    public static final String gameId = AppUtil.getStringResource(R.string.game_id);
    
    public static final boolean sameWordWidth
    = "yes".equals(AppUtil.getStringResource(R.string.same_value_of_words_width).toLowerCase().trim());
    
    /** 资源路径 */
    public static final String[] movieFiles = {"begin.mp4", 
        "flyskill.mp4", "cg3.mp4", "cg4.mp4", 
        "cg5.mp4", "cg6.mp4", "wingame.mp4", "cg7.mp4"};
    public static final int[] movieResIds = {R.raw.begin, 
        R.raw.flyskill, R.raw.cg3, R.raw.cg4, 
        R.raw.cg5, R.raw.cg6, R.raw.wingame, R.raw.cg7};
    
    public static final String[] musicFiles = {"music_menu.mp3", 
        "music_bg1.mp3", "music_boss.mp3", "music_arena.mp3", 
        "music_home.mp3", "music_sold.mp3", "music_painterhome.mp3", "music_cemetery.mp3"};
    public static final int[] musicResIds = {R.raw.music_menu, 
        R.raw.music_bg1, R.raw.music_boss, R.raw.music_arena, 
        R.raw.music_home, R.raw.music_sold, R.raw.music_painterhome, R.raw.music_cemetery};
    
    // sdcard路径
    public static final String sdcardRoot = Environment.getExternalStorageDirectory().getPath() + '/';
    
    private static String platformDir = (isHvga ? "hvga/" : "wvga/");
    public static final String dataDir = sdcardRoot + "garnetia/game/nnb/";
    public static final String imageDir = platformDir + "image/";
    public static final String spriteDir = platformDir + "sprite/";
    public static final String sceneDir = platformDir + "sence/";
    
    private static String langRoot = platformDir + language + "/";
    public static final String langImageDir = langRoot + "image/";
    public static final String langSpriteDir = langRoot + "sprite/";
    public static final String languageDir = langRoot;
    
    // 通用图片
    public static final String[] imageFiles = {
        "gameabout.png", "gamehelp.png", "ruanjian01.png", "ruanjian02.png", 
        "ruanjian03.png", "ruanjian04.png", "ruanjian05.png", "zhucaidan01.png", 
        "zhucaidan02.png", "zhucaidan03.png", "zhucaidan04.png", "zhucaidan05.png", 
        "zhucaidan06.png", "zhucaidan07.png", "zhucaidan08.png", 
        "ach_bg0.png", "ach_exchange.png", "ach_exchanged.png", "ach_full_bean.png", 
        "ask.png", "back.png", "bardown.png", "buttons.png", 
        "choosename.png", "continu.png", "doodleback.png", "doodleerase.png", 
        "doodleok.png", "drawanything.png", "easy.png", "endlogo.png", 
        "equip.png", "exit.png", 
        "fly_ui_1.png", 
        "fly_ui_5.png", 
        "go1.png", "hard.png", 
        "hardness.png", "herodie.png", 
        "isdel.png", "isnot.png", 
        "map_dlg.png", "name01.png", "name02.png", "name03.png", "name04.png", 
        "name05.png", "name06.png", 
        "name08.png", "name09.png", "name10.png", "name11.png", 
        "name12.png", "name13.png", "name14.png", "nameok.png", 
        "newbutton01.png", "newbutton02.png", "newbutton03.png", 
        "newbutton04.png", "newbutton05.png", "newbutton06.png", "newbutton07.png", 
        "newbutton08.png", "newuser.png", 
        "no.png", 
        "ok.png", "ok1.png", "pagedown.png", 
        "pageup.png", 
        "restart1.png", "risk.png", 
        "startgame.png", "things.png", "tishi1.png", 
        "tishi2.png", "tishi3.png", "tishi4.png", "tishi5.png", 
        "tishi6.png", "yes.png"
    };
    public static final int imageCount = imageFiles.length;
    
    // sprite文件
    public static final String[] spriteFiles = {"haomingzi.sprite", "jiaoxue.sprite", 
        "leadpush.sprite", "scrawl.sprite", "shandianjiaocheng.sprite"
    };
    public static final int spriteCount = spriteFiles.length;
    
    // 成就系统数据
    public static final String[] achievementNames = AppUtil.getStringArray(R.array.achievement_names);
    public static final String[] achievementDetails = AppUtil.getStringArray(R.array.achievement_details);
    public static final int[] achievementValues = AppUtil.getAchievementRewards();

    // 成就 - 兑换
    private static String[] exchangeStrings = Main.instance.getResources().getStringArray(R.array.achievement_string_exchange);

    // 手机信息
    public static final String deviceId = ((TelephonyManager) Main.instance.
            getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    public static final String androidId = Settings.Secure.getString(Main.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    public static final String channelInfo = SaveStore.getOrCreateUserKey();
    public static final String buildInfo = AppUtil.getVersionName();
    private static int versionCode = AppUtil.getVersionCode();
    public static final String userInfo = buildInfo + "  " + versionCode;
}
