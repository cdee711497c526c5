// Stand-in for PictureSelector (com.luck.picture.lib, not served by any registry here): one chosen media file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
