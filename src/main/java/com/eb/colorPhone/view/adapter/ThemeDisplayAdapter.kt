/*
 * Binds each theme to a row of R.layout.adapter_theme_display, holding a VideoView and a preview
 * image loaded with Glide. Items with is_default "1" and a cached bitmap show that bitmap as the
 * video's background and hide the image. All other items load the background URL into the image.
 * The video source is set each bind and loops on completion.
 */
package com.eb.colorPhone.view.adapter

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eb.colorPhone.R
import com.eb.colorPhone.model.data.JsonBean

class ThemeDisplayAdapter(list: List<JsonBean.DataBean.XListBean>) : BaseQuickAdapter<JsonBean.DataBean.XListBean, BaseViewHolder>(R.layout.adapter_theme_display, list) {
    override fun convert(helper: BaseViewHolder?, item: JsonBean.DataBean.XListBean?) {
        val video = helper!!.getView<VideoView>(R.id.video_view)
        if (item?.is_default.equals("1")) {
            // Without a cached bitmap, a downloaded item falls back to loading the background URL,
            // like a default item.
            if (item!!.cacheBackground == null) {
                Glide.with(mContext).load(item.background).into(helper.getView<ImageView>(R.id.iv_video))
                helper.getView<ImageView>(R.id.iv_video).visibility = View.VISIBLE
            } else {
                video.background = BitmapDrawable(item.cacheBackground)
                helper.getView<ImageView>(R.id.iv_video).visibility = View.GONE
            }
        } else {
            Glide.with(mContext).load(item!!.background).into(helper.getView<ImageView>(R.id.iv_video))
            helper.getView<ImageView>(R.id.iv_video).visibility = View.VISIBLE
        }
        video.setOnPreparedListener {
            // Hide the preview image once the first video frame is rendered
            it.setOnInfoListener { mp, what, extra ->
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    helper.getView<ImageView>(R.id.iv_video).visibility = View.GONE
                    video.setBackgroundColor(Color.TRANSPARENT)
                }
                return@setOnInfoListener true
            }
        }
        video.setVideoURI(Uri.parse(item.url))
        // Restarting on completion loops the video.
        video.setOnCompletionListener {
            video.start()
        }
    }
}
