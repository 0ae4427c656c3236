/*
 * Writes bytes that a subclass supplies on demand to a file named by the raw data key, reusing
 * FilePutRequest's write and reporting. The constructor passes null data, and performRequest fills
 * mData from getCustomData just before delegating.
 */
package com.dorritro.framework.file.data;

import android.content.Context;

import com.dorritro.framework.file.FileRequestException;
import com.dorritro.framework.file.FileResponseData;
import com.dorritro.framework.util.log.MLog;

import java.io.File;

public abstract class CustomDataFilePutRequest extends FilePutRequest {

  public CustomDataFilePutRequest(Context context, FileDataParam dataConfig) throws FileRequestException {
    super(context, dataConfig, null);
  }

  /**
   * The superclass constructor's getDataFile call dispatches here, so mDataFile is already
   * dataDir/key, without the hashed name.
   */
  @Override
  protected File makeFilename(File rootDir, String key) {
    return new File(rootDir, key);
  }

  @Override
  public FileResponseData performRequest() throws FileRequestException {
    // If getCustomData throws, the put fails with its exception and the file is left as it was.
    try {
      mData = getCustomData();
    } catch (Exception e) {
      MLog.error("FileRequest", "Put photo file error path = " + mDataFile.getAbsolutePath(), e);
      throw new FileRequestException(e);
    }
    return super.performRequest();
  }

  public abstract byte[] getCustomData();

  @Override
  public String toString() {
    return "CustomDataFilePutRequest{" +
        "mDataFile=" + mDataFile +
        '}';
  }
}
