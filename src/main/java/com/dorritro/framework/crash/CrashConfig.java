/*
 * Shared string constants for crash handling: a log tag, a report file extension, a stack-trace
 * key, the uncaught-exception log name, and version key names.
 */
package com.dorritro.framework.crash;

public class CrashConfig {
    public static final String TAG = "CrashHandler";
    // 	文件
    public static final String CRASH_REPORTER_EXTENSION = ".cp";
    // 存放日志
    public static final String STACK_TRACE = "STACK_TRACE";
    // 异常的日志名
    public static final String UNCAUGHT_EXCEPTIONS_LOGNAME_NOTTEXT = "uncaught_exception";
    /**
     * Appends ".txt" to the base name, giving "uncaught_exception.txt".
     */
    public static final String UNCAUGHT_EXCEPTIONS_LOGNAME = UNCAUGHT_EXCEPTIONS_LOGNAME_NOTTEXT + ".txt";
    // 	版本号相关的信息
    public static final String VERSION_CODE = "versionCode";
    public static final String VERSION_NAME = "versionName";
}
