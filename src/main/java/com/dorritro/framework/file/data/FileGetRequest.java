/*
 * Reads a whole data file into a byte array and wraps it as a successful response. The constructor
 * resolves the directory under external storage and the file name hashed from the key.
 * performRequest loads the bytes, and parseDataToResponse turns a non-null result into mResponse.
 */
package com.dorritro.framework.file.data;

import android.content.Context;

import com.dorritro.framework.file.DefaultFileResponseData;
import com.dorritro.framework.file.FileNotFoundException;
import com.dorritro.framework.file.FileRequestException;
import com.dorritro.framework.file.FileResponse;
import com.dorritro.framework.file.FileResponseData;
import com.dorritro.framework.util.log.MLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 后台通过data dir/key 读取文件
 */
public class FileGetRequest extends BaseFileDataRequest<byte[]> {

  private File mDataFile;

  public FileGetRequest(Context context, FileDataParam dataParam) throws FileRequestException {
    mDataDir = createOrGetDataDir(context, dataParam.getDataDir());
    mDataFile = getDataFile(dataParam.getDataKey());
    this.mDataConfig = dataParam;
  }

  @Override
  public String getKey() {
    return mDataConfig.getDataKey();
  }

  @Override
  public FileResponseData performRequest() throws FileRequestException {
    InputStream in = null;
    try {
      // A missing file reaches the caller as a FileRequestException wrapping this exception,
      // through the catch below.
      if (!mDataFile.exists()) {
        throw new FileNotFoundException(mDataFile + " not found.");
      }
      in = new BufferedInputStream(new FileInputStream(mDataFile));

      if (mDataFile != null && mDataFile.exists()) {
        // The file's length is the exact count to read; streamToBytes throws if the stream ends
        // early, for example 60 bytes read of an expected 100.
        byte[] data = streamToBytes(in,(int)mDataFile.length());
        return new DefaultFileResponseData(data);
      } else {
        MLog.verbose("FileRequest", "Can't find file or not exists file=%s", mDataFile);
        return null;
      }

    } catch (Exception e) {
      throw new FileRequestException(e);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          // A return inside finally replaces whatever the try returned or threw, so a failed close
          // makes the whole call yield null.
          return null;
        }
      }
    }
  }


  @Override
  public void parseDataToResponse(FileResponseData responseData) {
    // A null result leaves mResponse unchanged.
    if (responseData != null) {
      mResponse = FileResponse.success(responseData.getData());
    }
  }

  @Override
  public String toString() {
    return "FileGetRequest{" +
        "mDataFile=" + mDataFile +
        '}';
  }
}
