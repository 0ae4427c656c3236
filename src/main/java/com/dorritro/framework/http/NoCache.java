package com.dorritro.framework.http;

/**
 * A cache that keeps nothing; a request with it goes straight to its network.
 */
public class NoCache implements Cache {

    @Override
    public Entry get(String key) {
        return null;
    }

    @Override
    public void put(String key, Entry entry) {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void clear() {
    }
}
