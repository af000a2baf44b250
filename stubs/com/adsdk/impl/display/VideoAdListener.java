// Stand-in for the ad SDK's video button listener: serves no ad.
package com.adsdk.impl.display;

public interface VideoAdListener {
    void onClickThrough();

    void onClose();

    void onSkip();
}
