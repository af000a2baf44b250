/*
 * Shows the game's interstitial ads through com.a.ads.AdLoader. Callers run on the game's update
 * thread, so the ad work is posted to the activity's UI thread. The interstitial is its own
 * screen, so hiding means that it is not shown again until the controller is made visible.
 */
package com.FenvaDex;

import android.app.Activity;

import com.a.ads.AdLoader;

public class AdController<T extends Activity> {
    private final T activity;
    private boolean shown;
    private boolean visible = true;

    public AdController(T activity) {
        this.activity = activity;
    }

    /** Hides the ad, or shows again the one that was shown before; does nothing if none was. */
    public void setVisible(final boolean visible) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible && !AdController.this.visible && shown) {
                    AdLoader.load(activity);
                }
                AdController.this.visible = visible;
            }
        });
    }

    /** Shows an interstitial when one is ready, or in any case when force is true. */
    public void showAd(final boolean force) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (force || AdLoader.isReady(activity)) {
                    AdLoader.load(activity);
                    shown = true;
                    visible = true;
                }
            }
        });
    }
}
