/*
 * Dialog button handler that opens the system wireless settings screen and then finishes Main,
 * whichever button was pressed.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsExitListener implements DialogInterface.OnClickListener
{
    private Main owner;

    WirelessSettingsExitListener(Main owner)
    {
        this.owner = owner;
    }
    
    @Override
	public final void onClick(DialogInterface dialog, int which)
	{
		owner.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		owner.finish();
	}
}
