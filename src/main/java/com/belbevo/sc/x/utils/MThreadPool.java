/*
 * Runs tasks on one shared cached thread pool that is created on first use.
 */
package com.belbevo.sc.x.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MThreadPool {
    private static ExecutorService executorService;
    /**
     * Synchronized so concurrent first calls cannot create two pools; tasks run asynchronously.
     */
    public static synchronized void run(Runnable runnable) {
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool();
        }
        executorService.execute(runnable);
    }
}
