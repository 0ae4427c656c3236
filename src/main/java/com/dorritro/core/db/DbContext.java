package com.dorritro.core.db;

/**
 * Abstraction over the database owner: commands go through sendCommand, and the helper is created,
 * fetched and closed through it.
 */
public interface DbContext {
    /**
     * 打开
     */
    void open();

    /**
     * 发送command
     * @param cmd 封装要执行的操作
     */
    void sendCommand(DbCommand cmd);

    /**
     * 创建database
     */
    void createDbHelper(String dbName);

    /**
     * 关闭database
     */
    void closeDbHelper();

    /**
     * 获得database
     */
    DbHelper getDbHelper();
}
