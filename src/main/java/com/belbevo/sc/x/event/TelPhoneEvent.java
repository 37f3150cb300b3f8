/*
 * Carries a phone number string. The constructor is package-private, so callers outside the
 * package create and post it through postEvent.
 */
package com.belbevo.sc.x.event;

import org.greenrobot.eventbus.EventBus;

public class TelPhoneEvent {

  public String phoneNumber;

  TelPhoneEvent(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public static void postEvent(String phoneNumber) {
    EventBus.getDefault().post(new TelPhoneEvent(phoneNumber));
  }

}
