package com.belbevo.sc.x.http.callback.bean;

/**
 * 空返回类型
 */

public class R_Empty {

    //这个类用于返回值为空的请求
}
