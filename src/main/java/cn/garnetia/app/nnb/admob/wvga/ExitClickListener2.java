package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class ExitClickListener2 implements DialogInterface.OnClickListener
{
    private NoticeHandler owner ;
    
    ExitClickListener2(NoticeHandler owner)
    {
    	this.owner = owner ;
    }
    
    @Override
	public final void onClick(DialogInterface dialog, int which)
	{
		RenderThread.setState(4);
	}
};
