/*
 * Writes a byte array to a data file and reports the outcome as a FilePutResult. The constructor
 * resolves the directory and the hashed file name from the config. performRequest writes mData
 * over any previous content and returns the key's bytes as a success marker, or null on failure.
 * parseDataToResponse then builds either an error or a result carrying the directory, key and
 * path.
 */
package com.dorritro.framework.file.data;

import android.content.Context;

import com.dorritro.framework.file.DefaultFileResponseData;
import com.dorritro.framework.file.FileRequestException;
import com.dorritro.framework.file.FileResponse;
import com.dorritro.framework.file.FileResponseData;
import com.dorritro.framework.util.log.MLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FilePutRequest extends BaseFileDataRequest<FilePutResult> {

  /**
   * Bytes to write; set by the constructor or, in subclasses, before the write runs.
   */
  protected byte[] mData;

  protected File mDataFile;

  /**
   * data/fileKey 即 getDataDir()/getDataKey()
   */
  public FilePutRequest(Context context, FileDataParam dataConfig, byte[] data) throws FileRequestException {
    mDataDir = createOrGetDataDir(context, dataConfig.getDataDir());
    mDataFile = getDataFile(dataConfig.getDataKey());
    this.mDataConfig = dataConfig;
    this.mData = data;
  }

  @Override
  public String getKey() {
    return mDataConfig.getDataKey();
  }

  @Override
  public void parseDataToResponse(FileResponseData responseData) {
    // A failed write (null from performRequest) is an error; else the result is built from the
    // config and path.
    if (responseData == null) {
      mResponse = FileResponse.error(new FileRequestException("Put data file fail: " + mDataFile));
      return;
    }
    FilePutResult result = new FilePutResult();
    result.setDataDir(mDataConfig.getDataDir());
    result.setDataKey(mDataConfig.getDataKey());
    result.setSavedPath(mDataFile);
    mResponse = FileResponse.success(result);
  }

  @Override
  public FileResponseData performRequest() throws FileRequestException {
    OutputStream stream = null;
    try {
      if (!mDataFile.exists()) {
        // A false return is only logged; the FileOutputStream below still tries to open the file.
        if (!mDataFile.createNewFile()) {
          MLog.error("FileRequest", "Create data file fail: %s", mDataFile.getAbsolutePath());
        }
      }
      // Opening without append truncates existing content, so afterwards the file holds exactly
      // mData.
      stream = new BufferedOutputStream(new FileOutputStream(mDataFile));
      stream.write(mData);
      // The key's bytes only signal success; parseDataToResponse checks for null and ignores the
      // content.
      return new DefaultFileResponseData(getKey().getBytes());
    } catch (Exception e) {
      // Write errors are logged and give a null result, which parseDataToResponse reports.
      MLog.error("FileRequest", "Put data file error path = " + mDataFile.getAbsolutePath(), e);
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException e) {
          return null;
        }
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return "FilePutRequest{" +
        "mDataFile=" + mDataFile +
        '}';
  }
}
