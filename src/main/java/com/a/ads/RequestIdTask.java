/*
 * Runnable that holds a request code and UUID and, when run, passes them with the owner to
 * InterstitialActivity.access$4800.
 */
package com.a.ads;

import java.util.UUID;

final class RequestIdTask implements Runnable
{
    private InterstitialActivity owner;
    private int requestCode;
    private UUID requestId;
    
    RequestIdTask(final InterstitialActivity owner, final int requestCode, final UUID requestId)
    {
    	this.owner = owner;
    	this.requestCode = requestCode;
    	this.requestId = requestId;
    }
    
    @Override
    public void run()
    {
        InterstitialActivity.access$4800(this.owner, this.requestCode, this.requestId);
    }
}
