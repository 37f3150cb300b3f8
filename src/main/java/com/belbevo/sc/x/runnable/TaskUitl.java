/*
 * Keeps one lazily created instance whose cached thread pool runs each submitted Runnable on a
 * pooled or newly made thread.
 */
package com.belbevo.sc.x.runnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskUitl {

    private static volatile TaskUitl instance;

    public static TaskUitl getInstance() {
        // Double-checked locking; the volatile field makes the built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (TaskUitl.class) {
                if (instance == null) {
                    instance = new TaskUitl();
                }
            }
        }
        return instance;
    }

    private ExecutorService taskES = Executors.newCachedThreadPool();

    public void startTaskInThread(Runnable r) {
        taskES.execute(r);
    }
    
}
