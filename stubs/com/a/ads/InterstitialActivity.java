// Stand-in for the ad SDK's interstitial activity that the com.a.ads callbacks belong to: serves no ad.
package com.a.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.adsdk.core.Ad;
import com.adsdk.core.AdClickCallback;
import com.telemetry.data.AdRef;

import java.util.UUID;

public class InterstitialActivity extends Activity {
    final EventSource adEventSource = new EventSource();
    final Settings adSettings = new Settings();
    final Logger logger = new Logger();
    AdRef adRef;
    boolean ready;
    int timerId;
    boolean skipped;
    boolean isVideoAd;
    View adView;
    View skipButton;
    View secondaryButton;
    View closeButton;
    private boolean adShown;
    private boolean skipButtonShown;

    static final class EventSource {
        AdClickCallback getClickCallback() {
            return null;
        }
    }

    static final class Settings {
        long getFadeDuration() {
            return 0;
        }
    }

    static final class Logger {
        void error(String tag, String message) {
            Log.e(tag, message);
        }

        void debug(String tag, String message) {
            Log.d(tag, message);
        }
    }

    void dismiss() {
        finish();
    }

    boolean hasExtraButtons() {
        return false;
    }

    // No ad is served, so there is nowhere to click through to.
    void clickThrough() {
    }

    void skipVideo() {
        skipped = true;
        dismiss();
    }

    static void access$3700(InterstitialActivity o) {
        o.clickThrough();
    }

    static void access$3800(InterstitialActivity o) {
        o.dismiss();
    }

    static void access$3900(InterstitialActivity o) {
        o.clickThrough();
    }

    static void access$4000(InterstitialActivity o) {
        o.skipVideo();
    }

    static void access$4100(InterstitialActivity o, Ad ad) {
        o.dismiss();
    }

    static void access$4200(InterstitialActivity o, Ad ad) {
        o.ready = true;
    }

    // No ad request is made.
    static void access$4800(InterstitialActivity o, int requestCode, UUID requestId) {
    }

    // After the delay, shows or hides the ad view, unless another timer has been started since.
    static void access$4900(final InterstitialActivity o, final int id, final boolean show, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (id == o.timerId && o.adView != null) {
                    o.adView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }, delay);
    }

    static void access$5300(InterstitialActivity o, boolean shown) {
        o.adShown = shown;
    }

    static void access$5500(InterstitialActivity o, boolean shown) {
        o.skipButtonShown = shown;
    }
}
