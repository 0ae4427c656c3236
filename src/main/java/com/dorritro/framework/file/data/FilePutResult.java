/*
 * Value object built on a successful put, recording the directory name and key from the config and
 * the resolved file. FilePutRequest fills it through the setters; getSavedPath gives the file that
 * was written.
 */
package com.dorritro.framework.file.data;

import java.io.File;

public class FilePutResult {

  protected String mDataDir;

  protected String mDataKey;
  
  protected File mSavedPath;

  public String getDataDir() {
    return mDataDir;
  }

  public void setDataDir(String dataDir) {
    mDataDir = dataDir;
  }

  public String getDataKey() {
    return mDataKey;
  }

  public void setDataKey(String dataKey) {
    mDataKey = dataKey;
  }

  public File getSavedPath() {
    return mSavedPath;
  }

  public void setSavedPath(File savedPath) {
    this.mSavedPath = savedPath;
  }

  @Override
  public String toString() {
    return "FilePutResult{" +
        "mDataDir='" + mDataDir + '\'' +
        ", mDataKey='" + mDataKey + '\'' +
        ", mSavedPath=" + mSavedPath +
        '}';
  }
}
