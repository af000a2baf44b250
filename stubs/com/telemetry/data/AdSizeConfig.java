// Stand-in for the ad SDK's loading-view settings: default style, wrapped spinner, black background.
package com.telemetry.data;

import android.view.ViewGroup;

import com.adsdk.core.Sdk;

public class AdSizeConfig {
    public AdSizeConfig(Sdk sdk) {
    }

    public int getLoadingStyle() {
        return 0;
    }

    public int getProgressBarSize() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public String getLoadingBackgroundColor() {
        return "#000000";
    }
}
