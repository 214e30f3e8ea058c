package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/** The Parcelable under [key] if it is a [cls], else [default]. */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String, cls: Class<T>, default: T?): T? =
    if (Build.VERSION.SDK_INT >= 33) getParcelable(key, cls) ?: default
    else @Suppress("DEPRECATION") (getParcelable<Parcelable>(key)?.takeIf(cls::isInstance)?.let(cls::cast) ?: default)

/** The Parcelable under [key] if it is a [cls], read with the [context]'s class loader. */
fun <T : Parcelable> Bundle.getParcelable(key: String, cls: Class<T>, context: Context): T? =
    apply { classLoader = context.classLoader }.getParcelableCompat(key, cls, null)
