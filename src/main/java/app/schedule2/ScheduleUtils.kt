/*
 * Works out which meal-break fields to show for a schedule template, and copies chosen meal-break
 * values onto each day of an hourly finish save request. Type codes 768 and 777 get special
 * handling. Only 777 reads its selections, which are strings in the form key:value, to choose the
 * flags. The helpers keep no state and can be called in any order.
 */
package app.schedule2

import android.text.TextUtils
import com.obrano.wand.worker.time.dto.HourlyFinishSaveRequest

object ScheduleUtils {

    @JvmStatic
    fun isSpecialTemplateType(type: Int): Boolean {
        // Only these two codes count, and they are the same two that parseMealBreakFlags handles
        // separately.
        return type == 768 || type == 777
    }

    @JvmStatic
    fun isHourlyTemplate(templateType: String): Boolean {
        // Matching ignores case, so "hourly1" also counts, while any other name, including an
        // empty string, gives false.
        return templateType.equals("HOURLY1", ignoreCase = true) ||
               templateType.equals("HOURLY4", ignoreCase = true) ||
               templateType.equals("HOURLY9", ignoreCase = true) ||
               templateType.equals("HOURLY2", ignoreCase = true) ||
               templateType.equals("MULTI_RATES1", ignoreCase = true) ||
               templateType.equals("MULTI_RATES2", ignoreCase = true) ||
               templateType.equals("MULTI_RATES3", ignoreCase = true)
    }

    @JvmStatic
    fun parseMealBreakFlags(type: Int, selections: Array<String>?): MealBreakFlags {
        val flags = MealBreakFlags()
        when (type) {
            768 -> {
                flags.showMealBreak = true
                flags.showSecondMealBreak = false
            }

            777 -> {
                // Null or empty selections fall back to the default of showing the first break and
                // hiding the second.
                if (selections.isNullOrEmpty()) {
                    flags.showMealBreak = true
                    flags.showSecondMealBreak = false
                    return flags
                }

                var breakMissed = false
                var breakMissed2 = false

                // Each selection is a "key:value" pair
                for (selection in selections) {
                    if (TextUtils.isEmpty(selection)) continue

                    // Only the first two parts are read, so "showMealBreakMissed:true:x" still
                    // gives the value "true".
                    val splitResult = selection.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (splitResult.size < 2) continue

                    val key = splitResult[0]
                    val value = splitResult[1]

                    if (key.equals("showMealBreakMissed", ignoreCase = true)) {
                        // toBooleanStrictOrNull is case-sensitive, so "TRUE" or "yes" count as
                        // false, and a later duplicate key overwrites an earlier one.
                        breakMissed = value.toBooleanStrictOrNull() == true
                    } else if (key.equals("showMealBreakMissed2", ignoreCase = true)) {
                        breakMissed2 = value.toBooleanStrictOrNull() == true
                    }
                }

                when {
                    breakMissed && breakMissed2 -> {
                        flags.showMealBreak = true
                        flags.showSecondMealBreak = true
                    }

                    breakMissed2 -> {
                        // This is the only path where showMealBreak ends up false.
                        flags.showMealBreak = false
                        flags.showSecondMealBreak = true
                    }

                    breakMissed -> {
                        flags.showMealBreak = true
                        flags.showSecondMealBreak = false
                    }

                    else -> {
                        flags.showMealBreak = true
                        flags.showSecondMealBreak = false
                    }
                }
            }

            else -> {
                flags.showMealBreak = true
                flags.showSecondMealBreak = false
            }
        }
        return flags
    }

    @JvmStatic
    fun <T> applyMealBreakSelections(
        hourlyFinishSaveRequest: HourlyFinishSaveRequest<T>,
        mealBreakSelection: String?,
        secondMealBreakSelection: String?
    ) {
        for (dayTimes in hourlyFinishSaveRequest.dayTimesList) {
            // A null or empty selection leaves that field of each day unchanged, so callers can
            // update just one of the two.
            if (!mealBreakSelection.isNullOrEmpty()) {
                dayTimes.mealBreakSelection = mealBreakSelection
            }
            if (!secondMealBreakSelection.isNullOrEmpty()) {
                dayTimes.secondMealBreakSelection = secondMealBreakSelection
            }
        }
    }

    /**
     * Both fields start false, but parseMealBreakFlags sets both on every path before it returns.
     */
    class MealBreakFlags {
        @JvmField
        var showMealBreak: Boolean = false

        @JvmField
        var showSecondMealBreak: Boolean = false
    }
}
