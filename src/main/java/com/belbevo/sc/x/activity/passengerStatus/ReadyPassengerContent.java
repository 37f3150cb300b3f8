/*
 * Empty subclass of AbsPassengerContent that adds no state or behaviour.
 */
package com.belbevo.sc.x.activity.passengerStatus;

public class ReadyPassengerContent extends AbsPassengerContent {
}
