package com.belbevo.sc.x.event;

/**
 * 退出应用的事件
 */
public class ExitAppEvent {
}
