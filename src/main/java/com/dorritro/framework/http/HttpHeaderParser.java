/*
 * Builds a Cache.Entry from a response: body, ETag, the server's Date and two absolute expiry
 * times in milliseconds, then lets the request's CacheController return the entry to use.
 * Cache-Control takes precedence; Expires and Date are read only when Cache-Control is absent.
 */
package com.dorritro.framework.http;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

import java.util.Map;

/**
 * Turns a response's cache headers into a cache entry, which the request's CacheController may
 * then change.
 */
public class HttpHeaderParser {

    /**
     * Fresh for Cache-Control's max-age (stale-while-revalidate more to expiry, unless
     * must-revalidate), or for Expires less Date; already expired for no-cache, no-store or no
     * such headers. The controller always gets an entry, never null.
     */
    public static Cache.Entry parseCacheHeaders(ResponseData response, CacheController controller,
            Request request) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        // Missing or unparseable dates become 0, which the Expires branch treats as absent.
        long serverDate = parseDate(headers.get("Date"));
        long serverExpires = parseDate(headers.get("Expires"));
        long softExpire = 0;
        long finalExpire = 0;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            long maxAge = 0;
            long staleWhileRevalidate = 0;
            boolean mustRevalidate = false;
            boolean noStore = false;
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                // Sets a flag rather than returning, so no-cache or no-store anywhere in the
                // header wins over a max-age before or after it.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    noStore = true;
                } else if (token.startsWith("max-age=")) {
                    // 8 is the length of "max-age="; a bad number counts as 0 seconds, so softTtl
                    // is the current time.
                    maxAge = parseSeconds(token.substring(8));
                } else if (token.startsWith("stale-while-revalidate=")) {
                    // 23 is the length of "stale-while-revalidate=".
                    staleWhileRevalidate = parseSeconds(token.substring(23));
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
            if (!noStore) {
                // For max-age=60, stale-while-revalidate=30 at time T, softTtl is T+60000 and ttl
                // is T+90000; with must-revalidate ttl is also T+60000.
                softExpire = now + maxAge * 1000;
                finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
            }
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Only the lifetime Expires less Date is used, added to the local clock: Date 12:00:00
            // and Expires 12:05:00 give now plus 300000 ms, whatever the device clock's offset
            // from the server.
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.serverDate = serverDate;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.responseHeaders = headers;
        return controller.onIntercept(request, entry);
    }

    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return DateUtils.parseDate(value).getTime();
        } catch (DateParseException e) {
            return 0;
        }
    }

    private static long parseSeconds(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
