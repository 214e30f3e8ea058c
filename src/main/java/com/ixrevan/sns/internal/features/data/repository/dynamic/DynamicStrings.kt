/*
 * Every lookup reads the same map and gives null for an unknown key.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

/** The SDK's localized strings, by key. */
class DynamicStrings(private val values: Map<String, String>) {

    fun get(key: String): String? = values[key]

    /**
     * Lets an instance be called as strings(key).
     */
    operator fun invoke(key: String): String? = values[key]

    fun getString(key: String): String? = values[key]

    fun findString(key: String): String? = values[key]
}

typealias LocalizedStrings = DynamicStrings

typealias DynamicResources = DynamicStrings
