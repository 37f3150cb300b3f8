/*
 * Builds xUtils request parameters for posts, in two forms: a multipart body with a "data" text
 * part plus extra form fields, or a UTF-8 JSON string body with a short cache age. Subclasses pass
 * these parameters to the shared manager and keep the returned Cancelable in the cancelable field,
 * so cancel() can stop the request in flight. There are also helpers for a file-name suffix, a
 * millisecond timestamp, and a reflective walk that flattens an object's fields into key-value
 * pairs.
 */
package com.belbevo.sc.x.http.request.action;

import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.utils.MLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.http.body.StringBody;
import org.xutils.x;

/**
 * BaseHttpAction
 * http请求方法类基类
 */
public class BaseHttpAction {
    protected MainApplication application;
    protected Callback.Cancelable cancelable;
    protected HttpManager manager = x.http();
    /**
     * Cache lifetime in milliseconds (3 * 1000 = 3000). Only the JSON-body builder applies it, and
     * subclasses may overwrite it before building params.
     */
    protected long cacheMaxAge = 3 * 1000;

    /**
     * Synchronized, so concurrent callers on one instance build bodies one at a time. The field
     * map is read and logged before anything else, and when json is null no body is set and the
     * map is left untouched.
     */
    protected synchronized RequestParams setRequestPostAsJson(Object json, HashMap<String, Object> field, String url) {
        MLog.e("URL:" + url);
        MLog.e(field.toString());
        RequestParams params = new RequestParams(url);
        if (json != null) {
            ArrayList<KeyValue> kvs = new ArrayList<>();
            kvs.add(new KeyValue("data", json.toString()));
            if (field != null && field.size() > 0) {
                // Each field is copied in after the data part and then removed from the caller's
                // map, so the map is empty when this returns.
                Iterator<String> iterator = field.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    kvs.add(new KeyValue(key, field.get(key)));
                    iterator.remove();
                }
            }
            MultipartBody multipartBody = new MultipartBody(kvs, "UTF-8");
            params.setRequestBody(multipartBody);
        }
        // Both timeouts are 120 seconds, twice the 60-second connect timeout of the JSON builder,
        // and a cache size of zero turns caching off.
        params.setConnectTimeout(120000);//设置最大超时时间
        params.setReadTimeout(120 * 1000);
        params.setMultipart(true);//文件MIME消息标记
        params.setCancelFast(true);//设置允许快速取消
        params.setCacheSize(0);
        return params;
    }

    /**
     * Sends json.toString() as the raw body. If the UTF-8 body cannot be built, the error is only
     * printed and the request goes out with no body.
     */
    protected RequestParams setRequestPostAsJson(Object json, String url) {
        RequestParams params = new RequestParams(url);
        if (json != null) {
            try {
                StringBody stringBody = new StringBody(json.toString(), "UTF-8");
                params.setRequestBody(stringBody);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        params.setConnectTimeout(60 * 1000);
        params.setAsJsonContent(true);
        params.setCacheMaxAge(cacheMaxAge);// 设置缓存过期时间
        params.setCancelFast(true);// 设置允许快速取消
        return params;
    }

    /**
     * @param clazz  当前类 recursive
     * @param json   当前json
     * @param kvList field列表
     */
    private ArrayList<KeyValue> parserClass(Class clazz, Object json, ArrayList<KeyValue> kvList) {
        // Walks the declared fields of clazz, then recurses into each superclass until
        // getSuperclass() returns null. Everything goes into the same kvList, so subclass fields
        // come first.
        Field[] fields = clazz.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                String name = field.getName();
                field.setAccessible(true);//设置私有值可读取
                Object value;
                try {
                    value = field.get(json);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    e.printStackTrace();
                    // Field names containing $ are never recorded. A field that cannot be read is
                    // recorded with an empty value, and the walk goes on.
                    if (!name.contains("$")) {
                        kvList.add(new KeyValue(name, ""));
                    }
                    continue;
                } catch (Throwable e) {
                    // 其他异常时仍记录空值再抛出
                    if (!name.contains("$")) {
                        kvList.add(new KeyValue(name, ""));
                    }
                    throw e;
                }
                // A null value becomes an empty string; otherwise its toString() is stored, so an
                // Integer 7 becomes "7".
                if (!name.contains("$")) {
                    if (value == null) {
                        kvList.add(new KeyValue(name, ""));
                    } else {
                        kvList.add(new KeyValue(name, value.toString()));
                    }
                }
            }
        }
        if (clazz.getSuperclass() != null) {
            parserClass(clazz.getSuperclass(), json, kvList);
        }
        return kvList;
    }

    /**
     * @param fileName
     * @return 通过字符串获取文件后缀名
     */
    protected String getFileFormat(String fileName) {
        // Returns the text after the last dot: "a.b.png" gives "png", "name." gives "", and a name
        // with no dot comes back unchanged.
        int lastIndex = fileName.lastIndexOf(".");
        if (lastIndex >= 0) {
            fileName = fileName.substring(lastIndex + 1, fileName.length());
        }
        return fileName;
    }

    /**
     * 释放/取消请求
     */
    public void cancel() {
        // Only a live request is cancelled; calling again after a cancel, or before any post, does
        // nothing.
        if (cancelable != null && !cancelable.isCancelled())
            cancelable.cancel();
    }

    /**
     * @return 当前时间戳
     */
    protected String getCurTimeStamp() {
        return Long.toString(System.currentTimeMillis());
    }

}
