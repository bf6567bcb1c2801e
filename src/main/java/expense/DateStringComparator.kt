/*
 * Orders date strings by parsing both with DateUtils2.usNumericDateFormat and comparing the
 * resulting dates; when either fails to parse, the pair counts as equal.
 */
package expense

import app.util.DateUtils2
import java.text.ParseException
import java.util.Comparator

class DateStringComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        var result: Int

        try {
            result = DateUtils2.usNumericDateFormat().parse(o1 as String?)
                .compareTo(DateUtils2.usNumericDateFormat().parse(o2 as String?))
        } catch (e: ParseException) {
            e.printStackTrace()
            result = 0
        }

        return result
    }
}
