package com.dorritro.framework.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File name helpers: MIME type by extension, main name and extension, rename, and the path behind a
 * content URI.
 */
public class FileUtil {

    private static final Map<String, String> VIDEO_TYPES = new HashMap<String, String>();

    static {
        String[][] types = {
                {"mp4", "video/mp4"}, {"m4v", "video/x-m4v"}, {"3gp", "video/3gpp"},
                {"3g2", "video/3gpp2"}, {"mkv", "video/x-matroska"}, {"webm", "video/webm"},
                {"avi", "video/x-msvideo"}, {"rm", "video/vnd.rn-realvideo"},
                {"rmvb", "video/vnd.rn-realvideo"}, {"flv", "video/x-flv"}, {"f4v", "video/x-f4v"},
                {"wmv", "video/x-ms-wmv"}, {"asf", "video/x-ms-asf"}, {"mov", "video/quicktime"},
                {"mpg", "video/mpeg"}, {"mpeg", "video/mpeg"}, {"ts", "video/mp2t"},
                {"vob", "video/dvd"}};
        for (String[] type : types) {
            VIDEO_TYPES.put(type[0], type[1]);
        }
    }

    /**
     * The MIME type of a file name by its extension; never null ("application/octet-stream" for
     * an unknown extension).
     */
    public static String mimeType(String fileName) {
        String type = VIDEO_TYPES.get(extension(fileName).toLowerCase(Locale.US));
        return type != null ? type : "application/octet-stream";
    }

    /**
     * The file name without its folder and its extension.
     */
    public static String mainName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The extension without its dot, or "" when there is none; never null.
     */
    public static String extension(String path) {
        String name = path == null ? "" : new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * Renames the file at oldPath to newPath.
     */
    public static boolean renameFile(String newPath, String oldPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    /**
     * The file path that a content URI stands for, read from its data column.
     */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(
                    cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
