/*
 * Performs a blocking HTTP GET and returns the response body as text, logging the URL, the status
 * and the body.
 */
package com.belbevo.sc.x.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /**
     * Returns the UTF-8 body for status 200, and an empty string for any other status or any
     * exception.
     */
    public static String doGet(String httpUrl) {//链接
        Log.e("onResp_TAG", httpUrl + "..........");
        StringBuffer sb = new StringBuffer();
        HttpURLConnection conn = null;
        InputStream ios = null;
        try {
            //创建一个URL对象
            URL url = new URL(httpUrl);
            //调用URL的openConnection()方法,获取HttpURLConnection对象
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");//设置请求方法为get
            // Only the connect phase has a timeout; no read timeout is set here.
            conn.setConnectTimeout(5000);//设置超过时间为5000毫秒，超过则认为网络异常
            Log.e("onResp_TAG", conn.getResponseCode() + "");
            if (conn.getResponseCode() == 200) {//只要请求成功，服务器就返回200
                ios = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024];//创建一个字节数组，大小为1024字节
                int len = -1;
                //从输入流读取数据到缓冲区
                while ((len = ios.read(bytes)) != -1) {//调用read()方法，方法的返回值为读入缓冲区数组的字节数量
                    bos.write(bytes, 0, len);//将从输入流读到的部分数据写入字节缓冲
                }
                // The bytes are collected in full and decoded once, so a multi-byte UTF-8
                // character split across two 1024-byte reads still decodes correctly.
                sb.append(bos.toString("utf-8"));//将全部数据构成字符串后追加到StringBuffer中
            } else {
                Log.e("onResp_TAG", "请求失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //关闭输入流, 断开连接，释放资源
            if (ios != null) {
                try {
                    ios.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        Log.e("onResp_TAG", sb.toString() + "");
        return sb.toString();

    }

}
