/*
 * Holds one string with a public getter and a protected setter.
 */
package com.belbevo.sc.x.testActivity;

public class Test {

    private  String value;

    public String getS() {
        return value;
    }

    protected void setS(String value) {
        this.value = value;
    }
}
