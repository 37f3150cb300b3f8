/*
 * Base for runnables that submit themselves to the shared TaskUitl pool; start submits the task
 * only while isRunning is false, and cancel clears that flag.
 */
package com.belbevo.sc.x.runnable;

public abstract class XTask implements Runnable {
    protected boolean isRunning;
    private TaskUitl taskUitl;

    public XTask(){
        isRunning = false;
        taskUitl = TaskUitl.getInstance();
    }

    public void cancel(){
        isRunning = false;
    }

    public void start(){
        if (!isRunning) {
            taskUitl.startTaskInThread(this);
        }
    }

    public boolean isRunning(){
        return isRunning;
    }
}
