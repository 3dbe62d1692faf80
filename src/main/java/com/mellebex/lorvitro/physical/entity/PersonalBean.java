/*
 * Plain holder of a title string and two int values named iv_left and iv_right, with no
 * validation.
 */
package com.mellebex.lorvitro.physical.entity;

/**
 * Not Serializable and has no toString override.
 */
public class PersonalBean {
    private String title;
    private int    iv_left;
    private int    iv_right;

    public int getIv_left() {
        return iv_left;
    }

    public int getIv_right() {
        return iv_right;
    }

    public String getTitle() {
        return title;
    }

    public void setIv_left(final int iv_left) {
        this.iv_left = iv_left;
    }

    public void setIv_right(final int iv_right) {
        this.iv_right = iv_right;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
