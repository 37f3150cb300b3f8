/*
 * Keeps key/value settings in a Properties file named config inside the app-private directory also
 * named config. Every write is read-modify-write: the whole file is loaded with get(), changed in
 * memory, then rewritten completely by setProps.
 */
package com.belbevo.sc.x.app;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {
	private final static String APP_CONFIG = "config";
	private static AppConfig appConfig;
	private Context mContext;
	
	/**
	 * Lazily creates the single instance, and only the Context from the first call is kept.
	 */
	public static AppConfig getAppConfig(Context context) {
		if (appConfig == null) {
		    appConfig = new AppConfig();
            appConfig.mContext = context;
		}
		return appConfig;
	}

	/**
	 * Returns null when the key is absent, including when the file does not exist yet.
	 */
	public String get(String key) {
		String value = null;
		Properties props = get();
		if(props != null)
			value = (String)props.getProperty(key);
		return value;
	}
 
	/**
	 * Reads the whole file on every call. A missing or unreadable file is swallowed, so callers
	 * get an empty Properties rather than null.
	 */
	public Properties get(){
		FileInputStream fis = null;
		Properties props = new Properties();
		try{
			// 从应用私有目录下获取 config 配置文件
			File dirPath = mContext.getDir(APP_CONFIG,Context.MODE_PRIVATE);
			File confFile = new File(dirPath.getPath() + File.separator + APP_CONFIG);
			fis = new FileInputStream(confFile);
			props.load(fis);
		}catch(Exception e){
		}finally{
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}
 
	/**
	 * Replaces the file contents entirely with p, so p must already hold every entry to keep.
	 * Write failures are only printed.
	 */
	private void setProps(Properties p) {
		FileOutputStream fos = null;
		try{
			File dirPath = mContext.getDir(APP_CONFIG,Context.MODE_PRIVATE);
			File conFile = new File(dirPath,APP_CONFIG);
			fos = new FileOutputStream(conFile);
			 
			p.store(fos, null);
			fos.flush();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				fos.close();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * 添加多个属性
	 */
	public void set(Properties ps){
		Properties props = get();
		props.putAll(ps);
		setProps(props);		
	}
	
	/**
	 * 添加单个属性
	 */
	public void set(String key,String value){
		Properties props = get();
		props.setProperty(key, value);
		setProps(props);	
	}
	
	/**
	 * 移除多个属性
	 */
	public void remove(String...key){
		// Keys that are not present are skipped, and the file is rewritten even when nothing was
		// removed.
		Properties props = get();
		for(String k : key)
			props.remove(k);
		setProps(props);
	}
}
