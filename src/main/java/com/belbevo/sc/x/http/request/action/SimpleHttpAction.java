/*
 * Drives one API call by method name. The constructor fills a CommonParams envelope with the
 * method, a timestamp, the member id and the session. Chained setters then attach a callback,
 * loading dialog, cache age or duplicate guard, and each post variant wraps the payload as
 * bizContent and hands the built params to the xUtils manager. The method string doubles as the
 * request URL and as the key in a static set that blocks a second notRepeat action for the same
 * method until removeRepeat or cancel frees it. Image fields are shrunk before a multipart post.
 */
package com.belbevo.sc.x.http.request.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.http.callback.BaseHttpCallback;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.callback.bean.R_Empty;
import com.belbevo.sc.x.http.request.CommonParams;
import com.belbevo.sc.x.utils.BitmapZipUtils;
import com.belbevo.sc.x.utils.HttpLoadingDialog;
import com.belbevo.sc.x.utils.MLog;

import org.xutils.http.RequestParams;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 基本http请求事件
 */
public class SimpleHttpAction extends BaseHttpAction {
    /**
     * Shared by every instance and not synchronized; holds the method names of notRepeat actions
     * that have not been released.
     */
    private static Set<String> notRepeatSet = new HashSet<>();
    private CommonParams commonParams;
    private boolean isRepeat;
    /**
     * Defaults to a SimpleCallback for R_Empty until callback(...) replaces it. Set it before
     * posting, since post hands it to the manager.
     */
    private BaseHttpCallback callback;
    private DialogInterface.OnCancelListener loadingCancelListener;

    public SimpleHttpAction(String type) {
        super();
        callback = new SimpleCallback(R_Empty.class);

        if (this.commonParams == null)
            this.commonParams = new CommonParams();

        this.commonParams.setMethod(type);
        //赋值当前时间戳
        commonParams.setTimestamp(getCurTimeStamp());
        // 赋值memberId
        commonParams.setMemberId("" + LocalDataManager.getInstance().getMemberId());
        // 赋值session
        commonParams.setSession(LocalDataManager.getInstance().getSession());

    }

    public SimpleHttpAction cancelListener(HttpCancelListener listener) {
        // Wraps the listener so that cancelling the loading dialog reports this action. The
        // wrapper is kept so resumeLoading can register it again.
        loadingCancelListener = (dialog) -> {
            listener.cancel(SimpleHttpAction.this);
        };
        // HttpLoadingDialog is called statically, so the latest registration applies to whatever
        // dialog it shows next.
        HttpLoadingDialog.setOnCancelListener(loadingCancelListener);
        return this;
    }

    public void resumeLoading(Activity activity) {
        if (loadingCancelListener != null)
            HttpLoadingDialog.setOnCancelListener(loadingCancelListener);
        HttpLoadingDialog.show(activity, this.commonParams.getMethod());
    }

    public SimpleHttpAction showLoading(Activity activity) {
        HttpLoadingDialog.show(activity, this.commonParams.getMethod());
        return this;
    }

    public SimpleHttpAction notRepeat() {
        // The first action for a method claims it. A later action for the same method, while the
        // key is still held, is flagged, and its post calls then return null without sending.
        if (notRepeatSet.contains(commonParams.getMethod())) {
            this.isRepeat = true;
        } else {
            notRepeatSet.add(commonParams.getMethod());
        }
        return this;
    }

    public static void removeRepeat(String key) {
        notRepeatSet.remove(key);
    }

    /**
     * @param callback 当前回调
     * @return
     */
    public SimpleHttpAction callback(@Nullable SimpleCallback callback) {
        this.callback = callback;
        // Tags the callback with this action's method so its handlers know which call answered.
        this.callback.setMethod(this.commonParams.getMethod());
        return this;
    }

    public SimpleHttpAction cacheMaxAge(long cacheMaxAge) {
        // Only the JSON-body post reads this value, so call it before post for it to take effect.
        this.cacheMaxAge = cacheMaxAge;
        return this;
    }

    /**
     * 包装特定事件
     *
     * @param value 特定事件
     * @return
     */
    public SimpleHttpAction post(Object value) {
        if (isRepeat)
            return null;
        //赋值bizContent
        commonParams.setBizContent(value);
        MLog.d("发起请求:" + "postEvent:" + commonParams.toString());
        //设置其余基础参数
        RequestParams params = setRequestPostAsJson(commonParams, this.commonParams.getMethod());
        this.cancelable = manager.post(params, callback);
        return this;
    }

    public SimpleHttpAction testPost(Object value) {
        if (isRepeat)
            return null;
        //赋值bizContent
        commonParams.setBizContent(value);
        MLog.d("发起测试请求:" + "postEvent:" + JSON.toJSONString(value));
        //设置其余基础参数
        RequestParams params = setRequestPostAsJson(JSON.toJSONString(value), this.commonParams.getMethod());
        this.cancelable = manager.post(params, callback);
        return this;
    }

    public SimpleHttpAction post(Object value, HashMap<String, Object> fields) {
        // With no extra fields this falls through to the plain JSON post, and the duplicate check
        // below only runs on the multipart path.
        if (fields != null && !fields.isEmpty()) {
            if (isRepeat)
                return null;
            //赋值bizContent
            commonParams.setBizContent(value);
            //设置其余基础参数
            MLog.d("发起请求:" + "postEvent:" + commonParams.toString());
            for (Map.Entry<String, Object> entiry : fields.entrySet()) {
                // Each File value that decodes as a bitmap is replaced in the map by a compressed
                // copy. Putting to an existing key does not change the map's structure, so the
                // entry loop keeps going.
                if (entiry.getValue() instanceof File) {
                    Bitmap bitmap = BitmapFactory.decodeFile(((File) entiry.getValue()).getPath());
                    if (bitmap == null) {
                        // A file that does not decode as an image is sent uncompressed; later File
                        // entries are still compressed.
                        continue;
                    }
                    // Compresses first at 500 by 500, then halves both sides after each try until
                    // the result is at most 20 MB (20 * 1024 * 1024 = 20971520 bytes). Tries run
                    // at 500, 250, 125 and so on.
                    int width = 500;
                    int height = 500;
                    File file = null;
                    do {
                        file = BitmapZipUtils.Companion.zip(((File) entiry.getValue()).getPath(), width, height);
                        width /= 2;
                        height /= 2;
                        MLog.i("上传图片大小" + file.length());
                    } while (file.length() > 20 * 1024 * 1024);
                    fields.put(entiry.getKey(), file);
                }
            }
            // The multipart builder puts the envelope in the data part and empties fields as it
            // copies them.
            RequestParams params = setRequestPostAsJson(commonParams, fields, this.commonParams.getMethod());
            this.cancelable = manager.post(params, callback);
            return this;
        } else {
            return post(value);
        }
    }

    /**
     * Posts a hand-built multipart form over HttpURLConnection on the calling thread and reports
     * through callback: onSuccess with the body on HTTP 200, onError otherwise, then onFinished.
     */
    private void uploadingImage(String actionUrl, final String json, Map<String, File> imageMap, BaseHttpCallback callback) {
        try {
            URL url = new URL(actionUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            //设置请求类型
            httpURLConnection.setRequestMethod("POST");
            //设置Content-Type，要注意这里是multipart/form-data
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestProperty("Content-type", "multipart/form-data;boundary=--------aifudao7816510d1hq");
            //建立输出流，向指向的URL传入参数
            DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
            StringBuffer stringBuffer = new StringBuffer();
            // Every part opens with the header's boundary prefixed by two dashes, and the closing
            // line adds two trailing dashes.
            stringBuffer.append("----------aifudao7816510d1hq\r\n");
            stringBuffer.append("Content-Disposition: form-data; name=\"data\"\r\n\r\n");
            stringBuffer.append(json + "\r\n");
            for (Map.Entry<String, File> ile : imageMap.entrySet()) {
                stringBuffer.append("----------aifudao7816510d1hq\r\n");
                stringBuffer.append("Content-Disposition: form-data; name=\"" + ile.getKey() + "\";");
                stringBuffer.append("filename=\"" + ile.getValue().getName() + "\"\r\n\r\n");
                // The buffered data part is written together with the first file's part header,
                // and the buffer is then cleared for the next file.
                dos.write(stringBuffer.toString().getBytes("utf-8"));
                stringBuffer.setLength(0);
                FileInputStream fis = new FileInputStream(ile.getValue());
                byte[] buffer = new byte[1024];
                int len;
                // Copies the file in 1024-byte chunks, then ends the part with CRLF.
                while ((len = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, len);
                }
                fis.close();
                dos.write("\r\n".getBytes());
            }
            dos.write("----------aifudao7816510d1hq--\r\n".getBytes());
            dos.flush();
            dos.close();
            StringBuffer responsetxt = new StringBuffer();
            if (httpURLConnection.getResponseCode() == 200) {
                MLog.e("远程请求: 成功");
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                String line = "";
                // Lines are joined without their line breaks before going to onSuccess.
                while ((line = reader.readLine()) != null) {
                    responsetxt.append(line);
                }
                reader.close();
                if (callback != null)
                    callback.onSuccess(responsetxt.toString());
            } else if (callback != null) {
                // Any non-200 status reports onError with a null throwable.
                callback.onError(null, false);
            }
            httpURLConnection.disconnect();
            if (callback != null)
                callback.onFinished();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e, false);
                callback.onFinished();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e, false);
                callback.onFinished();
            }
        }
    }

    @Override
    public void cancel() {
        // Frees the method in the shared set so a later notRepeat action for it can post, then
        // cancels the request.
        removeRepeat(commonParams.getMethod());
        super.cancel();
    }

    public interface HttpCancelListener {
        void cancel(SimpleHttpAction action);
    }
}
