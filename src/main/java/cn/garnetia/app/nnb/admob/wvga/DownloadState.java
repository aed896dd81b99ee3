/*
 * Holds the figures of an archive download behind read-only getters. One shared instance is
 * created when the class loads. The temp directory sits under the data directory and the retry
 * limit starts at seven. Sizes, speed, elapsed time, page size, file counts and the state code all
 * start at zero. The fields are private and no method here writes them after construction, so each
 * getter reports its starting value.
 */
package cn.garnetia.app.nnb.admob.wvga;

public final class DownloadState
{
    /** 唯一实例 */
    public static DownloadState instance = new DownloadState();

    // -------------------------------------------------------
    private static String rootDir = Constants.zipName;

    /** 是否暂停 */
    private boolean paused;

    /** 下载锁定 */
    private boolean locked;

    /** 是否退出 */
    private boolean cancelled;

    /** 状态信息 */
    private String statusText = "";

    /** 临时目录 */
    private String tempDirPath = Constants.dataDir + "temp/";

    /** 下载地址 */
    private String downloadUrl = null;

    /** 允许重试的最大次数 */
    private int retryLimit = 7;

    /** 全局页面宽 */
    private int pageWidth = 0;
    /** 全局页面高 */
    private int pageHeight = 0;

    /** 文件总共的大小 */
    private int totalSize = 0;

    /** 已经下载文件的大小 */
    private int downloaded = 0;

    /** 下载速度 */
    private int speed = 0;

    /** 该次下载消耗的时间 */
    private int elapsed = 0;

    /** 当前状态 */
    private byte state = 0;

    /** 文件总数 */
    private int totalCount = 0;

    /** 已完成的文件数 */
    private int finishedCount = 0;

    // -------------------------------------------------------

    public DownloadState()
    {
        // The pause, lock and cancel flags start cleared, so a fresh instance is neither paused,
        // locked nor cancelled.
        this.paused = false;
        this.locked = false;
        this.cancelled = false;
    }

    // -------------------------------------------------------
    
    public final byte getState()
    {
        // The state is a byte code whose starting value is 0.
        return state;
    }
   
    public final String getStatusText()
    {
        return statusText;
    }
    
    public final int getTotalSize()
    {
        return totalSize;
    }
    
    public final int getDownloaded()
    {
        return downloaded;
    }
    
    public final int getPageWidth()
    {
        return pageWidth;
    }
    
    public final int getPageHeight()
    {
        return pageHeight;
    }

    public final int getSpeed()
    {
        return speed;
    }
    
    public final int getElapsed()
    {
        return elapsed;
    }

    public final int getTotalCount()
    {
        return totalCount;
    }

    public final int getFinishedCount()
    {
        return finishedCount;
    }
}
