/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.belbevo.sc.x.utils.baiduMap;

public class MyNaviManager {
}
