/*
 * Runnable that builds an ad dialog for its SDK and activity and shows it for the stored zone id;
 * AdLoader posts it through runOnUiThread with a null zone id.
 */
package com.a.ads;

import android.app.Activity;

import com.adsdk.impl.display.AdDialogBuilder;
import com.adsdk.core.Sdk;

final class ShowAdTask implements Runnable
{
    private Sdk sdk;
    private Activity activity;
    private String zoneId;
    
    ShowAdTask(final Sdk sdk, final Activity activity, final String zoneId)
    {
    	this.sdk = sdk;
    	this.activity = activity;
    	this.zoneId = zoneId;
    }
    
    @Override
    public void run()
    {
       new AdDialogBuilder().create(this.sdk, this.activity).show(this.zoneId);
    }
}
