/*
 * Converts a value between TimeUnit2 units through each unit's javaTimeUnit, and the two functions
 * perform the same conversion.
 */
package time

// sourceUnit: TimeUnit2, targetUnit: TimeUnit2
internal object DurationConverter {
    @JvmStatic
    fun convertUnit(value: Long, sourceUnit: TimeUnit2, targetUnit: TimeUnit2): Long = targetUnit.javaTimeUnit.convert(value, sourceUnit.javaTimeUnit)

    @JvmStatic
    fun convertDuration(value: Long, sourceUnit: TimeUnit2, targetUnit: TimeUnit2): Long = targetUnit.javaTimeUnit.convert(value, sourceUnit.javaTimeUnit)
}
