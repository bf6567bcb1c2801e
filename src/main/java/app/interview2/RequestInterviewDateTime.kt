/*
 * Holds one interview time slot with optional duration, epoch times, interview id and time zone,
 * plus whether it can be cancelled.
 */
package app.interview2

data class RequestInterviewDateTime(
        val date: String,
        val time: String,
        val duration: String?,
        val timeInMillSec: Long,
        val endTime: Long,
        val interviewId: String?,
        val timeZoneId: String?,
        val isCancellable: Boolean
) {

    /**
     * A slot built from only a date and time gets zero times and null extras.
     */
    constructor(date: String, time: String, isCancellable: Boolean) :
            this(date, time, null, 0L, 0L, null, null, isCancellable)

    /**
     * Full slot details without a flag default to cancellable.
     */
    constructor(
            date: String,
            time: String,
            duration: String?,
            timeInMillSec: Long,
            endTime: Long,
            interviewId: String?,
            timeZoneId: String?
    ) : this(date, time, duration, timeInMillSec, endTime, interviewId, timeZoneId, true)
}
