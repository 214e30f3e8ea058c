package com.ixrevan.sns.internal.core.presentation.common

/** Loads the strings a source selector shows. */
interface StringsLoader {
    suspend fun load(first: Any?, second: Any?, third: Any?): Any?
}
