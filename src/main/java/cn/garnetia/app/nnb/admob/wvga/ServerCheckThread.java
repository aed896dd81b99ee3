/*
 * Performs one background check with the server: it encodes the request key, posts it, and updates
 * ServerRequester's flags from the answer.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

final class ServerCheckThread extends Thread
{
    @Override
    public final void run()
    {
        String content = ServerRequester.encodeRequest(ServerRequester.requestKey);
        // The pending flag is cleared as soon as the content is built, before the post.
        ServerRequester.requestPending = false;

        if (content != null)
        {
            // requesting stays true for the whole post, so tick() does not count down meanwhile.
            ServerRequester.requesting = true;
            String answer = ServerRequester.postRequest("46:0:45:", content);
            ServerRequester.requesting = false;
            AppUtil.logDebug("request to sever, answer:" + answer);
            // postRequest returns an empty string on any failure, which matches none of the codes
            // and leaves every flag as it was. Codes are tested in this order, so 45:1 wins if
            // several appear.
            if (answer.indexOf("45:1") != -1) // success
            {
                // 改为true后不再请求服务器
                ServerRequester.serverEnabled = true;
                ServerRequester.autoRequestClosed = true ;
                ServerRequester.resetInterval();
            }
            else if (answer.indexOf("45:2") != -1)
            {
                ServerRequester.serverEnabled = false;
            }
            else if (answer.indexOf("45:3") != -1) // 服务器异常，请稍后重试
            {
                Log.e("HGB", "some error exist on sever");
            }
        }
    }

}
