/*
 * Builds the download URL from the base URL and zip name, the archive path under the sdcard root,
 * and a NoticeHandler bound to this relay. postMessage(n) sends that handler a message whose what
 * field is n.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.os.Message;

import java.io.File;

public final class MessageRelay
{
    private String downloadUrl;

    String archivePath;
    
    File archiveFile = null;
        
    private NoticeHandler handler;

    public final void postMessage(int n)
    {
        Message m = new Message();
        m.what = n;
        handler.sendMessage(m);
    }

    // -----------------------------------------------------------------------------
    public MessageRelay()
    {
        downloadUrl = Constants.baseUrl + Constants.zipName;
        archivePath = Constants.sdcardRoot + Constants.zipName;    
       
        handler = new NoticeHandler(this);
    }
}
