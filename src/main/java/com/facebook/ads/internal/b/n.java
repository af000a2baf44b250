/*
 * Loads an interstitial ad and later launches a full-screen activity to show it. Loading takes one
 * of two paths. If the ad data carries markup, it is parsed directly, checked by a filter and
 * reported ready. Otherwise a loader fetches the ad and, once its impression view is ready, is put
 * in a static map under this instance's random id. The show method c() works only after a
 * successful load: it picks a screen orientation and passes the id to AudienceNetworkActivity,
 * which gets the controller back through the static a(String), while b() releases the helper
 * created during loading.
 */
package com.facebook.ads.internal.b;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.FenvaDex.AdFilter;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.a_2;
import com.facebook.ads.internal.view.c_2;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONObject;

public final class n extends d {

    /**
     * A random id per instance, used both as the key in the shared map and as the "uniqueId"
     * extra, so the launched activity can find its controller.
     */
    private final String b_3 = UUID.randomUUID().toString();
    private Context c;
    private e e;
    /**
     * Set only after a load succeeds; c() refuses to show while it is false.
     */
    private boolean f = false;
    private s g;

    private w d;
    private int h;

    // Maps the "orientation" value of the ad data to the constants checked in c()
    public static final class a {
        public static final int a = 1;
        private static int c = 2;
        public static final int b = 3;

        /**
         * For example, 0 gives a (1) and 2 gives b (3), while any other value, including 1, gives
         * c (2), which c() treats as portrait.
         */
        public static int a(int orientation) {
            if (orientation == 0) {
                return a;
            }

            if (orientation == 2) {
                return b;
            }

            return c;
        }

        protected a() {
        }
    }

    // Controllers registered by unique id, looked up again by AudienceNetworkActivity
    private static final ConcurrentMap<String, c_2> a_4 = new ConcurrentHashMap<>();

    public static c_2 a(String uniqueId) {
        return a_4.get(uniqueId);
    }

    /**
     * Removes, by identity, every id mapped to this controller; a ConcurrentHashMap allows removal
     * during iteration without throwing.
     */
    public static void a(c_2 controller) {
        for (Map.Entry<String, c_2> entry : a_4.entrySet()) {
            if (entry.getValue() == controller) {
                a_4.remove(entry.getKey());
            }
        }
    }

    @Override
    public void a(
            final Context context,
            final e listener,
            final Map<String, Object> data,
            final com.facebook.ads.internal.h.f cacheFlags) {

        this.c = context;
        this.e = listener;

        // The cast expects "data" to hold a JSONObject; if the key is missing, json is null and
        // json.has throws a NullPointerException.
        final JSONObject json = (JSONObject) data.get("data");

        if (json.has("markup")) {
            this.g = s.a(json);

            // When the filter rejects the ad, the listener gets an error, no helper w is created
            // and f stays false.
            if (AdFilter.shouldBlock(context, this.g)) {
                listener.a(this, a_2.a);
            } else {
                this.d = new w(context, b_3, this, this.e);
                this.d.a();

                Map<String, String> params = this.g.b();
                if (params.containsKey("orientation")) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric value; if the
                    // key is absent, h stays 0, which matches neither a.a nor a.b, so c() uses
                    // portrait.
                    h = a.a(Integer.parseInt(params.get("orientation")));
                }

                this.f = true;
                if (this.e != null) {
                    this.e.a(this);
                }
            }

            return;
        }

        final n launcher = this;
        // The helper is created before the loader runs, so b() can release it even if loading
        // fails.
        this.d = new w(context, b_3, this, this.e);
        this.d.a();

        final o loader = new o();
        loader.a(context, new com.facebook.ads.a.a() {
            @Override
            public void a(a_2 adError) {
                loader.j();
                launcher.e.a(launcher, adError);
            }

            @Override
            public void a(v ad) {
                launcher.f = true;
                if (launcher.e != null) {
                    launcher.e.a(launcher);
                }
            }

            @Override
            public void a() {
                launcher.e.a("", true);
            }

            @Override
            public void b() {
                launcher.e.a();
                launcher.e.b();
            }

            @Override
            public void c() {

            }

            @Override
            public void a(View impressionImage) {
                // Takes the orientation from the loader; putting the loader under b_3 is what
                // later makes c() choose the native view type.
                launcher.h = loader.i();
                n.a_4.put(launcher.b_3, loader);
            }
        }, data, cacheFlags);
    }

    @Override
    public void b() {

        if (this.d != null) {
            this.d.b();
        }
    }

    @Override
    public boolean c() {
        // Not loaded yet: the listener gets error a_2.c and nothing is launched.
        if (!f) {
            if (e != null) {
                e.a(this, a_2.c);
            }

            return false;
        }

        Intent mIntent = new Intent(c, AudienceNetworkActivity.class);

        // The current rotation chooses between the normal and reverse variants, so the ad appears
        // the same way up as the device is held now.
        int mDefaultOrientation = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();

        int activityOrientation;
        if (h == a.a) {
            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else if (h == a.b){
            switch (mDefaultOrientation) {
                case Surface.ROTATION_180:
                case Surface.ROTATION_270:
                    activityOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    activityOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        } else {
            switch (mDefaultOrientation) {
                case Surface.ROTATION_180:
                    activityOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    activityOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }


        mIntent.putExtra(
                "predefinedOrientationKey",
                activityOrientation);
        mIntent.putExtra("uniqueId", b_3);

        // Only the loader path adds an entry, so markup ads take the display branch and copy their
        // data from g into the intent.
        if (a_4.containsKey(b_3)) {
            mIntent.putExtra(
                    "viewType", AudienceNetworkActivity.b.NATIVE);
        } else {
            mIntent.putExtra(
                    "viewType", AudienceNetworkActivity.b.DISPLAY);

            this.g.a(mIntent);
        }

        // This flag is needed because c may not be an Activity context.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            c.startActivity(mIntent);
        } catch (ActivityNotFoundException exception) {

            // AudienceNetworkActivity is not available, so fall back to the other activity class
            mIntent.setClass(c, com.facebook.ads.f.class);
            c.startActivity(mIntent);
        }

        return true;
    }
}
