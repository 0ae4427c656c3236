/*
 * Mutable holder of a directory name and a key. The requests resolve their file from these in
 * their constructors, so later setter calls don't move a file already resolved.
 */
package com.dorritro.framework.file.data;

public class DefaultFileDataParam implements FileDataParam {

  /**
   * 数据文件目录; 如 data/files
   */
  protected String mDataDir;

  /**
   * 数据文件Key;
   */
  protected String mDataKey;

  /**
   * data/fileKey 即 getDataDir()/getDataKey 写入文件
   */
  public DefaultFileDataParam(String dataDir, String dataKey) {
    mDataDir = dataDir;
    mDataKey = dataKey;
  }

  @Override
  public void setDataDir(String dataDir) {
    mDataDir = dataDir;
  }

  @Override
  public String getDataDir() {
    return mDataDir;
  }

  @Override
  public void setDataKey(String dataKey) {
    mDataKey = dataKey;
  }

  @Override
  public String getDataKey() {
    return mDataKey;
  }

}
