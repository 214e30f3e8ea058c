package com.ixrevan.sns.internal.core.common

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** The Parcelable under [key] of [bundle] if it is a [cls], else [default]. */
@JvmName("getParcelableFrom")
fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, cls: Class<T>, default: T?): T? =
    bundle.getParcelableCompat(key, cls, default)

/** The Serializable under [key] if it is a [cls], else [default]. */
fun <T : Serializable> Bundle.requireSerializableSafe(key: String, cls: Class<T>, default: T?): T? =
    if (Build.VERSION.SDK_INT >= 33) getSerializable(key, cls) ?: default
    else @Suppress("DEPRECATION") (getSerializable(key)?.takeIf(cls::isInstance)?.let(cls::cast) ?: default)
