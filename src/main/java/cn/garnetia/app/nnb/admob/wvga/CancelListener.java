/*
 * Dialog cancel handler: when its dialog is cancelled, for example with the back key, the shared
 * Main instance switches to scene 5.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener
{
    private NoticeHandler owner ;
    
    CancelListener(NoticeHandler owner)
    {
    	this.owner = owner ;
    }
    
    @Override
	public final void onCancel(DialogInterface dialog)
	{
		Main.instance.changeScene(5);
	}    
};
