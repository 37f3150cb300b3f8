/*
 * Runs one shared countdown task. start(seconds) sets the tick count, and start() clears the flag.
 * It then waits 100 ms so any running loop sees it, sets the flag again and starts the XTask. run
 * polls every 10 ms until count ticks pass, then calls the listener once. If stop() clears the
 * flag first, the loop exits with no callback.
 */
package com.belbevo.sc.x.utils;

import com.belbevo.sc.x.runnable.XTask;

/**
 * 时间循环器  简单实现,无递补
 */

public class TimeOutThread extends XTask {

    private static volatile TimeOutThread instance;

    private volatile boolean begin = false;

    /**
     * 执行待动作次数*10ms
     */
    private int count = 0;


    public static TimeOutThread getInstance() {
        if (instance == null) {
            synchronized (TimeOutThread.class) {
                if (instance == null) {
                    instance = new TimeOutThread();
                }
            }
        }
        return instance;
    }

    public synchronized void start(int seconds) {
        /* 待动作执行次数*循环单位 */
        this.count = (seconds) * 100;
        start();
    }

    @Override
    public void start() {
        try {
            // Clearing begin and sleeping 100 ms gives an earlier loop, which checks begin every
            // 10 ms, time to exit before the flag is set again.
            stop();
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Being in finally, the flag is set and the task started even if the sleep is
            // interrupted.
            begin =true;
            super.start();
        }
    }

    public void stop() {
        begin = false;
    }


    @Override
    public void run() {
        int ticks = 0;
        // 被stop()中断时直接退出,不回调超时
        while (begin) {
            if (ticks < count) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ticks++;
                continue;
            }
            // begin is cleared before the callback so this loop ends after firing once.
            begin = false;
            if (updateTimeOutListener != null) {
                updateTimeOutListener.onTimeOut();
            }
            return;
        }
    }


    /**
     * When the listener is null the timeout ends without any callback.
     */
    private UpdateTimeOutListener updateTimeOutListener;

    public void setUpdateTimeOutListener(UpdateTimeOutListener updateTimeOutListener) {
        this.updateTimeOutListener = updateTimeOutListener;
    }

    public interface UpdateTimeOutListener {
        void onTimeOut();
    }
}
