/*
 * Dialog button handler that sets RenderThread to state 4, whichever button was pressed.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class StartDownloadClickListener implements DialogInterface.OnClickListener
{
    private NoticeHandler owner ;
    
    StartDownloadClickListener(NoticeHandler owner)
    {
    	this.owner = owner ;
    }
    
    @Override
	public final void onClick(DialogInterface dialog, int which)
	{
		RenderThread.setState(4);
	}
};
