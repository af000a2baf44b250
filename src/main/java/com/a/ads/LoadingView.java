/*
 * Loading overlay: a RelativeLayout styled by AdSizeConfig, filled with the configured background
 * colour and holding an indeterminate progress bar centred in it.
 */
package com.a.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.adsdk.core.DisplayUtil;
import com.adsdk.core.Sdk;
import com.telemetry.data.AdSizeConfig;

public final class LoadingView extends RelativeLayout {

    public LoadingView(Context context, Sdk sdk) {
        // The style is read from its own AdSizeConfig because the super call has to come first.
        super(context, null, new AdSizeConfig(sdk).getLoadingStyle());
        AdSizeConfig adSizeConfig = new AdSizeConfig(sdk);
        
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        
        int barSize = adSizeConfig.getProgressBarSize();
        RelativeLayout.LayoutParams vlp;
        // WRAP_CONTENT and MATCH_PARENT are passed through unchanged; any other value is taken as
        // dp and converted, so a size of 48 becomes a square of dpToPx(context, 48) pixels.
        if (barSize == ViewGroup.LayoutParams.WRAP_CONTENT ||
                barSize == ViewGroup.LayoutParams.MATCH_PARENT)
            vlp = new RelativeLayout.LayoutParams(barSize, barSize);
        else {
            int size = DisplayUtil.dpToPx(context, barSize);
            vlp = new RelativeLayout.LayoutParams(size, size);
        }
        vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.setLayoutParams(vlp);
        
        // Color.parseColor throws IllegalArgumentException when the configured string can't be
        // parsed, which fails construction.
        setBackgroundColor(Color.parseColor(adSizeConfig.getLoadingBackgroundColor()));
        
        addView(bar);
    }
}
