package unnamed

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Java's calls on kotlin.time.Duration, whose own members Java can't name: a duration is passed in
 * Kotlin's raw long encoding (value shl 1, plus 1 when the value is in milliseconds, else nanoseconds).
 */
class Duration {
    companion object {
        private const val MAX_NANOS = Long.MAX_VALUE / 2 / 1_000_000 * 1_000_000 - 1

        @JvmStatic
        fun fromKotlin(duration: kotlin.time.Duration): Long {
            val nanos = duration.inWholeNanoseconds
            return if (nanos in -MAX_NANOS..MAX_NANOS) nanos shl 1 else (duration.inWholeMilliseconds shl 1) + 1
        }

        @JvmStatic
        fun toKotlin(raw: Long): kotlin.time.Duration =
            (raw shr 1).toDuration(if (raw and 1L == 1L) DurationUnit.MILLISECONDS else DurationUnit.NANOSECONDS)

        @JvmStatic
        fun isInfinite(raw: Long): Boolean = toKotlin(raw).isInfinite()

        @JvmStatic
        fun toLong(raw: Long, unit: DurationUnit): Long = toKotlin(raw).toLong(unit)

        @JvmStatic
        fun compareTo(raw: Long, other: Long): Int = toKotlin(raw).compareTo(toKotlin(other))

        @JvmStatic
        fun toString(raw: Long): String = toKotlin(raw).toString()
    }
}

/** Java's `Int.toDuration` and `Long.toDuration`, in the raw encoding of [Duration]. */
object DurationConversions {
    @JvmStatic
    fun intToDuration(value: Int, unit: DurationUnit): Long = Duration.fromKotlin(value.toDuration(unit))

    @JvmStatic
    fun longToDuration(value: Long, unit: DurationUnit): Long = Duration.fromKotlin(value.toDuration(unit))
}
