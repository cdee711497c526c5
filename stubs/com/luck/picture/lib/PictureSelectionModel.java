// Stand-in for PictureSelector (com.luck.picture.lib, not served by any registry here): keeps the chained settings and starts the system's own picker or camera.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final boolean camera;
    private final Bundle config = new Bundle();
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.camera = camera;
        config.putInt("mimeType", mimeType);
    }

    private PictureSelectionModel put(String key, int value) {
        config.putInt(key, value);
        return this;
    }

    private PictureSelectionModel put(String key, boolean value) {
        config.putBoolean(key, value);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int value) { return put("maxSelectNum", value); }
    public PictureSelectionModel minSelectNum(int value) { return put("minSelectNum", value); }
    public PictureSelectionModel imageSpanCount(int value) { return put("imageSpanCount", value); }
    /** 1 单选，2 多选 */
    public PictureSelectionModel selectionMode(int value) { return put("selectionMode", value); }
    public PictureSelectionModel previewImage(boolean value) { return put("previewImage", value); }
    public PictureSelectionModel previewVideo(boolean value) { return put("previewVideo", value); }
    public PictureSelectionModel enablePreviewAudio(boolean value) { return put("enablePreviewAudio", value); }
    public PictureSelectionModel isCamera(boolean value) { return put("isCamera", value); }
    public PictureSelectionModel enableCrop(boolean value) { return put("enableCrop", value); }
    public PictureSelectionModel compress(boolean value) { return put("compress", value); }
    public PictureSelectionModel glideOverride(int width, int height) { put("glideOverrideWidth", width); return put("glideOverrideHeight", height); }
    public PictureSelectionModel hideBottomControls(boolean value) { return put("hideBottomControls", value); }
    public PictureSelectionModel isGif(boolean value) { return put("isGif", value); }
    public PictureSelectionModel freeStyleCropEnabled(boolean value) { return put("freeStyleCropEnabled", value); }
    public PictureSelectionModel circleDimmedLayer(boolean value) { return put("circleDimmedLayer", value); }
    public PictureSelectionModel showCropFrame(boolean value) { return put("showCropFrame", value); }
    public PictureSelectionModel showCropGrid(boolean value) { return put("showCropGrid", value); }
    public PictureSelectionModel openClickSound(boolean value) { return put("openClickSound", value); }
    public PictureSelectionModel previewEggs(boolean value) { return put("previewEggs", value); }
    public PictureSelectionModel rotateEnabled(boolean value) { return put("rotateEnabled", value); }
    public PictureSelectionModel scaleEnabled(boolean value) { return put("scaleEnabled", value); }
    public PictureSelectionModel withAspectRatio(int x, int y) { put("aspectRatioX", x); return put("aspectRatioY", y); }
    /** 0 低画质，1 高画质 */
    public PictureSelectionModel videoQuality(int value) { return put("videoQuality", value); }
    public PictureSelectionModel recordVideoSecond(int value) { return put("recordVideoSecond", value); }

    public PictureSelectionModel selectionMedia(List<LocalMedia> list) {
        selectionMedia = list;
        return this;
    }

    /** 打开系统相册或相机，结果回到 activity.onActivityResult(requestCode, ...) */
    public void forResult(int requestCode) {
        boolean video = config.getInt("mimeType") == PictureMimeType.ofVideo();
        Intent intent;
        if (camera) {
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            if (video) {
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, config.getInt("videoQuality", 1))
                        .putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.getInt("recordVideoSecond", 60));
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(video ? "video/*" : "image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                            config.getInt("maxSelectNum", 9) > 1 && config.getInt("selectionMode", 2) != 1);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
