// Stand-in for PictureSelector (com.luck.picture.lib, not served by any registry here): the media type codes.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
