/*
 * Models one candidate interview that Gson fills from the JSON keys named in the annotations,
 * along with nested schedule and interviewer records and an ordering by status. Gson skips fields
 * marked @Transient, so only app code sets and reads them. The object can pass between Android
 * components as a Parcelable, but only the two ids and eight string fields travel, and
 * writeToParcel and the Parcel constructor must keep exactly the same field order. A copy
 * constructor duplicates an interview and shares its schedule and interviewer lists instead of
 * copying them.
 */
package com.obrano.wand.manager.belvalia.candidates.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Comparator

class CandidateInterview : Parcelable {
    /**
     * Nullable, with a 0 default. writeToParcel turns null into 0, so after a parcel round trip it
     * is never null, while copying a null source leaves it null.
     */
    @SerializedName("interviewId")
    @JvmField var id: Long? = 0L

    @SerializedName("reqResInterviewId")
    @JvmField var reqResumeIntervieweId: Long? = 0L

    @SerializedName("status")
    var status: String? = null

    @SerializedName("displayStatus")
    var displayStatus: String? = null

    @SerializedName("style")
    var style: String? = null

    @SerializedName("method")
    var method: String? = null

    @SerializedName("methodVal")
    var methodVal: String? = null

    /**
     * Private, so it is reached only through the parcel and the copy constructor.
     */
    @SerializedName("date")
    private var dateAndTime: String? = null

    @SerializedName("notes")
    var notes: String? = null

    @SerializedName("feedback")
    var feedbackComment: String? = null

    @SerializedName("cancelReason")
    var cancelReason: String? = null

    /**
     * The getter falls back to style while no value has been assigned, so it returns null only
     * when style is null too; being transient, it is neither parsed nor parceled.
     */
    @Transient
    var displayDate: String? = null
        get() = field ?: style

    /**
     * These transient time strings are carried over only by the copy constructor; no other code
     * here reads or writes them.
     */
    @Transient
    private var startTimeText: String? = null

    @Transient
    private var endTimeText: String? = null

    @SerializedName("hasResume")
    @JvmField var hasResume: Boolean = false

    /**
     * Not parceled, so after createFromParcel this is null, as are interviewers and displayStatus,
     * and hasResume is false.
     */
    @SerializedName("interviewSchedules")
    @JvmField var interviewSchedules: ArrayList<InterviewSchedules>? = null

    @SerializedName("interviewers")
    var interviewers: List<Interviewer>? = null

    /**
     * Gson and callers that want an empty interview use this: ids start at 0 and every other field
     * at null or false.
     */
    constructor()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the ids first, with null mapped to 0, then the eight strings in the exact order the
     * Parcel constructor reads them. Adding a field means changing both places together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id ?: 0L)
        dest.writeLong(reqResumeIntervieweId ?: 0L)
        dest.writeString(status)
        dest.writeString(style)
        dest.writeString(method)
        dest.writeString(methodVal)
        dest.writeString(dateAndTime)
        dest.writeString(notes)
        dest.writeString(feedbackComment)
        dest.writeString(cancelReason)
    }

    /**
     * Copies field by field. A null source gives null in every field, including the ids. Lists are
     * assigned by reference, so edits to a schedule list show in both objects. displayDate is read
     * through its getter, so a source without one gives the copy its style as a stored value.
     * hasResume and displayStatus are not copied and keep their defaults.
     */
    constructor(newInterview: CandidateInterview?) {
        this.id = newInterview?.id
        this.reqResumeIntervieweId = newInterview?.reqResumeIntervieweId
        this.status = newInterview?.status
        this.style = newInterview?.style
        this.displayDate = newInterview?.displayDate
        this.method = newInterview?.method
        this.methodVal = newInterview?.methodVal
        this.dateAndTime = newInterview?.dateAndTime
        this.startTimeText = newInterview?.startTimeText
        this.endTimeText = newInterview?.endTimeText
        this.notes = newInterview?.notes
        this.feedbackComment = newInterview?.feedbackComment
        this.cancelReason = newInterview?.cancelReason
        this.interviewSchedules = newInterview?.interviewSchedules
        this.interviewers = newInterview?.interviewers
    }

    /**
     * Reads in the same order writeToParcel wrote. readLong returns a primitive, so both ids come
     * back as numbers.
     */
    protected constructor(`in`: Parcel) {
        this.id = `in`.readLong()
        this.reqResumeIntervieweId = `in`.readLong()
        this.status = `in`.readString()
        this.style = `in`.readString()
        this.method = `in`.readString()
        this.methodVal = `in`.readString()
        this.dateAndTime = `in`.readString()
        this.notes = `in`.readString()
        this.feedbackComment = `in`.readString()
        this.cancelReason = `in`.readString()
    }

    /**
     * Status names that InterviewStatusComparator matches, ignoring case, to rank interviews.
     */
    interface Status {
        companion object {
            const val STATUS_ACCEPTED: String = "Accepted"
            const val STATUS_CANCELED: String = "Canceled"
            const val STATUS_REQUESTED: String = "Requested"
            const val STATUS_PROPOSED: String = "Proposed by Supplier"
            const val STATUS_FEEDBACK: String = "Feedback"
            const val STATUS_INTERVIEW_COMPLETED: String = "Interview Completed"
        }
    }

    /**
     * One scheduled slot of an interview. Serialized fields come from Gson, while transient ones
     * such as roomName, timeZone and meetingLink are set by app code only.
     */
    class InterviewSchedules {
        @SerializedName("phNo")
        var phoneNumber: String? = null

        @SerializedName("callInitiatedBy")
        private var callInitiatedBy: String? = null

        @Transient
        var interviewerNotes: String? = null

        @Transient
        var roomName: String? = null

        @SerializedName("accepted")
        var accepted: Boolean? = null

        @Transient
        var timeZone: String? = null

        @Transient
        var meetingLink: String? = null

        @SerializedName("date")
        @JvmField var dateAndTime: String? = null

        @SerializedName("duration")
        @JvmField var duration: String? = null

        @SerializedName("location")
        private var location: String? = null

        @SerializedName("status")
        private var status: String? = null

        @SerializedName("needClientApprvl")
        private var needClientApprvl: Boolean = false

        @SerializedName("requestedBy")
        var requestedBy: String? = null

        @SerializedName("scheduleId")
        var scheduleId: Long? = null

        @SerializedName("intSchId")
        var interviewScheduleId: Long? = null

        @SerializedName("isResumeInterviewScheduleOkToRemove")
        private var isResumeInterviewScheduleOkToRemove: Boolean = false

        @SerializedName("isResumeInterviewScheduleOkToCancel")
        private var isResumeInterviewScheduleOkToCancel: Boolean = false

        @Transient
        var cancelNote: String? = null

        /**
         * The only declared constructor copies another schedule. requestedBy, needClientApprvl and
         * the two ok-to flags are not copied and keep their defaults of null and false.
         */
        constructor(schedule: InterviewSchedules) {
            this.phoneNumber = schedule.phoneNumber
            this.callInitiatedBy = schedule.callInitiatedBy
            this.interviewerNotes = schedule.interviewerNotes
            this.roomName = schedule.roomName
            this.accepted = schedule.accepted
            this.timeZone = schedule.timeZone
            this.meetingLink = schedule.meetingLink
            this.dateAndTime = schedule.dateAndTime
            this.duration = schedule.duration
            this.location = schedule.location
            this.status = schedule.status
            this.scheduleId = schedule.scheduleId
            this.interviewScheduleId = schedule.interviewScheduleId
            this.cancelNote = schedule.cancelNote
        }
    }

    /**
     * Plain Gson holder for one interviewer; every value, including startTime and duration, stays
     * a raw string.
     */
    class Interviewer {
        @SerializedName("duration")
        var duration: String? = null

        @SerializedName("email")
        var email: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("interviewerId")
        var interviewerId: String? = null

        @SerializedName("startTime")
        var startTime: String? = null
    }

    /**
     * Ranks interviews by status in this order, ignoring case: Accepted, Canceled, Requested,
     * Proposed by Supplier, Feedback, Interview Completed, then any other status alphabetically.
     * Each pair of checks returns as soon as either side holds the next rank.
     */
    class InterviewStatusComparator : Comparator<CandidateInterview> {
        override fun compare(lhs: CandidateInterview, rhs: CandidateInterview): Int {
            // Equal statuses rank alike, including two nulls, because Kotlin's nullable equals
            // treats null as equal to null.
            if (lhs.status.equals(
                    rhs.status,
                    ignoreCase = true
                )
            ) return 0
            if (lhs.status.equals(
                    Status.STATUS_ACCEPTED,
                    ignoreCase = true
                )
            ) return -1
            if (rhs.status.equals(
                    Status.STATUS_ACCEPTED,
                    ignoreCase = true
                )
            ) return 1
            if (lhs.status.equals(
                    Status.STATUS_CANCELED,
                    ignoreCase = true
                )
            ) return -1
            if (rhs.status.equals(
                    Status.STATUS_CANCELED,
                    ignoreCase = true
                )
            ) return 1
            // Example: for Feedback against Requested, both sides fail the Accepted and Canceled
            // checks, then rhs matches Requested, so the result is 1 and Feedback sorts after.
            if (lhs.status.equals(
                    Status.STATUS_REQUESTED,
                    ignoreCase = true
                )
            ) return -1
            if (rhs.status.equals(
                    Status.STATUS_REQUESTED,
                    ignoreCase = true
                )
            ) return 1
            if (lhs.status.equals(
                    Status.STATUS_PROPOSED,
                    ignoreCase = true
                )
            ) return -1
            if (rhs.status.equals(
                    Status.STATUS_PROPOSED,
                    ignoreCase = true
                )
            ) return 1
            if (lhs.status.equals(
                    Status.STATUS_FEEDBACK,
                    ignoreCase = true
                )
            ) return -1
            if (rhs.status.equals(
                    Status.STATUS_FEEDBACK,
                    ignoreCase = true
                )
            ) return 1
            if (lhs.status.equals(
                    Status.STATUS_INTERVIEW_COMPLETED,
                    ignoreCase = true
                )
            ) return -1
            // Neither side has a known status. A null status becomes an empty string, so it sorts
            // before any named unknown status.
            return if (rhs.status.equals(
                    Status.STATUS_INTERVIEW_COMPLETED,
                    ignoreCase = true
                )
            ) 1 else lhs.status.orEmpty().compareTo(
                rhs.status.orEmpty(),
                ignoreCase = true
            )
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR to rebuild interviews from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CandidateInterview> = object : Parcelable.Creator<CandidateInterview> {
            override fun createFromParcel(`in`: Parcel): CandidateInterview {
                return CandidateInterview(`in`)
            }

            override fun newArray(size: Int): Array<CandidateInterview?> {
                return arrayOfNulls(size)
            }
        }
    }
}
