// Stand-in for net.sourceforge.zbar.Image (ZBar's Android binding, native code that can't run
// here): a grey (Y800) camera frame and the crop to scan, handed to ImageScanner.
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    final String format;
    byte[] data;
    int cropX;
    int cropY;
    int cropWidth;
    int cropHeight;

    /** Y800: one byte of luminance per pixel, row by row; extra bytes (NV21 chroma) are ignored. */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    /** The part of the frame to scan, as x, y, width, height; clipped to the frame at scan time. */
    public void setCrop(int x, int y, int width, int height) {
        cropX = x;
        cropY = y;
        cropWidth = width;
        cropHeight = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
