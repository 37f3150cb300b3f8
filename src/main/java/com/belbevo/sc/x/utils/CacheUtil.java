/*
 * Measures and clears the app's storage. caculateCacheSize adds up the internal files and cache
 * directories, and on Froyo or later the external cache directory, then formats the total.
 * clearCache deletes WebView databases and every file in those directories last modified before
 * the current time. clearAppCache runs clearCache on a background thread and posts CLEAN_SUC or
 * CLEAN_FAIL to the Handler. The Handler shows a toast with the stored context and then drops that
 * context.
 */
package com.belbevo.sc.x.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public class CacheUtil {

	private static final int CLEAN_FAIL = 1000;
	private static final int CLEAN_SUC = 1200;

	private Context mContext;

	public static String caculateCacheSize(Context context) {

		long fileSize = 0;

		File filesDir = context.getFilesDir();

		File cacheDir = context.getCacheDir();

		fileSize += FileUtil.getDirSize(filesDir);

		fileSize += FileUtil.getDirSize(cacheDir);

		if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			File externalCacheDir = MethodsCompat.getExternalCacheDir(context);

			fileSize += FileUtil.getDirSize(externalCacheDir);

		}


		// A zero total reports "0KB" instead of formatting 0.
		String cacheSize = "0KB";


		if (fileSize > 0) {
			cacheSize = FileUtil.formatFileSize(fileSize);
		}

		return cacheSize;


	}

	/**
	 * 判断当前版本是否兼容目标版本的方法
	 * 
	 * @param VersionCode
	 * @return
	 */
	public static boolean isMethodsCompat(int VersionCode) {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		return currentVersion >= VersionCode;
	}

	/**
	 * 清除应用缓存
	 */
	public void clearCache(Context context) {
		// 清除webview缓存
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webview.db-shm");
		context.deleteDatabase("webview.db-wal");
		context.deleteDatabase("webviewCache.db");
		context.deleteDatabase("webviewCache.db-shm");
		context.deleteDatabase("webviewCache.db-wal");
		// 清除数据缓存
		clearCacheFolder(context.getFilesDir(), System.currentTimeMillis());
		clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
		// 清除外部缓存目录
		if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			clearCacheFolder(context.getExternalCacheDir(),
					System.currentTimeMillis());
		}

	}

	/**
	 * 清除缓存目录
	 * 
	 * @param dir
	 *            目录
	 * @param numDays
	 *            当前系统时间
	 * @return
	 */
	private int clearCacheFolder(File dir, final long numDays) {
		// numDays is a cutoff timestamp in milliseconds, not a day count. Subdirectories are
		// emptied first so that their own delete can succeed, and the count includes deleted
		// directories.
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * 清除app缓存
	 * 
	 */
	public void clearAppCache(Context mContext) {

		// Kept in a field because the Handler reads it after the thread finishes, then clears it.
		this.mContext = mContext;

		// An exception from clearCache becomes CLEAN_FAIL instead of ending the thread.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					clearCache(CacheUtil.this.mContext);

					msg.what = CLEAN_SUC;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = CLEAN_FAIL;
				}
				handler.sendMessage(msg);
			}
		}.start();

	}


	/**
	 * Handler() binds to the creating thread's Looper, so CacheUtil must be constructed on a
	 * thread that has one.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case CLEAN_FAIL:
				ToastUtils.show(mContext, "清除失败");
				mContext = null;
				break;

			case CLEAN_SUC:
				ToastUtils.show(mContext, "清除成功");
				mContext = null;

				break;
			}
		}
	};

}
