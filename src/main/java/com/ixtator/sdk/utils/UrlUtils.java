/*
 * Adds a trailing slash to a base URL only when it is absent: "host/api" becomes "host/api/",
 * while "host/api/" comes back unchanged.
 */
package com.ixtator.sdk.utils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class UrlUtils {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static String ensureTrailingSlash(@NonNull String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return baseUrl;
    }
}
