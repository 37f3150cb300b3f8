/*
 * Empty abstract base type for the passenger content classes, with no members.
 */
package com.belbevo.sc.x.activity.passengerStatus;

public abstract class AbsPassengerContent {
}
