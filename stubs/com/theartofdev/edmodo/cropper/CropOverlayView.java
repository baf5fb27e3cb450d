// Stand-in for Android-Image-Cropper 2.8.0's crop overlay (com.theartofdev.edmodo.cropper, not on Maven Central):
// holds the crop window's aspect ratio and whether it is fixed; CropImageView draws the window.
package com.theartofdev.edmodo.cropper;

public class CropOverlayView {
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public boolean fixedAspectRatio;

    /**
     * Unlike the library, this takes values below 1 without throwing.
     */
    public void setAspectRatioX(int aspectRatioX) {
        this.aspectRatioX = aspectRatioX;
    }

    public void setAspectRatioY(int aspectRatioY) {
        this.aspectRatioY = aspectRatioY;
    }
}
