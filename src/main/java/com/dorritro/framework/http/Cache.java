package com.dorritro.framework.http;

import java.util.Collections;
import java.util.Map;

/**
 * A cache of response bodies by key.
 */
public interface Cache {

    /**
     * The entry for the key, or null.
     */
    public Entry get(String key);

    public void put(String key, Entry entry);

    public void initialize();

    public void clear();

    /**
     * A cached body with its metadata; ttl and softTtl are absolute times in milliseconds.
     */
    public static class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return softTtl < System.currentTimeMillis();
        }
    }
}
