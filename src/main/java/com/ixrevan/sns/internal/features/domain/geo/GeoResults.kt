package com.ixrevan.sns.internal.features.domain.geo

/** Boxes the raw outcome of a suspend function of Result (a value, or a failure) as the kotlin.Result it stands for; a boxed one stays as it is. */
fun boxResult(value: Any?): Any = value as? Result<*> ?: Result.success(value)

/** A geo loader's Result: raw when the loader finished at once, boxed when it came back through its frame. */
@Suppress("UNCHECKED_CAST")
fun <T> geoResult(outcome: Any?): Result<T> = (if (outcome is Result<*>) outcome else boxResult(outcome)) as Result<T>
