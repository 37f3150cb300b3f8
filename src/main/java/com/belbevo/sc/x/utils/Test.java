/*
 * Holds one string; getS returns it with "a" appended, so a null s yields "nulla".
 */
package com.belbevo.sc.x.utils;

public class Test {

    String s;

    String[] s2 = null;

    public Test(String s) {
        this.s = s;
    }

    public String getS() {
        return s + "a";
    }

    public void setS(String s) {
        this.s = s;
    }

    enum S {
        a, b, c;
        private int s;
    }
}
