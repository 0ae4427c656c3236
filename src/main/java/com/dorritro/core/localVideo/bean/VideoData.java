/*
 * Holds video details as four parallel arrays, indexed alike; the length is taken from the name
 * array alone.
 */
package com.dorritro.core.localVideo.bean;

public final class VideoData {

    public String[] name = null;
    public String[] path = null;
    public long[] size = null;
    public long[] time = null;

    public int length() {
        return (name == null ? 0 : name.length);
    }
}
