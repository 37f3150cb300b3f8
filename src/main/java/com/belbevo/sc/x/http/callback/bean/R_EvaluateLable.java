/*
 * Holds three text values for an evaluation label: the label, its text and a star value, each with
 * a getter and setter.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_EvaluateLable {

    /**
     * These fields are protected, so subclasses and classes in this package can reach them without
     * the accessors.
     */
    protected String lable;
    protected String lableText;
    /**
     * The star value is text, so a numeric rating must be parsed by the caller.
     */
    protected String stars;

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getLableText() {
        return lableText;
    }

    public void setLableText(String lableText) {
        this.lableText = lableText;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }
}
