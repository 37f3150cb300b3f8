package com.belbevo.sc.x.http.callback.bean;

/**
 * HTTP 请求后 返回的 实体类
 */
public class R_Register {
}
