/*
 * Installs itself as the default uncaught-exception handler through init and keeps the handler
 * that was set before. On a crash it writes the manufacturer and the stack trace into an in-memory
 * buffer, logs that text, shows it in a toast, and saves it to a file on external storage. It then
 * passes the crash to the earlier handler, or kills the process when there is none. init must run
 * before any crash, because the handler uses the stored context.
 */
package com.belbevo.sc.x.app.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.belbevo.sc.x.utils.LoadSaveUtils;
import com.belbevo.sc.x.utils.MLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;

public class UnCaughtExceptionHandlerUtil implements Thread.UncaughtExceptionHandler {
    private Context context;
    /**
     * Built once, when the class loads, from the external storage root.
     */
    private static final String PATH_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "exception" + File.separator;
    private static final String PATH_NAME = "ShareCar_exception.txt";
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static UnCaughtExceptionHandlerUtil newInstance = new UnCaughtExceptionHandlerUtil();
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;

    private UnCaughtExceptionHandlerUtil() {

    }

    public void init(Context context) {
        this.context = context;
        //获取系统默认的异常处理器
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void saveException(String exceptionInfo) {
        try {
            // A toast can throw on a thread without a Looper; catching it lets the file write
            // still run.
            Toast.makeText(context, "" + exceptionInfo, Toast.LENGTH_SHORT).show();
        } catch (RuntimeException toastError) {
            toastError.printStackTrace();
        }
        LoadSaveUtils.getInstance().saveFile(exceptionInfo, new File(PATH_DIR, PATH_NAME));
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            PrintWriter printWriter = new PrintWriter(arrayOutputStream);
            // If the package lookup throws, nothing is written or saved, but the crash is still
            // forwarded below.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            String model = Build.DEVICE;
            int sdkInt = Build.VERSION.SDK_INT;
            String mModel = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            String uabi = Build.CPU_ABI;
            printWriter.write("手机厂商-" + manufacturer + ";\n");
            e.printStackTrace(printWriter);
            printWriter.flush();
            String info = new String(arrayOutputStream.toByteArray());
            MLog.e("uncaughtException: " + info);
            saveException(info);
            MLog.e("uncaughtException: " + info);
            printWriter.close();
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // Handing over to the earlier handler keeps the system's usual crash handling; without one
        // the process is killed so it does not go on after the failure.
        if (defaultUncaughtExceptionHandler != null) {
            defaultUncaughtExceptionHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public static UnCaughtExceptionHandlerUtil getInstance() {
        return newInstance;
    }
}
