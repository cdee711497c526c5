/*
 * Binds each theme in the list to a row of R.layout.adapter_main_themes through BaseQuickAdapter.
 * A full bind (convert) loops the video of the item whose use flag is set and shows only its
 * preview image for other rows, then sets the ad, download and use views from lookAd, is_default
 * and use. A bind with a payload refreshes only those state views. Tapping the use icon, once the
 * host activity has the permissions, marks that one item as used, saves the list through
 * DataManager, redraws every row and reports the new index to onUseClickListener. When the
 * download bar's animation ends, the item is marked downloaded and saved.
 */
package com.eb.colorPhone.view.adapter

import android.animation.Animator
import android.annotation.TargetApi
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eb.colorPhone.R
import com.eb.colorPhone.config.AppDataConfig
import com.eb.colorPhone.lib.phone.CallerOperationManager
import com.eb.colorPhone.lib.phone.data.DataManager
import com.eb.colorPhone.model.data.JsonBean
import com.panwrona.downloadprogressbar.library.DownloadProgressBar
import com.squareup.picasso.Picasso
import ui.ebenny.com.base.activity.PermissionActivity

class MainThemesAdapter(themeList: List<JsonBean.DataBean.XListBean>) :
    BaseQuickAdapter<JsonBean.DataBean.XListBean, BaseViewHolder>(R.layout.adapter_main_themes, themeList) {
    /**
     * Fetched once from CallerOperationManager when the adapter is built. The same instance is
     * started on the answer view of whichever row is currently in use.
     */
    var animation: TranslateAnimation =
        CallerOperationManager.getInstance().animationAnswerImgList()

    /**
     * Payload binds skip convert, so the video, listeners and text keep their earlier state. The
     * branch copies the state block in convert and must change along with it. For example, lookAd
     * true hides answer, refuse and the progress bar, shows the ad layout and sets icon_suo on the
     * use view.
     */
    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int, payloads: MutableList<Any>?) {
        // With a payload only the ad/use/download state views are refreshed
        if (payloads != null && payloads.isNotEmpty()) {
            val answer = holder!!.getView<ImageView>(R.id.item_overlay_answer)
            val refuse = holder.getView<ImageView>(R.id.item_overlay_refuse)
            val video = holder.getView<VideoView>(R.id.video_view)
            val name = holder.getView<TextView>(R.id.item_name)
            val use = holder.getView<ImageView>(R.id.item_use)
            val collectionView = holder.getView<LottieAnimationView>(R.id.item_collection)
            val llAd = holder.getView<LinearLayout>(R.id.ll_overlay_caller_ad)
            val downloadPro = holder.getView<DownloadProgressBar>(R.id.longdownload)
            val ivVideo = holder.getView<ImageView>(R.id.iv_video)
            val collectionCount = holder.getView<TextView>(R.id.item_collection_count)
            if (data[position].lookAd) {
                answer.visibility = View.GONE
                refuse.visibility = View.GONE
                llAd.visibility = View.VISIBLE
                downloadPro.visibility = View.GONE
                use.setBackgroundResource(R.mipmap.icon_suo)
            } else {
                if (data[position].is_default.equals("0")) {
                    use.visibility = View.GONE
                    downloadPro.visibility = View.VISIBLE
                } else {
                    use.visibility = View.VISIBLE
                    downloadPro.visibility = View.GONE
                }
                answer.visibility = View.VISIBLE
                refuse.visibility = View.VISIBLE
                llAd.visibility = View.GONE
                if (data[position].use) {
                    use.setBackgroundResource(R.mipmap.icon_gou)
                } else {
                    use.setBackgroundResource(R.mipmap.icon_gou_line)
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * onPer is called when the permission check fails. onUse receives the index of the item that
     * has just been selected.
     */
    interface OnUseClickListener {
        fun onUse(position: Int)
        fun onPer()
    }

    /**
     * Positions inside data use the item's hash as their id. Other positions fall back to the base
     * adapter: with 3 items, position 3 gives 4 <= 3, which is false, so super is used.
     */
    override fun getItemId(position: Int): Long {
        return if (position + 1 <= data.size) {
            data[position].hashCode().toLong()
        } else {
            super.getItemId(position)
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun convert(
        helper: BaseViewHolder?,
        item: JsonBean.DataBean.XListBean?
    ) {
        val answer = helper!!.getView<ImageView>(R.id.item_overlay_answer)
        val refuse = helper.getView<ImageView>(R.id.item_overlay_refuse)
        val video = helper.getView<VideoView>(R.id.video_view)
        val name = helper.getView<TextView>(R.id.item_name)
        val use = helper.getView<ImageView>(R.id.item_use)
        val collectionView = helper.getView<LottieAnimationView>(R.id.item_collection)
        val llAd = helper.getView<LinearLayout>(R.id.ll_overlay_caller_ad)
        val downloadPro = helper.getView<DownloadProgressBar>(R.id.longdownload)
        val ivVideo = helper.getView<ImageView>(R.id.iv_video)
        val collectionCount = helper.getView<TextView>(R.id.item_collection_count)
        // These three views report taps to the adapter's child click listener rather than handling
        // them here.
        helper.addOnClickListener(R.id.ll_collection)
            .addOnClickListener(R.id.item_overlay_relative)
            .addOnClickListener(R.id.longdownload)
        // Only the used item plays video, so at most one row has playback running at a time.
        if (item!!.use) {
            if (animation != null) {
                answer.startAnimation(animation)
            }
            video.visibility = View.VISIBLE
            ivVideo.visibility = View.VISIBLE
            if (item.is_default.equals("0")) {
                Picasso.with(mContext).load(item.background).into(ivVideo);
            } else {
                Picasso.with(mContext).load(item.background).into(ivVideo);
            }
            video.setVideoURI(Uri.parse(item.url))
            // The listener is added again each time the player is prepared. Returning true marks
            // the info event as handled.
            video.setOnPreparedListener {
                // Hide the preview image once the first video frame is rendered
                it.setOnInfoListener { mp, what, extra ->
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {

                        video.setBackgroundColor(Color.TRANSPARENT)
                        ivVideo.visibility = View.GONE
                    }
                    return@setOnInfoListener true
                }
            }
            video.start()
            // Restarting on completion makes the video loop for as long as the row stays in use.
            video.setOnCompletionListener {
                video.start()
            }
        } else {
            // Pausing before hiding stops a recycled row from playing a video left over from an
            // earlier bind.
            if (animation != null) {
                answer.clearAnimation()
            }
            video.pause()
            video.visibility = View.GONE
            ivVideo.visibility = View.VISIBLE
            if (item.is_default.equals("0")) {
                Picasso.with(mContext).load(item.background).into(ivVideo);
            } else {
                if (item.cacheBackground == null) {
                    Picasso.with(mContext).load(item.background).into(ivVideo);
                } else {
                    Picasso.with(mContext).load(item.background).into(ivVideo);
                }
            }
        }
        name.text = item.name
        // The same rules as the payload branch of onBindViewHolder: an ad-locked item hides the
        // call buttons, and is_default "0" shows the progress bar instead of the use icon.
        if (item.lookAd) {
            answer.visibility = View.GONE
            refuse.visibility = View.GONE
            llAd.visibility = View.VISIBLE
            downloadPro.visibility = View.GONE
            use.setBackgroundResource(R.mipmap.icon_suo)
        } else {
            if (item.is_default.equals("0")) {
                use.visibility = View.GONE
                downloadPro.visibility = View.VISIBLE
            } else {
                use.visibility = View.VISIBLE
                downloadPro.visibility = View.GONE
            }

            answer.visibility = View.VISIBLE
            refuse.visibility = View.VISIBLE
            llAd.visibility = View.GONE
            if (item.use) {
                use.setBackgroundResource(R.mipmap.icon_gou)
            } else {
                use.setBackgroundResource(R.mipmap.icon_gou_line)
            }
        }
        use.setOnClickListener {
            // mContext is cast to PermissionActivity, so this adapter only works inside that
            // activity type. Any other host throws ClassCastException on tap.
            if (!(mContext as PermissionActivity).isHaveMorePermissions(AppDataConfig.PERMISSION)) {
                onUseClickListener.onPer()
            } else {
                // The loop leaves exactly one item with use set. For 3 items with row 1 tapped,
                // data[0] and data[2] are set to false and this item flips from false to true.
                if (!item.lookAd && !item.use) {
                    for (position in 0 until data.size) {
                        if (helper.adapterPosition == position) {
                            item.use = !item.use;
                        } else {
                            data[position].use = false;
                        }
                    }
                    // The item id is stored as an Int, and the whole list is saved so the other
                    // rows' cleared flags persist too.
                    DataManager.getInstance().saveUse(mContext, item.id.toInt());
                    DataManager.getInstance().saveLocalData(data);
                    notifyDataSetChanged()
                    // The full refresh leaves the holder without a position, so the row is found by its item.
                    onUseClickListener.onUse(data.indexOf(item));
                }

            }

        }
        // When the bar's animation ends, is_default becomes "1", so the next bind shows the use
        // icon instead of the bar. notifyItemChanged with no payload runs a full convert, and then
        // the list is saved.
        downloadPro.setOnProgressUpdateListener(object :
            DownloadProgressBar.OnProgressUpdateListener {
            override fun onAnimationEnded() {
                data[helper.adapterPosition].is_default = "1";
                notifyItemChanged(helper.adapterPosition)
                DataManager.getInstance().saveLocalData(data)
            }

            override fun onProgressUpdate(p0: Float) {
            }

            override fun onAnimationSuccess() {
            }

            override fun onAnimationError() {
            }

            override fun onAnimationStarted() {
            }

            override fun onManualProgressStarted() {

            }

            override fun onManualProgressEnded() {
            }
        })
        // A recycled row drops the listener of its earlier bind.
        collectionView.removeAllAnimatorListeners()
        collectionView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                // Pinning progress at 1 keeps the finished collection animation on its last frame.
                collectionView.progress = 1f
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }
        })
        collectionCount.text = item.like
        // The progress is set directly without playing, so rebinding shows a static collected (1)
        // or uncollected (0) frame.
        if (item.collection) {
            collectionView.progress = 1f
        } else {
            collectionView.progress = 0f
        }
    }

    /**
     * Must be assigned before any use tap. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onUseClickListener: OnUseClickListener

}
