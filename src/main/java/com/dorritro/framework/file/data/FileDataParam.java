/*
 * Names the directory and key under which a data file lives.
 */
package com.dorritro.framework.file.data;

public interface FileDataParam {

  void setDataDir(String dataDir);

  String getDataDir();

  void setDataKey(String dataKey);

  String getDataKey();

}
