/*
 * Dialog button handler that opens the market page for this app's package with wvga swapped for
 * hvga, then finishes Main.
 */
package cn.garnetia.app.nnb.admob.wvga;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

final class MarketLinkListener implements DialogInterface.OnClickListener
{
    private Main owner;

    MarketLinkListener(Main owner)
    {
        this.owner = owner;
    }
    
    @Override
	public final void onClick(DialogInterface dialog, int which)
	{
        final String marketId = owner.getPackageName();
        // For example, a package ending in admob.wvga links to the id ending in admob.hvga.
        String uriLink = "market://details?id=" + marketId.replace("wvga", "hvga");
        
        try
        {
            Uri uri = Uri.parse(uriLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            owner.startActivity(intent);
        }
        catch (Exception e)
        {
            // A failed launch, such as no app handling market links, is only logged, and Main
            // still finishes below.
            Log.d("Hall get Full version", "Error:" + e.toString());
        }
        
        owner.finish();
	}
};
