/*
 * Extracts the downloaded archive on a worker thread and reports progress and outcome through
 * MenuScreen and Main. Constructing the task starts the thread, with the owner already stored.
 * run() puts the menu into sub-mode 2 with zero progress. unzip() then counts entries with ZipFile
 * and streams them with ZipInputStream, raising the menu target after each one. Success marks Main
 * ready and started and returns the menu to state 0; failure switches to scene 8.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.menu.MenuScreen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

final class UnzipTask implements Runnable
{
    private MessageRelay owner;
    
    @Override
    public final void run()
    {   
        MenuScreen.instance.subMode = 2;
        MenuScreen.instance.target = 0;
        MenuScreen.instance.progress = 0;
        if (unzip(owner.archivePath, Constants.sdcardRoot))
        {
            Main.ready = true;
            Main.gameStarted = true;
            MenuScreen.instance.setState((byte) 0);
        }
        else
        {
            Main.instance.changeScene(8);
        }
    }
    
    public UnzipTask(MessageRelay owner)
    {
        this.owner = owner;
        new Thread(this).start();
    }
    
    private static boolean unzip(String zipName, String desPathPref)
    {
        boolean retVal = false;
        ArrayList<String> unzipTaskList = new ArrayList<String>();

        Log.d("HGB", "ectract " + zipName + " to " + desPathPref);
        FileInputStream fis = null;
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        try
        {
            //计算有效的entry的个数
            ZipFile zipFile =new ZipFile(zipName);        	
            // The entry count, directories included, is the denominator for progress.
            int totalCount=zipFile.size();
            zipFile.close();
            Log.d("HGB", "zip entry total = " + totalCount);
            
            int currsize=0;
            
            fis = new FileInputStream(zipName);
            zis = new ZipInputStream(fis);
            
            final int BUFFER = 1 << 8;
            
            int byteRead = 0;
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null)
            {
                // Entry names are appended to the prefix by plain concatenation, so the prefix
                // needs its trailing separator.
                File entryFile = new File(desPathPref + zipEntry.getName());
                File extractdir=new File(entryFile.getParentFile().getPath());
                if (!zipEntry.isDirectory())
                {
                    // Parent directories are created first, since FileOutputStream does not create
                    // them.
                    if (!extractdir.exists())
                    {
                        extractdir.mkdirs();
                    }
                    fos = new FileOutputStream(entryFile);
                    unzipTaskList.add(entryFile.getAbsolutePath());
                    // Data is copied in 256-byte chunks until the entry's stream returns -1.
                    byte[] buffer=new byte[BUFFER];
                    
                    // 读写功能不能超过capacity大小,需要循环读写
                    while ((byteRead = zis.read(buffer)) != -1)
                    {
                        fos.write(buffer, 0, byteRead);
                    }
                   
                    zis.closeEntry();
                    fos.close();
                }
                else
                {
                    if (!entryFile.exists())
                    {
                        entryFile.mkdirs();
                    }

                    zis.closeEntry();
                }
                //更新进度条
                currsize++;
                // Progress is counted by entries, not bytes: with 40 entries, 10 done gives 25,
                // and the last one gives 100.
                MenuScreen.instance.target=currsize*100/totalCount;                
            }

            fis.close();
            zis.close();

            // This is reached only when every entry was extracted. Any exception leaves retVal
            // false, and the finally block closes whatever is still open.
            retVal = true;
            Log.d("HGB", "ectract successful");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // 出错时也关闭文件
            try
            {
                if (fos != null) fos.close();
                if (zis != null) zis.close();
                if (fis != null) fis.close();
            }
            catch (IOException e)
            {
            }
        }

        return retVal;
    }
}
