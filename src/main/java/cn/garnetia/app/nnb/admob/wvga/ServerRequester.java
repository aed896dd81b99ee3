/*
 * Schedules and performs check-ins with a server. tick() counts calls down; at each expiry it
 * starts a ServerCheckThread and doubles the wait, and it closes the schedule once the wait passes
 * 7200. encodeRequest() turns the colon-joined key into hex by swapping bytes and offsetting them
 * by values derived from a random 30-character hex key and 9 random digits. It then splices both
 * random strings into the result behind a header giving their positions and lengths. postRequest()
 * sends the string and reads back a length-prefixed reply.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.os.Process;
import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Random;

public final class ServerRequester
{
    /**
     * ServerCheckThread sets this true on an answer containing 45:1 and false on one containing
     * 45:2.
     */
    static boolean serverEnabled = false;

    /** 请求服务器正在进行中 */
    static boolean requestPending = false;

    /** 请求服务器的线程 */
    private static Thread requestThread = null;

    /** 备份线程 */
    private static Thread backupThread = null;

    /** 间隔单位 */
    private static int baseInterval = 450;

    /** 当前计数 */
    private static int countdown = baseInterval;

    /** 标记网络请求正在进行中 */
    static boolean requesting = false;

    private static boolean stopped = false;

    /** 是否关闭自动请求 */
    static boolean autoRequestClosed = false ;

    // -------------------------------------------------------------------------------------------

    private static final String keyPrefix =
            Constants.deviceId + ":" + Constants.spId + ":" + Constants.gameId + ":";
    
    private static final String keyPrefixExtended =
        Constants.deviceId + ":" + Constants.spId + ":"
                + Constants.gameId + ":" + Constants.buildInfo + ":";

    /**
     * Colon-joined deviceId, spId, gameId, buildInfo, channelVersion, androidId and channelInfo.
     * ServerCheckThread encodes this string for each request.
     */
    static final String requestKey =
            Constants.deviceId + ":" + Constants.spId + ":" + Constants.gameId + ":"
                    + Constants.buildInfo + ":" + Constants.channelVersion + ":"
                    + Constants.androidId + ":" + Constants.channelInfo;

    // -------------------------------------------------------------------------------------------

    private static String toHex4(int i)
    {
        // Left-pads the uppercase hex form to four digits, so 26 gives 001A. Larger values keep
        // all their digits, and negatives give eight, so -1 gives FFFFFFFF.
        String tempStr = Integer.toHexString(i).toUpperCase();
        int len = 4 - tempStr.length();
        String tempStr2 = "";
        while (len > 0)
        {
            tempStr2 += "0";
            len--;
        }
        tempStr2 += tempStr;
        return tempStr2;
    }

    private static String scramble(byte[] data, String pwd, String times)
    {
        // Characters are summed at a step of 3 when the key's first character code is odd and 4
        // when it is even.
        int n = 2;

        int firstLoss = (pwd.charAt(0)) % 2;
        if (firstLoss == 0)
        {
            n = 3;
        }
        int z = 0;
        for (int i = 0; i < pwd.length(); i = i + n + 1)
        {
            z += pwd.charAt(i);
        }
        // offset lies in 2894..22892. m becomes (offset + value of the digits) mod the digit
        // count, which is 0..8 for the nine digits encodeRequest passes. Non-numeric digits count
        // as 0.
        int offset = z % 19999 + 2894;
        int m = offset + parseIntSafe(times);
        int timesLen = times.length();
        m = m % timesLen;

        String result = "";
        try
        {
            if (m <= 1)
            {
                // Values 0 and 1 become 2, so each block has two distinct bytes to swap.
                m = 2;
            }

            int len = data.length;
            // Each whole block of m bytes swaps its first and last byte in place, and trailing
            // bytes that do not fill a block stay put. With m = 4 and 10 bytes, bytes 0 and 3
            // swap, then 4 and 7, and bytes 8 and 9 are unchanged.
            int dataBlockNum = len / m;

            int cursor = 0;
            // do scramble
            for (int j = 0; j < dataBlockNum; j++)
            {
                byte t = data[cursor];
                data[cursor] = data[cursor + m - 1];
                data[cursor + m - 1] = t;
                cursor += m;
            }

            StringBuffer sb = new StringBuffer();
            // Each signed byte gets m << 4 added at even indexes or -(m << 2) at odd ones, plus
            // offset, and becomes four hex digits, so the output is four characters per byte. With
            // m = 4 and offset 3000, byte 65 gives 0C39 at an even index and 0BE9 at an odd one.
            for (int j = 0; j < data.length; j++)
            {
                byte c = data[j];
                int tempInt = 0;
                if (j % 2 == 0)
                {
                    tempInt = (m << 4);
                }
                else
                {
                    tempInt = (-m << 2);
                }
                sb.append(toHex4(c + tempInt + offset));
            }

            result = sb.toString();

        }
        catch (Exception e)
        {
            result = "";
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Each call counts down by one unless the schedule is closed, a post is in flight, or stopped
     * is set. Expiries fall at calls 450, 900, 1800, 3600 and 7200, and each starts a thread if
     * the previous one has ended. At call 14400 the new wait exceeds 7200 and the schedule closes.
     */
    protected static void tick()
    {
        if (!autoRequestClosed)
        {
            if (!requesting && !stopped)
            {
                if (--countdown <= 0)
                {
                    countdown = baseInterval;
                    if (countdown > 7200)
                    {
                        Log.i("HGB", "autoRequest closed");
                        autoRequestClosed = true;
                    }
                    else
                    {
                        Log.i("HGB", "curWaite = " + countdown);
                        if (!requesting)
                        {
                            if (requestThread == null || requestThread.getState() == Thread.State.TERMINATED)
                            {
                                requestThread = new ServerCheckThread();
                                requestThread.start();
                            }
                        }

                        // countdown was already set from the base before this doubling, so the
                        // doubled value takes effect one expiry later.
                        baseInterval = baseInterval << 1;
                    }
                }
            }
        }
    }

    static String encodeRequest(String pwd)
    {
        String secCode = "";// 为加密encrypt;
        Random rand1 = new Random(System.currentTimeMillis());
        StringBuffer ran1 = new StringBuffer();
        int renum = 0;
        // Hex forms of random 0..99 values, one or two characters each, are appended until there
        // are at least 30 characters, then only the first 30 are kept.
        while (renum < 30)
        {
            int num = rand1.nextInt();
            num = Math.abs(num % 100);
            String tempStr = Integer.toHexString(num).toUpperCase();
            ran1.append(tempStr);
            renum = renum + tempStr.length();
        }
        String tpcNum = ran1.toString();
        tpcNum = tpcNum.substring(0, 30);
        String times = randomDigits();

        try
        {
            byte[] data = pwd.getBytes("UTF-8");
            secCode = scramble(data, tpcNum, times);
            // 根据每一种加密方式的结果长度制定随机出的数量
            Random rand2 = new Random(System.currentTimeMillis());
            // 随机出tnc5
            int tenc5 = rand2.nextInt();
            tenc5 = Math.abs(tenc5);
            // The key is spliced in at a random index below the scrambled length. A 50-byte
            // payload scrambles to 200 characters, so the index is 0..199 and the result is 230
            // characters. The 32000 cap only affects longer strings.
            int tenc5Num = tenc5 % secCode.length();

            if (tenc5Num > 32000)
            {
                tenc5Num = tenc5Num % 32000;
            }

            String tenc5Hex = toHex4(tenc5Num);

            if (tenc5Num > 0)
            {
                String before = secCode.substring(0, tenc5Num);
                String after = secCode.substring(tenc5Num);
                secCode = before + tpcNum + after;
            }
            else
            {
                secCode = tpcNum + secCode;
            }

            // 随机出tnc6

            int tenc6 = rand2.nextInt();
            tenc6 = Math.abs(tenc6);
            // The digits go in at a random index within the new length, 0..229 in that example,
            // giving 239 characters. The key index was recorded before this splice.
            int tenc6Num = tenc6 % secCode.length();

            if (tenc6Num > 32000)
            {
                tenc6Num = tenc6Num % 32000;
            }

            if (tenc6Num > 0)
            {
                String before = secCode.substring(0, tenc6Num);
                String after = secCode.substring(tenc6Num);
                secCode = before + times + after;
            }
            else
            {
                secCode = times + secCode;
            }

            String tenc6Hex = toHex4(tenc6Num);
            String timesLen = toHex4(times.length());
            String tpcNumLen = toHex4(tpcNum.length());

            // The header holds the digits index, the key index, the digits length 0009 and the key
            // length 001E, each as four hex digits, followed by the body. The example totals 255
            // characters.
            return tenc6Hex + tenc5Hex + timesLen + tpcNumLen + secCode;
        }
        catch (UnsupportedEncodingException e)
        {
            secCode = "";
            e.printStackTrace();
        }

        return secCode;
    }

    private static String randomDigits()
    {
        // Random 0..99 values are appended in decimal until there are at least nine digits, then
        // nine are kept: 7, 42, 93, 5, 61, 8 gives 742935618.
        Random rand2 = new Random(System.currentTimeMillis());
        StringBuffer ran3 = new StringBuffer();
        int renum2 = 0;// 为加密次数;
        while (renum2 < 9)
        {
            int num2 = rand2.nextInt();
            num2 = Math.abs(num2 % 100);
            String tempStr = num2 + "";
            ran3.append(tempStr);
            renum2 = renum2 + tempStr.length();
        }

        String tpcNum2 = ran3.toString();
        return tpcNum2.substring(0, 9);
    }

    /**
     * Posts pageHead followed by content and returns the reply. It returns an empty string on a
     * missing connection, a non-200 status or any read error, and an opened connection is
     * disconnected in every case.
     */
    static String postRequest(String pageHead, String content)
    {
        String result;
        HttpURLConnection uc = AppUtil.openPostConnection("http://m.gameserver.example/phoneAction.action",
                pageHead + content);

        if (uc != null)
        {
            try
            {
                int resPonseCode = uc.getResponseCode();
                AppUtil.logSection("resPonseCode=" + resPonseCode);
                if (resPonseCode == HttpURLConnection.HTTP_OK)
                {

                    ByteArrayOutputStream bytestream = new ByteArrayOutputStream();

                    DataOutputStream dos = new DataOutputStream(bytestream);

                    DataInputStream inputStream = new DataInputStream(uc.getInputStream());
                    // read in all
                    int len = inputStream.readInt();
                    // The body must start with a 4-byte big-endian length, after which exactly
                    // that many bytes are read and decoded as UTF-8. A shorter body throws and
                    // yields the empty string.
                    byte[] buf = new byte[len];
                    inputStream.readFully(buf);

                    inputStream.close();
                    dos.close();
                    bytestream.close();

                    result = new String(buf, "UTF-8");

                }
                else
                {
                    result = "";
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                result = "";
            }

            uc.disconnect();

        }
        else
        {
            result = "";
        }

        return result;
    }

    /**
     * Restores both the base and the current wait to 450, so the schedule restarts from its first,
     * shortest wait.
     */
    public final static void resetInterval()
    {
        baseInterval = 450;
        countdown = 450;
    }

    /**
     * Returns the parsed value, or 0 for null, empty or non-digit input, or on any parse failure
     * such as overflow. One leading minus is allowed only with digits after it, so -12 gives -12
     * while - and 1a give 0.
     */
    private static int parseIntSafe(String s)
    {
        int result = 0 ;
        try
        {
            boolean isNumber = (s != null && s != "") ? true : false;

            // 判断是不是0-9的整数，如果s本身是-，就当他不是数字
            if (isNumber)
            {
                char[] ch = s.toCharArray();
                int len = ch.length;
                for (int i = 0; i < len; i++)
                {
                    if ((ch[i] < 0x30 || ch[i] > 0x39)
                            && (i > 0 || len == 1 || i == 0 && ch[i] != '-'))
                    {
                        // 当长度为1 且为负号时，作为非数字处理
                        isNumber = false;
                        break;
                    }
                }
            }
            
            if (isNumber)
            {
                result = Integer.parseInt(s);
            }
        }
        catch (Exception e)
        {
        }
        return result ;
    }

    /**
     * Lets tick() count again without touching the wait values.
     */
    public static void resumeAutoRequest()
    {
        autoRequestClosed = false;
    }

    /**
     * Interrupts whichever of the two threads is still running, drops both references, then closes
     * the schedule. tick() stays idle until resumeAutoRequest() is called.
     */
    public static void stopAll()
    {
        if (requestThread != null)
        {
            if (requestThread.getState() != Thread.State.TERMINATED)
            {
                try
                {
                    requestThread.interrupt();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            try
            {
                Process.killProcess((int) requestThread.getId());
            }
            catch (Exception e)
            {

            }
            requestThread = null;
        }

        if (backupThread != null)
        {
            if (backupThread.getState() != Thread.State.TERMINATED)
            {
                try
                {
                    backupThread.interrupt();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            try
            {
                Process.killProcess((int) backupThread.getId());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            backupThread = null;
        }

        autoRequestClosed = true;
        requesting = false;
        stopped = false;
    }
}
