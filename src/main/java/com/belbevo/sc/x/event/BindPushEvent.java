package com.belbevo.sc.x.event;

/**
 * 绑定推送服务的事件
 */
public class BindPushEvent {
}
