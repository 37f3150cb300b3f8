/*
 * Immutable pair of a color int and its display name; neither can change after construction.
 */
package com.belbevo.sc.x.db.bean;

/**
 * 颜色和它的名称(车辆颜色选择)
 */
public class ColorTextBean {
    private final int color;
    private final String text;

    public ColorTextBean(int color, String text) {
        this.color = color;
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }
}
