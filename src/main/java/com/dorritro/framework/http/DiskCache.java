/*
 * Stores each cache entry as one file named from two hash codes of its key, in a binary layout of
 * magic number, key, etag, times, headers and body. An access-ordered map of key to file length,
 * with a running total, mirrors the folder in memory. initialize fills it from files already
 * there, and put adds to it and then prunes the eldest keys until the total is within the limit.
 * Every public method is synchronized, so the map and total change only under the cache's lock.
 */
package com.dorritro.framework.http;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that keeps each entry in a file of its own under a root folder, dropping the least
 * recently used entries once the files pass the size limit.
 */
public class DiskCache implements Cache {

    /**
     * First int of every file; open rejects a file without it, so stray files in the folder fail
     * to read and initialize deletes them.
     */
    private static final int MAGIC = 0x20150306;

    /** File size of each key, in order of use. */
    private final LinkedHashMap<String, Long> mSizes = new LinkedHashMap<String, Long>(16, .75f, true);
    private final File mRootDirectory;
    private final int mMaxCacheSizeInBytes;
    /**
     * Sum of the lengths in mSizes; putSize, remove, prune and clear keep it equal to that sum.
     */
    private long mTotalSize = 0;

    public DiskCache(File rootDirectory, int maxCacheSizeInBytes) {
        mRootDirectory = rootDirectory;
        mMaxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    /**
     * The folder uniqueName under the external storage, or under the app's cache folder when
     * the storage is not mounted; never null.
     */
    public static File getCacheDir(Context context, String uniqueName) {
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getCacheDir();
        return new File(base, uniqueName);
    }

    @Override
    public synchronized void initialize() {
        if (!mRootDirectory.exists()) {
            // A new folder holds no entries, so there is nothing to scan.
            mRootDirectory.mkdirs();
            return;
        }
        File[] files = mRootDirectory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                DataInputStream in = open(file);
                try {
                    // The key stored inside the file, not the file name, becomes the map key, so
                    // prune and remove later reach the file again through getFileForKey.
                    putSize(in.readUTF(), file.length());
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // A file without the magic number, or too short to hold a key, is deleted rather
                // than counted.
                file.delete();
            }
        }
    }

    @Override
    public synchronized Entry get(String key) {
        File file = getFileForKey(key);
        if (!file.exists()) {
            return null;
        }
        try {
            DataInputStream in = open(file);
            try {
                // Skips the stored key, which the caller already has.
                in.readUTF();
                Entry entry = new Entry();
                entry.etag = in.readUTF();
                // put writes a null etag as an empty string, so an empty one is read back as null.
                if (entry.etag.length() == 0) {
                    entry.etag = null;
                }
                entry.serverDate = in.readLong();
                entry.ttl = in.readLong();
                entry.softTtl = in.readLong();
                int count = in.readInt();
                Map<String, String> headers = new HashMap<String, String>();
                for (int i = 0; i < count; i++) {
                    headers.put(in.readUTF(), in.readUTF());
                }
                entry.responseHeaders = headers;
                // The body length is written just before the bytes, so readFully of exactly that
                // many bytes ends the record.
                entry.data = new byte[in.readInt()];
                in.readFully(entry.data);
                return entry;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            HttpLog.e(e, "DiskCache read " + file + " failed");
            // A file that can't be parsed is dropped from disk and from the size total, and the
            // call reports a miss.
            remove(key);
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        // The folder may have been removed by clear or outside the app since initialize.
        mRootDirectory.mkdirs();
        File file = getFileForKey(key);
        try {
            DataOutputStream out = new DataOutputStream(
                    new BufferedOutputStream(new FileOutputStream(file)));
            try {
                out.writeInt(MAGIC);
                out.writeUTF(key);
                out.writeUTF(entry.etag == null ? "" : entry.etag);
                out.writeLong(entry.serverDate);
                out.writeLong(entry.ttl);
                out.writeLong(entry.softTtl);
                out.writeInt(entry.responseHeaders.size());
                for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                    out.writeUTF(header.getKey());
                    out.writeUTF(header.getValue());
                }
                out.writeInt(entry.data.length);
                out.write(entry.data);
            } finally {
                out.close();
            }
            // Size is taken after close so it counts the flushed file; putSize also moves the key
            // to the newest end of the access order.
            putSize(key, file.length());
            // Can delete the file just written when it alone is larger than the limit, since it is
            // the last key the iterator reaches.
            prune();
        } catch (IOException e) {
            HttpLog.e(e, "DiskCache write " + file + " failed");
            // A partly written file is removed so a later get reports a miss instead of reading
            // it.
            file.delete();
        }
    }

    private void remove(String key) {
        getFileForKey(key).delete();
        Long size = mSizes.remove(key);
        if (size != null) {
            mTotalSize -= size;
        }
    }

    /**
     * Deletes every file under the root folder, whether or not it was initialized.
     */
    @Override
    public synchronized void clear() {
        File[] files = mRootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        mSizes.clear();
        mTotalSize = 0;
    }

    private DataInputStream open(File file) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        if (in.readInt() != MAGIC) {
            in.close();
            throw new IOException("not a cache file");
        }
        return in;
    }

    private void putSize(String key, long size) {
        Long old = mSizes.put(key, size);
        // Adds only the change: replacing a 500-byte file with a 700-byte one raises the total by
        // 200.
        mTotalSize += size - (old == null ? 0 : old);
    }

    private void prune() {
        // The iterator starts at the key least recently put or initialized; get never touches
        // mSizes, so reads do not move a key.
        Iterator<Map.Entry<String, Long>> it = mSizes.entrySet().iterator();
        // With a limit of 1000 and sizes 400, 300, 500 in that order (total 1200), only the first
        // is removed, leaving 800.
        while (mTotalSize > mMaxCacheSizeInBytes && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            getFileForKey(eldest.getKey()).delete();
            mTotalSize -= eldest.getValue();
            it.remove();
        }
    }

    private File getFileForKey(String key) {
        // A key of length 5 splits into its first 2 and last 3 characters; the file name is the
        // two hash codes written one after the other.
        int half = key.length() / 2;
        return new File(mRootDirectory, String.valueOf(key.substring(0, half).hashCode())
                + String.valueOf(key.substring(half).hashCode()));
    }
}
