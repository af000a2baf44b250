// Stand-in for the ad SDK's display helper: converts dp to pixels with the screen density.
package com.adsdk.core;

import android.content.Context;

public class DisplayUtil {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
