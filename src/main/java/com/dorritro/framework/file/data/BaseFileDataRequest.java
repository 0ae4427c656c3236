package com.dorritro.framework.file.data;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.dorritro.framework.file.BaseFileRequest;
import com.dorritro.framework.file.NoDataDirectoryException;
import com.dorritro.framework.file.NoExternalStorageException;
import com.dorritro.framework.http.ByteArrayPool;
import com.dorritro.framework.util.log.MLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 基础的文件请求参数, 实现上相当于缓存文件夹
 * 对所有的文件操作: 增,删,改,查
 */
public abstract class BaseFileDataRequest<T> extends BaseFileRequest<T> {

  /**
   * Default size of the byte buffer pool.
   */
  public static final int DEFAULT_POOL_SIZE = 4096;

  /**
   * Pool for byte buffers used when reading data files.
   */
  protected static final ByteArrayPool sBytePool = new ByteArrayPool(DEFAULT_POOL_SIZE);

  /**
   * 数据文件所在目录
   */
  protected File mDataDir;

  /**
   * Source of the data dir name and key; set by the constructors of FileGetRequest and
   * FilePutRequest, read by getKey() and by response building.
   */
  protected FileDataParam mDataConfig;

  // Guards access to mDataDir.
  protected final Object mSync = new Object();

  /**
   * Throws rather than returning null, so callers cannot build a file path before a constructor
   * has set mDataDir.
   */
  public File getDataDir() throws NoDataDirectoryException {
    synchronized (mSync) {
      if (mDataDir == null) {
        throw new NoDataDirectoryException();
      }
      return mDataDir;
    }
  }

  /**
   * 获取文件, 文件可能存在或者不存在
   */
  public File getDataFile(String key) throws NoDataDirectoryException {
    MLog.verbose("FileRequest", "Data file key=" + key);
    // The file may not exist yet; this only builds the path, using the subclass's naming rule.
    return makeFilename(getDataDir(), key);
  }

  protected File makeFilename(File rootDir, String key) {
    return new File(rootDir, getFilenameForKey(key));
  }

  /**
   * The returned array comes from the shared pool and may be longer than length; only the first
   * length bytes are file data.
   */
  protected static byte[] streamToBytes(InputStream in, int length) throws IOException {
    byte[] bytes = sBytePool.getBuf(length);
    int count;
    int pos = 0;
    // read may return fewer bytes than asked, so loop until length bytes arrive or the stream ends
    // early.
    while (pos < length && ((count = in.read(bytes, pos, length - pos)) != -1)) {
      pos += count;
    }
    // A short read (file shrank while reading) fails loudly instead of returning a partly filled
    // buffer.
    if (pos != length) {
      throw new IOException("Expected " + length + " bytes, read " + pos + " bytes");
    }
    return bytes;
  }

  /**
   * Creates a pseudo-unique filename for the specified cache key.
   *
   * @param key The key to generate a file name for.
   * @return A pseudo-unique filename.
   */
  protected String getFilenameForKey(String key) {
    // Hashes each half separately, so "abcd" gives hash("ab") followed by hash("cd"); a negative
    // hash adds a '-' to the name. An empty key gives two hashes of "".
    int firstHalfLength = key.length() / 2;
    String localFilename = String.valueOf(key.substring(0, firstHalfLength).hashCode());
    localFilename += String.valueOf(key.substring(firstHalfLength).hashCode());
    return localFilename;
  }

  /**
   * @param context   The context to use
   * @param uniqueName A unique data name, for instance 'photo'
   * @return The data dir
   */
  public static File createOrGetDataDir(Context context, String uniqueName) throws NoExternalStorageException {
    // Fail if the media is not mounted and the storage is removable

    if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
        && isExternalStorageRemovable()) {
      // Removable storage that is not mounted cannot be written; built-in storage is still used
      // whatever its state.
      throw new NoExternalStorageException();
    }

    // Resolves to the external storage root, not an app-private cache dir, so uniqueName sits
    // directly under that root.
    final String cachePath =
        getExternalCacheDir(context).getPath();
    final File dataDirToUse = new File(cachePath + File.separator + uniqueName);

    // An existing directory is reused as is; mkdirs also creates any missing parent directories.
    if (dataDirToUse != null && !dataDirToUse.exists()
        && !dataDirToUse.mkdirs()) {
      MLog.error("FileRequest", "Can't create data dir : %s", dataDirToUse.getAbsolutePath());
      throw new NoExternalStorageException();
    }

    return dataDirToUse;
  }


  /**
   * Check if external storage is built-in or removable.
   *
   * @return True if external storage is removable (like an SD card), false otherwise.
   */
  protected static boolean isExternalStorageRemovable() {
    // Before Gingerbread the platform call is missing, so storage is treated as removable and must
    // be mounted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      return Environment.isExternalStorageRemovable();
    }
    return true;
  }

  /**
   * Get the root of the external storage.
   *
   * @param context The context to use
   * @return The external storage directory
   */
  protected static File getExternalCacheDir(Context context) {
    return new File(Environment.getExternalStorageDirectory().getPath());
  }


}
