// Stand-in for the crop screen's CropImageView: only its guidelines setting is used here.
package com.canhub.cropper;

public final class CropImageView {

    /**
     * Holds no view, unlike the library's class.
     */
    private CropImageView() {
    }

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
