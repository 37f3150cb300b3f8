package com.belbevo.sc.x.utils;

/**
 * Generic single-method hook through which a result of type T is handed back.
 */
public interface Callback<T> {
	public abstract void callback(T t);
}
