package com.gardarix.wxcircleaddpic;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Static launchers for the PictureSelector screens. Every method ends in forResult(188), so
 * onActivityResult must check request code 188. Results from different launchers cannot be told
 * apart by that code.
 */
public class PictureSelectorConfig {

    /**
     * PictureSelector - 多选配置
     *
     * @param activity
     * @param maxTotal        最大可选数
     * @param showCircleStyle 是否显示圆形剪裁样式
     * @param selectList      已选择的图片
     */
    public static void initMultiConfig(Activity activity, int maxTotal, Boolean showCircleStyle, List<LocalMedia> selectList) {
        // Multi-select images from the gallery with a camera button, and GIFs listed.
        // minSelectNum(0) allows confirming with nothing picked. Items in selectList show as
        // already selected.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxTotal)
                .minSelectNum(0)
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(2)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(showCircleStyle) // 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> selectList
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .videoQuality(1)// 视频录制质量 0 or 1
                .recordVideoSecond(60)//视频录制秒数
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * type 0 captures a photo; any other value records video. Unboxing showCircleStyle for the
     * crop frame and grid throws NullPointerException if it is null. When it is true, the frame
     * and grid are hidden to suit the circular crop. The crop ratio is fixed at 1:1.
     */
    public static void openCamera(Activity activity, Boolean showCircleStyle, int type) {
        PictureSelector.create(activity)
                .openCamera(type == 0 ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                .enableCrop(true)
                .compress(true)
                .glideOverride(130, 130)// glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .circleDimmedLayer(showCircleStyle) // 是否圆形裁剪
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(!showCircleStyle)// 是否显示裁剪矩形 圆形裁剪时建议设为false
                .showCropGrid(!showCircleStyle)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .videoQuality(1)// 视频录制质量 0 or 1
                .recordVideoSecond(60)// 视频录制秒数
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Same as openCamera, but the crop ratio is x:y, and the frame and grid are always hidden,
     * whatever showCircleStyle is.
     */
    public static void openCameraXY(Activity activity, Boolean showCircleStyle, int type, int x, int y) {
        PictureSelector.create(activity)
                .openCamera(type == 0 ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                .enableCrop(true)
                .compress(true)
                .glideOverride(130, 130)// glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .circleDimmedLayer(showCircleStyle) // 是否圆形裁剪
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(false)// 是否显示裁剪矩形 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .withAspectRatio(x, y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .videoQuality(1)// 视频录制质量 0 or 1
                .recordVideoSecond(60)// 视频录制秒数
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * type 0 lists images; any other value lists video and caps the selection at 1. For example,
     * type 1 with maxTotal 9 still allows only one item. There is no camera button. A null
     * showCircleStyle throws NullPointerException at the frame and grid settings.
     */
    public static void openGallery(Activity activity, Boolean showCircleStyle, int type, List<LocalMedia> selectList, int maxTotal) {
        PictureSelector.create(activity)
                .openGallery(type == 0 ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                .maxSelectNum(type != 0 ? 1 : maxTotal)
                .minSelectNum(0)
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(130, 130)// glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .circleDimmedLayer(showCircleStyle) // 是否圆形裁剪
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(!showCircleStyle)// 是否显示裁剪矩形 圆形裁剪时建议设为false
                .showCropGrid(!showCircleStyle)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> selectList
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Same as openGallery, but the crop ratio is x:y, and the frame and grid are always hidden.
     */
    public static void openGalleryXY(Activity activity, Boolean showCircleStyle, int type, List<LocalMedia> selectList, int maxTotal, int x, int y) {
        PictureSelector.create(activity)
                .openGallery(type == 0 ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                .maxSelectNum(type != 0 ? 1 : maxTotal)
                .minSelectNum(0)
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(130, 130)// glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .circleDimmedLayer(showCircleStyle) // 是否圆形裁剪
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .showCropFrame(false)// 是否显示裁剪矩形 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .withAspectRatio(x, y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> selectList
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * PictureSelector - 单选配置
     *
     * @param activity
     */
    public static void initSingleConfig(Activity activity, Boolean showCircleStyle) {
        // Gallery of images only, one pick at most. The camera button is shown and the crop ratio
        // is fixed at 1:1.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(1)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(130, 130)// glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .circleDimmedLayer(showCircleStyle) // 是否圆形裁剪
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(false)// 是否显示裁剪矩形 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Same as initSingleConfig, but the crop ratio is x:y.
     */
    public static void initSingleConfigXY(Activity activity, Boolean showCircleStyle, int x, int y) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(1)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(130, 130)// glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .circleDimmedLayer(showCircleStyle) // 是否圆形裁剪
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(false)// 是否显示裁剪矩形 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .withAspectRatio(x, y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .forResult(188);//结果回调onActivityResult code
    }

}
