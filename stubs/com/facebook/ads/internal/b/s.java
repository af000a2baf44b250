// Stand-in for the Audience Network SDK's markup ad data (obfuscated name s): holds what the JSON gives, downloads nothing.
package com.facebook.ads.internal.b;

import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class s {
    private final String markup;
    private final Map<String, String> params = new HashMap<>();

    private s(String markup) {
        this.markup = markup;
    }

    public static s a(JSONObject json) {
        s ad = new s(json.optString("markup"));
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("markup")) {
                ad.params.put(key, json.optString(key));
            }
        }
        return ad;
    }

    public String a() {
        return markup;
    }

    public Map<String, String> b() {
        return params;
    }

    public void a(Intent intent) {
        intent.putExtra("markup", markup);
    }
}
