/*
 * Defines an unchecked exception with no message or cause, built only by its no-argument
 * constructor.
 */
package com.belbevo.sc.x.utils;

public class MTestExce extends RuntimeException{
    public MTestExce() {
        super();
    }
}
