package com.ixrevan.sns.internal.core.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ixrevan.sns.internal.log.LoggerRegistry
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/** Opens a link of a form that nobody else handled in the app that views it. */
object FormLinkHandler {
    fun handle(fragment: Fragment, link: String) {
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            LoggerRegistry.w("FormLinkHandler", "No app opens $link", e)
        }
    }
}

/** Makes the Json the SDK writes with, from a [config]. */
object JsonProvider {
    fun json(config: JsonBuilder.() -> Unit): Json = Json(builderAction = config)
}
