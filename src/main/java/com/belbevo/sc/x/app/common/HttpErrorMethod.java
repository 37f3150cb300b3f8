/*
 * Declares a public class with no fields or methods.
 */
package com.belbevo.sc.x.app.common;

public class HttpErrorMethod {
}
