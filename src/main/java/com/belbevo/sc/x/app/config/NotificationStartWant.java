/*
 * Codes telling what to do when the app is launched from a notification; 0 means nothing.
 */
package com.belbevo.sc.x.app.config;

public @interface NotificationStartWant {
  int NONE = 0; // 无
  int FIND_REAL_ORDER = 1; // 找实时单
  int RIDER_TAKE_ORDER = 2; // 司机接单
}
