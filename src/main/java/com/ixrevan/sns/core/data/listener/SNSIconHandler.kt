package com.ixrevan.sns.core.data.listener

import android.content.Context
import android.graphics.drawable.Drawable

/** Gives the SDK's icons; the host may replace any of them. */
fun interface SNSIconHandler {
    fun onResolveIcon(context: Context, key: String): Drawable?

    enum class SNSCommonIcons(val imageName: String) {
        CLOSE("sns_ic_close"),
        GALLERY_SMALL("sns_ic_gallery_small"),
        ICON_CAMERA("sns_ic_camera"),
    }
}
