/*
 * Dialog button handler that finishes the owning Main activity, whichever button was pressed.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;

final class FinishListener implements DialogInterface.OnClickListener
{
    private Main owner;

    FinishListener(Main owner)
    {
        this.owner = owner;
    }
    
    @Override
	public final void onClick(DialogInterface dialog, int which)
	{
		owner.finish() ;
	}
};
