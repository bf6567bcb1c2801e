/*
 * Builds packed duration Longs in which the value is shifted one bit left and the freed bit tags
 * its unit. intToDuration and longToDuration store nanoseconds when the value fits and fall back
 * to milliseconds otherwise.
 */
package time

fun packDuration(value: Long, unitDiscriminator: Int): Long = durationOf(value, unitDiscriminator)

fun packMillis(millis: Long): Long = durationOfMillis(millis)

fun convertMillisToNanos(millis: Long): Long = millisToNanos(millis)

// The lowest bit of the packed value tells the unit: 0 for nanoseconds, 1 for milliseconds.
private fun durationOf(normalValue: Long, unitDiscriminator: Int): Long =
    PackedDuration.fromRawValue((normalValue shl 1) + unitDiscriminator)

/**
 * For example, 5 ms packs to the raw value (5 shl 1) + 1 = 11, while packNanos turns 5 ns into 10.
 */
private fun durationOfMillis(normalMillis: Long): Long = PackedDuration.fromRawValue((normalMillis shl 1) + 1L)

private fun packNanos(nanos: Long): Long = PackedDuration.fromRawValue(nanos shl 1)

private fun millisToNanos(millis: Long): Long = millis * 1000000

/**
 * An Int in a unit up to SECONDS always fits in nanoseconds, because Int.MAX_VALUE seconds is
 * about 2.1e18 ns, below the bound checked in longToDuration.
 */
fun intToDuration(value: Int, unit: TimeUnit2): Long {
    return if (unit <= TimeUnit2.SECONDS) packNanos(DurationConverter.convertDuration(value.toLong(), unit, TimeUnit2.NANOSECONDS)) else longToDuration(value.toLong(), unit)
}

fun longToDuration(value: Long, unit: TimeUnit2): Long {
    val nanoseconds = TimeUnit2.NANOSECONDS
    // This is the largest magnitude in this unit that still fits as nanoseconds, for example
    // 4611686018426 for milliseconds after truncation.
    val maxInUnit = DurationConverter.convertDuration(4611686018426999999L, nanoseconds, unit)
    if (value in -maxInUnit..maxInUnit) {
        return packNanos(DurationConverter.convertDuration(value, unit, nanoseconds))
    }
    // Out of the nanosecond range: stored as milliseconds, clamped to the packable range.
    return durationOfMillis(DurationConverter.convertUnit(value, unit, TimeUnit2.MILLISECONDS).coerceIn(-4611686018427387903L, 4611686018427387903L))
}
