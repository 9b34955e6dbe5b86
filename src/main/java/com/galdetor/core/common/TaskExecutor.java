/*
 * Runs SDK work on one shared cached thread pool, either without waiting or with the caller
 * blocking until it completes. Also hands out separate single-thread executors for callers whose
 * work must run in order.
 */
package com.galdetor.core.common;

import com.galdetor.core.util.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public static final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    /**
     * Each call makes a new executor, which the caller then owns.
     */
    public static ExecutorService createSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    public static void executeAsync(Runnable task) {
        executor.execute(task);
    }

    /**
     * Blocks the caller for at most millis. A timeout or task exception is only logged, and after
     * a timeout the task keeps running because the future is not cancelled.
     */
    public static void executeWithTimeout(Runnable task, long millis) {
        Future future = executor.submit(task);
        try {
            future.get(millis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Waits with no time limit. An exception, an interrupt or a null result (unboxing throws
     * inside the try) gives defaultValue.
     */
    public static boolean submitForResult(Callable<Boolean> task, boolean defaultValue) {
        Future<Boolean> future = executor.submit(task);

        boolean result = defaultValue;
        try {
            result = future.get();
        } catch (Exception e) {
            Logger.logError(e);
        }
        return result;
    }
}
