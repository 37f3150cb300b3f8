/*
 * Downloads an update APK through DownloadManager into the public Downloads folder as
 * factoryOnline.apk. On the matching completion broadcast, it checks that the file's package name
 * and signatures equal the installed app's before opening the system installer. Each start command
 * replaces the completion receiver, moves any earlier APK aside and enqueues a new download; the
 * receiver, onStartCommand and onDestroy share the receiver field and downloadId. The service
 * stops itself after launching the installer or after a failed signature check.
 */
package com.belbevo.sc.x.utils;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.belbevo.sc.x.activity.BaseActivity;

import java.io.File;
import java.util.Arrays;

public class UpdateService extends Service {
    private static final String URL = "url";
    /**
     * Must name the same folder and file that startDownload passes to
     * setDestinationInExternalPublicDir, because the receiver reads the APK from here.
     */
    private String apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ "/factoryOnline.apk";

    private BroadcastReceiver receiver;
    /**
     * The DownloadManager id of this service's download; other downloads finishing are ignored.
     */
    private long downloadId = -1;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds an explicit intent that carries the download URL under the url extra, which
     * onStartCommand reads back.
     */
    public static Intent getStartIntent(BaseActivity activity, String url) {
        return new Intent(activity, UpdateService.class)
            .putExtra(URL, url);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //在这里注册广播
        if (receiver != null) unregisterReceiver(receiver);
        // Dropping any previous receiver keeps a single listener. The completion broadcast fires
        // for every DownloadManager download, so the receiver goes on only for this service's
        // downloadId.
        registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //当下载完毕后会发送来此广播
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
                // Unregistering here and nulling the field keeps onDestroy from unregistering a
                // second time, which would throw.
                unregisterReceiver(receiver);
                receiver = null;
                if (!matchesInstalledSignature(apkPath)) {
                    MLog.e("安装包签名与当前应用不一致");
                    stopSelf();
                    return;
                }
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                // Needed because the installer activity is started from a Service context, which
                // has no task of its own.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", new File(apkPath));
                } else {
                    fileUri = Uri.fromFile(new File(apkPath));
                }
                intent1.setDataAndType(fileUri, "application/vnd.android.package-archive");
                // Lets the installer read the content URI.
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(intent1);
                stopSelf();
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        //先删除以前的文件
        deleteOldApk();
        //开始下载
        startDownload(intent == null ? null : intent.getStringExtra(URL));
        // When the system restarts the service it delivers a null intent, so no URL is read and
        // nothing is enqueued.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) unregisterReceiver(receiver);
        receiver = null;
        super.onDestroy();
    }

    private void deleteOldApk() {
        File file = new File(apkPath);
        if (file.exists()) {
            // The existing file is renamed with a timestamp suffix, which frees the name for the
            // new download; the renamed copy is only marked for deletion when the VM exits.
            File to = new File(file.getParentFile(), file.getName() + "_old_" + System.currentTimeMillis());
            boolean rename = file.renameTo(to);
            MLog.i("Q:改名成功吗? \nA:" + rename + "安装包还存在吗:" + file.exists());
            to.deleteOnExit();
        }
    }

    private void startDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(getApplicationName() + "更新中");
            request.setDescription("新版本下载中");
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "factoryOnline.apk");
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Storing the id here is what lets the receiver accept this download's completion.
            long id = downloadId = downloadManager.enqueue(request);
            // Holds bytes downloaded so far, total bytes and status, which stay -1, -1 and 0 when
            // the query returns no row.
            int[] bytesAndStatus = new int[]{-1, -1, 0};
            Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(id));
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    }
                } finally {
                    c.close();
                }
            }
        }
    }

    private boolean matchesInstalledSignature(String path) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            // Rejects an unreadable archive, one without signatures, or one built for a different
            // package.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so both the count and the order of
            // signatures must match.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // This label forms the title of the download notification.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
}
