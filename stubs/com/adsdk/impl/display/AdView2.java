// Stand-in for the ad SDK's ad view: an empty view that serves no ad.
package com.adsdk.impl.display;

import android.content.Context;
import android.view.View;

public class AdView2 extends View {
    public AdView2(Context context) {
        super(context);
    }
}
