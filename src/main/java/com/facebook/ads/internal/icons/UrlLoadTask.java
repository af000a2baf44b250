/*
 * Sends one HTTP request off the main thread and reports the outcome to a listener. The target URL
 * gets an "analog" query parameter and then any query parameters given at construction, and the
 * request is tried at most twice. doInBackground calls loadUrl, which stores the reply in the
 * shared response field, and then wraps that reply in a LoadResult. The result, or null for a
 * skipped or failed load, goes to onPostExecute, and cancellation goes to onCancelled.
 */
package com.facebook.ads.internal.icons;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.j.a.j;
import com.facebook.ads.internal.j.a.k;
import com.facebook.ads.internal.icons.aa;
import com.facebook.ads.internal.icons.q;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class UrlLoadTask extends AsyncTask {
    private static final String BUILD_SKIP_URLS = "#";
    /**
     * Placeholder URLs for which doInBackground returns null without sending any request.
     */
    private static final Set<String> SKIP_URLS = new HashSet<>();
    private static final String TAG = UrlLoadTask.class.getSimpleName();
    static {
        SKIP_URLS.add(BUILD_SKIP_URLS);
        SKIP_URLS.add("null");
    }

    private UrlLoadListener listener;
    private Map<String, String> postParams;
    private Map<String, String> queryParams;
    /**
     * Written by loadUrl and read by doInBackground right after a successful call, so each attempt
     * overwrites the previous reply.
     */
    private j response;

    public interface UrlLoadListener {
        void onCancelled();

        void onResult(LoadResult result);
    }

    /**
     * Uses a GET-style call when there are no post parameters and a POST with a copy of them
     * otherwise. Returns true only for a non-null reply with status 200; any exception is logged
     * and counts as a failure.
     */
    private boolean loadUrl(String url) {
        boolean isSuccessful = false;
        com.facebook.ads.internal.j.a.a client = aa.a();
        try {
            if (postParams == null || postParams.size() == 0) {
                response = client.a(url, (k) null);
            } else {
                k params = new k();
                params.putAll(postParams);
                response = client.b(url, params);
            }
            if (!(response == null || response.a() != 200)) {
                isSuccessful = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error opening url: " + url, e);
        }
        return isSuccessful;
    }

    @Override
    protected void onPostExecute(Object loadResult) {
        // Runs on the main thread, and loadResult is null for skipped, empty or twice-failed URLs,
        // so listeners must accept null.
        if (listener != null) {
            listener.onResult((LoadResult) loadResult);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only the first argument is used, and the cast means execute must be given String
        // arguments.
        String url = ((String[]) params)[0];
        if (TextUtils.isEmpty(url) || SKIP_URLS.contains(url)) {
            return null;
        }
        // The analog parameter is appended first, then the copied query parameters in HashMap
        // iteration order, which is unspecified.
        String mutatedUrl = addAnalogParam(url);
        if (!(queryParams == null || queryParams.isEmpty())) {
            for (Entry<String, String> queryParam : queryParams.entrySet()) {
                mutatedUrl = appendQuery(mutatedUrl, queryParam.getKey(), queryParam.getValue());
            }
        }
        // Tries the request at most twice.
        int i = 1;
        do {
            int i2 = i + 1;
            // Traced: i=1 fails and becomes 2, i=2 fails and becomes 3, then the while condition
            // ends the loop and null is returned.
            if (i <= 2) {
                if (loadUrl(mutatedUrl)) {
                    return new LoadResult(response);
                }
                i = i2;
            } else {
                return null;
            }
        } while (i <= 2);
        return null;
    }

    public UrlLoadTask() {
        this(null, null);
    }

    public UrlLoadTask(Map<String, String> queryParams) {
        this(queryParams, null);
    }

    private UrlLoadTask(Map<String, String> queryParams, Map<String, String> postParams) {
        // Copies the caller's map, so later edits to it do not change the URL this task builds.
        this.queryParams = queryParams != null ? new HashMap(queryParams) : null;
        this.postParams = null;
    }

    private static String appendQuery(String url, String name, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return url;
        }
        StringBuilder queryUrlBuilder = new StringBuilder(url).append(url.contains("?") ? "&" : "?").append(name).append("=").append(URLEncoder.encode(value));
        return queryUrlBuilder.toString();
    }

    private String addAnalogParam(String url) {
        try {
            // url is reassigned only if q.a returns normally; any exception is swallowed and the
            // URL goes on without the analog parameter.
            url = appendQuery(url, "analog", q.a(com.facebook.ads.internal.m.a.a()));
        } catch (Exception e) {
        }
        return url;
    }

    public final void setListener(UrlLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onCancelled();
        }
    }
}
