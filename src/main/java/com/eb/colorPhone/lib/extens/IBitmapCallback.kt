/*
 * Receives the result of fetchBySync: either a loaded bitmap or a failure.
 */
package com.eb.colorPhone.lib.extens

import android.graphics.Bitmap

interface IBitmapCallback {

    fun onBitmapLoaded(bitmap: Bitmap)

    fun onBitmapFailed()
}
