// Stand-in: Android-Image-Cropper's CropImageView, here only its Guidelines and CropShape enums (the library isn't served).
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }
}
