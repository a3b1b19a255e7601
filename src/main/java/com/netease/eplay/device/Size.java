/*
 * A mutable integer width and height pair with value equality, returned by the ScreenLayout
 * getters.
 */
package com.netease.eplay.device;

@SuppressWarnings("unused")
public class Size {

    private int width;
    private int height;

    public Size() {
        this.width = 0;
        this.height = 0;
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public Size scale(double scaleX) {
        return scale(scaleX, scaleX);
    }

    /**
     * Returns a new Size with each dimension multiplied and truncated toward zero. A factor of
     * zero or below gives 0 in that dimension, so 101x50 scaled by (0.5, -1) is 50x0.
     */
    public Size scale(double scaleX, double scaleY) {
        int newWidth = 0;
        int newHeight = 0;

        if (scaleX > 0) {
            newWidth = (int) (width * scaleX);
        }

        if (scaleY > 0) {
            newHeight = (int) (height * scaleY);
        }

        return new Size(newWidth, newHeight);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (!(o instanceof Size)) {
            return false;
        }

        Size s = (Size) o;
        if (this.width != s.width) {
            return false;
        }

        if (this.height != s.height) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Swaps the 16-bit halves of width and XORs in the height, so 3x4 and 4x3 hash differently
        // (0x30004 and 0x40003).
        return height ^ ((width << 16) | (width >>> 16));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
