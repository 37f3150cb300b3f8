/*
 * Empty class with no state; receivers rely only on its type.
 */
package com.belbevo.sc.x.event;

public class CityChangedEvent  {
}
