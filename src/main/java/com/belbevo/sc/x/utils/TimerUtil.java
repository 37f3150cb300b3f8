/*
 * Keeps one app-wide timer that, once started, posts a tick message every second to a handler,
 * which forwards each tick to the registered TimerTickListener on the thread whose looper that
 * handler uses. Static helpers alongside it format elapsed or remaining time as clock strings or
 * as Chinese day/hour/minute text. start and cancel share one lock and the isRunning flag, so
 * start does nothing until cancel has reset the flag. Three of the formatters write into one
 * shared static StringBuilder, and formatShowTimeCounts uses its own, so each call clears its
 * buffer before appending.
 */
package com.belbevo.sc.x.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.MainApplication;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 计时器类
 */
public class TimerUtil {

    /**
     * Created lazily by getInstance with double-checked locking; volatile so another thread sees a
     * fully built instance.
     */
    private static volatile TimerUtil instance;

    private Timer timer = null;
    private TimerTask task;
    /**
     * Zero-length array used only as the monitor for start and cancel.
     */
    private final byte[] lock = new byte[0];

    private TimerTickListener mListener;

    private Handler handler;
    private MainApplication application;

    private boolean isRunning = false;

    /**
     * Ticks travel from the TimerTask thread to this handler and then to onTick. Handler's
     * no-argument constructor binds to the looper of the thread that builds this object, so
     * listeners run on that thread, and building one on a thread without a looper throws.
     */
    private final TimeoutHandler mHandler = new TimeoutHandler(this);

    /**
     * Message code that the timer task sends and TimeoutHandler checks for; any other code gets
     * the default handling.
     */
    private static final int TIMEOUT = 10022;

    public TimerUtil(MainApplication application) {
        this.application = application;
        handler = new android.os.Handler(Looper.getMainLooper());

    }

    /**
     * Only the first call's application is kept; once the instance exists, later arguments are
     * ignored.
     */
    public static TimerUtil getInstance(MainApplication application) {
        if (instance == null) {
            synchronized (TimerUtil.class) {
                if (instance == null) {
                    instance = new TimerUtil(application);
                }
            }
        }
        return instance;
    }

    //开始计时
    public void start() {
        // Calling start while already running leaves the existing schedule untouched, so timers do
        // not stack and the rate stays at one tick per second.
        synchronized (lock) {
            if (!isRunning) {
                isRunning = true;
                try {
                    // Any leftover timer or task is cancelled before a new one is made; a
                    // cancelled java.util.Timer cannot schedule again, so every start needs a
                    // fresh Timer.
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    if (task != null) {
                        task.cancel();
                    }
                    timer = new Timer();
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(TIMEOUT);
                        }
                    };
                    //延时1秒，每隔1秒钟 执行一次task
                    timer.scheduleAtFixedRate(task, 1000, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //取消计时器
    public void cancel() {
        synchronized (lock) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            if (task != null) {
                task.cancel();
            }
            // Nulling both and clearing the flag lets the next start build a new timer.
            task = null;
            timer = null;
            isRunning = false;
        }
    }

    //判断计时器是否正在运行
    public boolean isRunning() {
        return isRunning;
    }

    private static final StringBuilder sb = new StringBuilder();

    /**
     * starttimes is a start time in epoch milliseconds; the gap to now is split into hours,
     * minutes and seconds, each zero-padded to two digits. For example, a gap of 3,725,000 ms
     * gives 1 h, then (3,725,000 − 3,600,000) / 60,000 = 2 min, then 5 s, so "01:02:05". Hours of
     * 10 or more are printed unpadded, e.g. "123:00:00". A start of zero or less returns the
     * hint_format_time string resource instead.
     */
    public String showTimeCount(long starttimes) {
        String timecount;
        if (starttimes > 0) {
            long currenttime = System.currentTimeMillis();

            long alltime = currenttime - starttimes;
            sb.setLength(0);
            long hours = alltime / (3600 * 1000); // by milliseconds
            if (hours <= 0) {
                sb.append("00");
            } else if (hours > 0 && hours < 10) {
                sb.append("0").append(hours);
            } else {
                sb.append(hours);
            }


            sb.append(":");
            long minutes = (alltime - hours * 3600 * 1000) / (60 * 1000);
            if (minutes <= 0) {
                sb.append("00");
            } else if (minutes > 0 && minutes < 10) {
                sb.append("0").append(minutes);
            } else {
                sb.append(minutes);
            }


            sb.append(":");
            long second = (alltime - hours * 3600 * 1000 - minutes * 60 * 1000) / 1000;
            if (second <= 0) {
                sb.append("00");
            } else if (second > 0 && second < 10) {
                sb.append("0").append(second);
            } else {
                sb.append(second);
            }

            timecount = sb.toString();
        } else {
            timecount = application.getResources().getString(R.string.hint_format_time);
        }
        return timecount;
    }

    //根据毫秒数转换 可读性时间.
    public static String showTimecn(long seconds) {
        // Returns "--" for zero or less. Each unit is taken from the remaining milliseconds, and
        // hours are printed whenever days were. So 90,061,000 ms gives 1 day, 1 h and 1 min, i.e.
        // "1天1小时1分钟", while exactly one day gives "1天0小时" with minutes omitted.
        String timecount = "--";
        if (seconds > 0) {
            long alltime = seconds;
            sb.setLength(0);

            long days = alltime / (24 * 3600 * 1000);
            if (days > 0) {
                sb.append(days).append("天");
                alltime -= days * 24 * 3600 * 1000;
            }

            long hours = alltime / (3600 * 1000); // by milliseconds
            if (days > 0 || hours > 0) {
                sb.append(hours).append("小时");
                alltime -= hours * 3600 * 1000;
            }

            long minutes = alltime / (60 * 1000);
            if (hours > 0 || minutes > 0) {
                sb.append(minutes).append("分钟");
                alltime -= minutes * 60 * 1000;
            }
            ////////second
            if (sb.length() <= 0) {
                // Seconds appear only when no larger unit was written, which means under one
                // minute: 45,000 ms gives "45秒" and 500 ms gives "0秒".
                sb.append(alltime / 1000).append("秒");
            }

            timecount = sb.toString();
        }
        return timecount;
    }

    /**
     * Splits a count of seconds into whole minutes and leftover seconds, each padded to two
     * digits. 125 gives "02:05", and 6,000 gives "100:00" because there is no hour field. Zero or
     * less returns "00", not "00:00".
     */
    public static String formatShowTimeCount(int seconds) {
        String timecount;
        if (seconds > 0) {
            sb.setLength(0);
            long second = seconds / 60;
            if (second <= 0) {
                sb.append("00");
            } else if (second > 0 && second < 10) {
                sb.append("0").append(second);
            } else {
                sb.append(second);
            }
            sb.append(":");
            long secondxs = seconds - second * 60;
            if (secondxs <= 0) {
                sb.append("00");
            } else if (secondxs > 0 && secondxs < 10) {
                sb.append("0").append(secondxs);
            } else {
                sb.append(secondxs);
            }
            timecount = sb.toString();
        } else {
            timecount = "00";
        }
        return timecount;
    }

    /**
     * 格式化显示时间
     */
    private static final StringBuilder sbs = new StringBuilder();

    /**
     * Same minutes:seconds layout, but taken from milliseconds with the sub-second part dropped.
     * 125,500 ms gives 2 min with 5,500 ms left, which is 5 s, so "02:05". Zero or less returns
     * "00:00".
     */
    public static String formatShowTimeCounts(long milliTimecount) {
        String timecount;
        if (milliTimecount > 0) {
            sbs.setLength(0);
            long second = milliTimecount / (60 * 1000);
            if (second <= 0) {
                sbs.append("00");
            } else if (second > 0 && second < 10) {
                sbs.append("0").append(second);
            } else {
                sbs.append(second);
            }

            long secondxs = milliTimecount - second * 60 * 1000;
            sbs.append(":");
            second = secondxs / 1000;

            if (second <= 0) {
                sbs.append("00");
            } else if (second > 0 && second < 10) {
                sbs.append("0").append(second);
            } else {
                sbs.append(second);
            }
            timecount = sbs.toString();
        } else {
            timecount = "00:00";
        }
        return timecount;
    }

    //计时器时间改变监听
    public interface TimerTickListener {
        void onTick(TimerUtil mTimer);
    }

    //计时器时间改变监听
    private void onTick() {
        // Runs on the handler's thread for each TIMEOUT message; when no listener is set, the tick
        // is dropped.
        if (mListener != null) {
            mListener.onTick(this);
        }
    }

    /**
     * Static, so it holds no implicit reference to TimerUtil; through the weak reference, ticks
     * stop reaching an instance once it has been collected.
     */
    static class TimeoutHandler extends Handler {
        private final WeakReference<TimerUtil> mTimer;

        public TimeoutHandler(TimerUtil timer) {
            mTimer = new WeakReference<TimerUtil>(timer);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == TIMEOUT) {
                TimerUtil timer = mTimer.get();
                if (timer != null) {
                    timer.onTick();
                }
            } else {
                super.handleMessage(msg);
            }
        }
    }

    //添加监听
    public void setTimerTickListener(TimerTickListener l) {
        // Only one listener is held; setting another one replaces the first.
        mListener = l;
    }

    //清除监听
    public void clearTimerTickListener() {
        mListener = null;
    }
}
