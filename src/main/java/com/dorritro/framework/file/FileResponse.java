/*
 * Outcome of a file request. The success factory sets result and leaves exception null, while the
 * error factory sets the exception and leaves result null.
 */
package com.dorritro.framework.file;

/**
 * 下载后请求，返回的数据
 *
 * @param <T>
 */
public class FileResponse<T> {
    /**
     * 请求得到的内容数据
     */
    public final T result;

    /**
     * 请求错误时的异常
     */
    public final FileRequestException exception;
    /**
     * 是否是中间数据
     */
    public boolean intermediate = false;

    public static <T> FileResponse<T> success(T result) {
        return new FileResponse<>(result);
    }

    public static <T> FileResponse<T> error(FileRequestException error) {
        return new FileResponse<>(error);
    }

    private FileResponse(T result) {
        this.result = result;
        this.exception = null;
    }

    private FileResponse(FileRequestException error) {
        this.result = null;
        this.exception = error;
    }

    /**
     * Judged only by the exception, so success(null) still counts as a success.
     */
    public boolean isSuccess() {
        return exception == null;
    }
}
