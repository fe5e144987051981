/*
 * Plain holder of an ad view's width, height and description; the no-argument constructor leaves
 * them at zero and null.
 */
package com.ironsource.sdk;

/** The size of an ad view, in pixels, with its description (the banner's size name). */
public class AdSize {
    public int width;
    public int height;
    public String description;

    public AdSize() {
    }

    public AdSize(int width, int height, String description) {
        this.width = width;
        this.height = height;
        this.description = description;
    }
}
