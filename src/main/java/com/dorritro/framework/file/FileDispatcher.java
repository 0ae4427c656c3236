package com.dorritro.framework.file;

import android.os.Process;

import com.dorritro.framework.util.log.MLog;

import java.util.concurrent.BlockingQueue;

/**
 * Worker thread that takes requests from the shared priority queue until quit() is called.
 */
public class FileDispatcher extends Thread {
    /**
     * The queue of download requests to service.
     */
    private final BlockingQueue<FileRequest> mRequestQueue;
    /**
     * 请求的处理
     */
    private FileProcessor mRequestProcessor;
    /**
     * Used to tell the dispatcher to die.
     */
    private volatile boolean mQuit = false;

    /**
     * Creates a new download dispatcher.
     *
     * @param fileQueue     Queue of incoming requests for triage
     * @param processorName 线程名前缀
     */
    public FileDispatcher(BlockingQueue<FileRequest> fileQueue, String processorName, FileProcessor requestProcessor) {
        // Thread name is the processor name plus a fixed suffix, e.g. "File_FileDispatcher".
        super(processorName + "FileDispatcher");
        mRequestQueue = fileQueue;
        mRequestProcessor = requestProcessor;
    }

    /**
     * Forces this dispatcher to quit immediately. If any requests are still in the queue, they are not guaranteed to be processed.
     */
    public void quit() {
        // The flag is set before the interrupt so the woken take() sees it and the thread exits;
        // an interrupt without the flag is ignored.
        mQuit = true;
        interrupt();
    }

    /**
     * 核心线程，所有的请求最后都由这个线程进行处理
     * A blocking call that pulls requests from a priority queue and dispatches them.
     */
    @Override
    public void run() {
        // Background priority keeps file work from competing with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            FileRequest request;
            try {
                // Take a request from the queue.
                request = mRequestQueue.take();
            } catch (InterruptedException e) {
                // We may have been interrupted because it was time to quit.
                if (mQuit) {
                    return;
                }
                // An interrupt without a quit request just goes back to waiting.
                continue;
            }
            try {
                MLog.verbose(FileRequestLogTag.TAG, "%s queue take", request);
                // If the request was cancelled already, do not perform the request.
                if (request.isCanceled()) {
                    // Cancelled requests are still finished so they leave the processor's current
                    // set.
                    request.finish("FileRequest discard cancelled");
                    continue;
                }
                // 请求处理
                FileResponseData responseData = request.performRequest();
                MLog.verbose(FileRequestLogTag.TAG, "FileRequest perform complete");
                // Parse the response here on the worker thread.
                request.parseDataToResponse(responseData);
                MLog.verbose(FileRequestLogTag.TAG, "FileRequest parse complete");
                // Mark the request as having a response delivered on it.
                request.markDelivered();
                // Post the response back.
                request.postResponse();
            } catch (FileRequestException error) {
                // A request's own failure is delivered as is; other exceptions and errors are
                // wrapped below so one bad request never kills this thread.
                parseAndDeliverNetworkError(request, error);
            } catch (Exception e) {
                MLog.error(FileRequestLogTag.TAG, "Unhandled exception " + e.toString(), e);
                // 传递异常
                request.postError(new FileRequestException(e));
            } catch (Error e) {
                MLog.error(FileRequestLogTag.TAG, "Unhandled error " + e.toString(), e);
                // 传递异常
                request.postError(new FileRequestException(e));
            }
        }
    }

    /**
     * Delivers a request's own failure to it unchanged.
     */
    private void parseAndDeliverNetworkError(FileRequest request, FileRequestException error) {
        request.postError(error);
    }
}
