/*
 * Picasso transformation that crops the centred square and paints it, through a bitmap shader, as
 * a filled circle on a new bitmap.
 */
package com.eb.colorPhone.lib.transitions

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

import com.squareup.picasso.Transformation

/**
 * Picasso 圆形裁剪：取中间的正方形画成圆。
 */
class CircleTransform : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        // Example: a 200×300 source gives size 200 and a crop starting at (0, 50).
        val size = Math.min(source.width, source.height)
        // For an already square source the crop spans the whole bitmap and createBitmap may return
        // source itself, hence the identity check before recycling.
        val squared = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val r = size / 2f
        Canvas(result).drawCircle(r, r, r, paint)
        // Picasso 要求返回新图时回收原图
        if (squared != source) squared.recycle()
        source.recycle()
        return result
    }

    override fun key(): String = "circle"
}
