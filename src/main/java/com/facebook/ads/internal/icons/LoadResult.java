/*
 * Keeps only the status code of a reply and treats exactly 200 as success.
 */
package com.facebook.ads.internal.icons;

import com.facebook.ads.internal.j.a.j;

public final class LoadResult {
    private int statusCode;

    public LoadResult(j response) {
        // The response must be non-null, which UrlLoadTask ensures before building one.
        this.statusCode = response.a();
    }

    public final boolean isSuccess() {
        return this.statusCode == 200;
    }
}
