package com.ixrevan.sns.internal.core.common

import androidx.core.content.ContextCompat
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.data.model.SNSDocumentDefinition
import com.ixrevan.sns.core.data.model.SNSInitConfig
import kotlinx.serialization.json.JsonBuilder

/** The SDK configuration the host gave for the running session. */
object FormJsonConfig {
    var conf: SNSInitConfig? = null

    /** The documents the host wants captured first, by document type. */
    val preferredDocumentsDefinitions: Map<String, SNSDocumentDefinition>?
        get() = conf?.preferredDocumentsDefinitions

    /** How the SDK's forms write JSON. */
    val config: JsonBuilder.() -> Unit = { ignoreUnknownKeys = true }

    /** By default an icon is the app's drawable of the icon's name, if there is one. */
    var iconHandler: SNSIconHandler = SNSIconHandler { context, key ->
        context.resources.getIdentifier(key, "drawable", context.packageName).takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }
    }

    /** The host's customization of the session's look, if it gave one. */
    var customization: Customization? = null
}

/** A host's customization of the SDK's look: its [theme] (a ThemeCustomization) may set the SDK's sizes. */
class Customization(val theme: Any?)
