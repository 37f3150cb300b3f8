package com.belbevo.sc.x.http.request;

/**
 * 空请求参数
 */
public class S_Empty {

}
