/*
 * Maps a notifications response into one nested class per notification kind, each both a Gson
 * target and an ORMLite table. Notification holds a Data object whose lists carry the parsed
 * items. Each kind extends BaseNotification and reports a category code. On delete, each kind goes
 * through the companion's deleteItemFromList to drop itself from the repository's cached lists and
 * the display list, and then calls NotificationRepository.markAsDeleted with its own class and the
 * caller's executor. The display list mixes section headers with items, and removal relies on each
 * header sitting just before its section.
 */
package com.obrano.wand.common.notification.dto

import app.notification.NotificationRepository
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.table.DatabaseTable
import com.obrano.wand.supplier.common.model.BaseResponse
import java.util.Date
import java.util.concurrent.ExecutorService

/**
 * Top-level response. Its only field is data, and the nested classes here are the element types of
 * Data's lists.
 */
class Notification : BaseResponse() {

    /**
     * Rejected time card item. Its ids (reqId, bid, entid) are Strings here, while RejectedExpense
     * parses the same keys as numbers.
     */
    @DatabaseTable
    class RejectedTimeCards : BaseNotification() {
        @SerializedName("reqId")
        @JvmField
        var reqId: String? = null

        @SerializedName("bid")
        @JvmField
        var bid: String? = null

        @SerializedName("entid")
        var entid: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("week_ending")
        var stringWeek_ending: String? = null

        /**
         * Has no JSON key of its own beside stringWeek_ending, so under Gson's default field
         * naming it is only filled if the payload carries a "weekEnding" key or code assigns it.
         */
        @JvmField
        var weekEnding: String? = null

        @SerializedName("cat")
        var category: String? = null

        @SerializedName("billingitem_status_reason")
        var billingitemStatusReason: String? = null

        @SerializedName("totalhrs")
        var totalhrs: String? = null

        @SerializedName("rateType")
        var rateType: String? = null

        @SerializedName("cur")
        var currency: String? = null

        @SerializedName("workDate")
        var workDate: String? = null

        @SerializedName("title")
        @JvmField
        var title: String? = null

        @SerializedName("workDay")
        var workDay: String? = null

        /**
         * Removes this item from the repository's rejectedTimeCards list and the shared lists,
         * then records the deletion through markAsDeleted with this class and the executor. If the
         * repository instance is null, the per-kind list is null and the section header is never
         * removed.
         */
        override fun <E> deleteNotificationItem(notificationItem: BaseNotification,
                                                notificationListWithHeader: MutableList<BaseNotification>, singleExecutor: ExecutorService) {
            deleteItemFromList(notificationItem, NotificationRepository.getInstance()?.rejectedTimeCards,
                    notificationListWithHeader)
            NotificationRepository.markAsDeleted(notificationItem, RejectedTimeCards::class.java,
                    singleExecutor)
        }

        /**
         * Category code used by the display list. It is unique among the kinds in this file.
         */
        override fun getNotificationType(): Int {
            return NotificationItemType.REJECTED_TIME_CARD
        }

    }

    /**
     * Cancelled interview item. Its reqId and candidateId are Longs, so a non-integer JSON value
     * fails parsing.
     */
    @DatabaseTable
    class CancelledInterview() : BaseNotification() {
        @JvmField
        var date: Date? = null

        /**
         * The default 0 stays when the key is absent, because Gson keeps initializer values for
         * classes with a no-arg constructor. An explicit JSON null sets the field to null.
         */
        @SerializedName("reqid")
        @JvmField
        var reqId: Long? = 0

        @SerializedName("canid")
        @JvmField
        var candidateId: Long? = 0

        @SerializedName("type")
        @JvmField
        var type: String? = null

        @SerializedName("schid")
        @JvmField
        var schid: String? = null

        @SerializedName("cand_name")
        @JvmField
        var candidateName: String? = null

        @SerializedName("requested_by")
        @JvmField
        var requestedBy: String? = null

        @SerializedName("int_date")
        @JvmField
        var interviewDate: String? = null

        @JvmField
        var formattedInterviewDate: String? = null

        var formattedInterviewTime: String? = null

        @SerializedName("int_style")
        @JvmField
        var interviewStyle: String? = null

        @SerializedName("int_method")
        @JvmField
        var interviewMethod: String? = null

        @SerializedName("int_duration")
        @JvmField
        var interviewDuration: String? = null

        @SerializedName("job_title")
        @JvmField
        var jobTitle: String? = null

        @SerializedName("contact_phone")
        @JvmField
        var contcatPhone: String? = null

        @SerializedName("location")
        @JvmField
        var location: String? = null

        @SerializedName("pImg_user_id")
        var pImgUserId: String? = null

        /**
         * Kept as a String here, while UpcomingInterview parses its similar flag as a Boolean.
         */
        @SerializedName("isResumeInterviewScheduleOkToRemove")
        var isResumeInterviewScheduleOkToRemove: String? = null

        /**
         * Same removal path as the other kinds, using the repository's cancelledInterviews list
         * and CancelledInterview::class.java for the persisted mark.
         */
        override fun <E> deleteNotificationItem(notificationItem: BaseNotification,
                                                notificationListWithHeader: MutableList<BaseNotification>, singleExecutor: ExecutorService) {
            deleteItemFromList(notificationItem, NotificationRepository.getInstance()?.cancelledInterviews,
                    notificationListWithHeader)
            NotificationRepository.markAsDeleted(notificationItem, CancelledInterview::class.java,
                    singleExecutor)
        }

        /**
         * Shares INTERVIEW with UpcomingInterview and RequestedInterView, so the code alone cannot
         * tell the three apart. Deletion relies on the concrete class instead.
         */
        override fun getNotificationType(): Int {
            return NotificationItemType.INTERVIEW
        }

    }

    @DatabaseTable
    class EngagementStart() : BaseNotification() {
        @SerializedName("engid")
        @JvmField
        var engId: String? = null

        @SerializedName("engtype")
        @JvmField
        var engagementType: String? = null

        @SerializedName("requested_by")
        var requestedBy: String? = null

        @SerializedName("cand_name")
        @JvmField
        var candidateName: String? = null

        @SerializedName("job_title")
        @JvmField
        var jobTitle: String? = null

        @SerializedName("start_dt")
        @JvmField
        var startDate: String? = null

        @SerializedName("start_day")
        var startDay: String? = null

        @SerializedName("start_time")
        @JvmField
        var startTime: String? = null

        @SerializedName("location")
        @JvmField
        var location: String? = null

        @SerializedName("contactMSP_Email")
        @JvmField
        var contactMspEmail: String? = null

        @Transient
        @JvmField
        var date: Long? = 0

        @Transient
        @JvmField
        var formattedStartDate: String? = null

        @Transient
        var formattedTime: String? = null

        /**
         * Removes from the repository's engagementStarts list, then marks EngagementStart as
         * deleted on the supplied executor.
         */
        override fun <E> deleteNotificationItem(notificationItem: BaseNotification,
                                                notificationListWithHeader: MutableList<BaseNotification>, singleExecutor: ExecutorService) {
            deleteItemFromList(notificationItem, NotificationRepository.getInstance()?.engagementStarts,
                    notificationListWithHeader)
            NotificationRepository.markAsDeleted(notificationItem, EngagementStart::class.java,
                    singleExecutor)
        }

        /**
         * Shares ENGAGEMENT with EngagementEnd. The class passed to markAsDeleted is what
         * separates them.
         */
        override fun getNotificationType(): Int {
            return NotificationItemType.ENGAGEMENT
        }

    }

    /**
     * Engagement end item. Unlike EngagementStart, its formatted and date fields are not
     * transient, so Gson would read them if keys with those exact names appeared.
     */
    @DatabaseTable
    class EngagementEnd() : BaseNotification() {
        @SerializedName("engid")
        @JvmField
        var engId: String? = null

        @SerializedName("engtype")
        @JvmField
        var engagementType: String? = null

        @SerializedName("cand_name")
        @JvmField
        var candidateName: String? = null

        @SerializedName("job_title")
        @JvmField
        var jobTitle: String? = null

        @SerializedName("end_dt")
        @JvmField
        var engagementDate: String? = null

        @JvmField
        var formattedEngagementDate: String? = null

        @SerializedName("end_day")
        var endDay: String? = null

        @SerializedName("end_time")
        @JvmField
        var endTime: String? = null

        var formattedTime: String? = null

        @SerializedName("location")
        @JvmField
        var location: String? = null

        @SerializedName("contactMSP_Email")
        @JvmField
        var contactMspEmail: String? = null

        /**
         * Defaults to null, while EngagementStart.date defaults to 0. Callers should handle a
         * missing value here.
         */
        @JvmField
        var date: Long? = null


        override fun <E> deleteNotificationItem(notificationItem: BaseNotification,
                                                notificationListWithHeader: MutableList<BaseNotification>, singleExecutor: ExecutorService) {
            deleteItemFromList(notificationItem, NotificationRepository.getInstance()?.engagementEnds,
                    notificationListWithHeader)
            NotificationRepository.markAsDeleted(notificationItem, EngagementEnd::class.java,
                    singleExecutor)
        }

        /**
         * Same category code as EngagementStart.
         */
        override fun getNotificationType(): Int {
            return NotificationItemType.ENGAGEMENT
        }

    }

    /**
     * Program office notice carrying a subject and body with a date range. All fields are Strings,
     * dates included.
     */
    @DatabaseTable
    class ProgramOffice() : BaseNotification() {
        @SerializedName("subject")
        @JvmField
        var subject: String? = null

        @SerializedName("body")
        @JvmField
        var body: String? = null

        @SerializedName("startDate")
        var startDate: String? = null

        @SerializedName("endDate")
        var endDate: String? = null

        /**
         * Parsed as a String, not a Boolean, so comparisons must use the text form the server
         * sends.
         */
        @SerializedName("isProPayrolleesOnly")
        var isProPayrolleesOnly: String? = null

        /**
         * Removes from the repository's programOffices list and marks ProgramOffice as deleted.
         */
        override fun <E> deleteNotificationItem(notificationItem: BaseNotification,
                                                notificationListWithHeader: MutableList<BaseNotification>, singleExecutor: ExecutorService) {
            deleteItemFromList(notificationItem, NotificationRepository.getInstance()?.programOffices,
                    notificationListWithHeader)
            NotificationRepository.markAsDeleted(notificationItem, ProgramOffice::class.java,
                    singleExecutor)
        }

        override fun getNotificationType(): Int {
            return NotificationItemType.PROGRAM_OFFICE
        }

    }

    /**
     * Upcoming interview item. Its fields largely mirror CancelledInterview, but some names differ
     * (schId, canId, candName).
     */
    @DatabaseTable
    class UpcomingInterview() : BaseNotification() {
        @SerializedName("type")
        @JvmField
        var type: String? = null

        @SerializedName("schid")
        @JvmField
        var schId: String? = null

        /**
         * Defaults to 0 when absent, as in the other interview classes.
         */
        @SerializedName("reqid")
        @JvmField
        var reqId: Long? = 0

        @SerializedName("canid")
        @JvmField
        var canId: Long? = 0

        @SerializedName("cand_name")
        @JvmField
        var candName: String? = null

        @SerializedName("requested_by")
        @JvmField
        var requestedBy: String? = null

        @SerializedName("int_date")
        @JvmField
        var interviewDate: String? = null

        @JvmField
        var formattedInterviewDate: String? = null

        @JvmField
        var date: Date? = null

        @SerializedName("int_style")
        @JvmField
        var interviewStyle: String? = null

        @SerializedName("int_method")
        @JvmField
        var interviewMethod: String? = null

        @SerializedName("int_duration")
        @JvmField
        var interviewDuration: String? = null

        @SerializedName("accepted")
        var accepted: String? = null

        @SerializedName("job_title")
        @JvmField
        var jobTitle: String? = null

        @SerializedName("contact_phone")
        @JvmField
        var contactPhone: String? = null

        /**
         * Boolean with default false, so an absent key reads as false rather than null.
         */
        @SerializedName("isResumeInterviewScheduleOkToCancel")
        @JvmField
        var isResumeInterviewScheduleOkToCancel: Boolean = false

        @SerializedName("location")
        @JvmField
        var location: String? = null

        /**
         * Removes from the repository's upcomingInterviews list and marks UpcomingInterview as
         * deleted.
         */
        override fun <E> deleteNotificationItem(notificationItem: BaseNotification,
                                                notificationListWithHeader: MutableList<BaseNotification>, singleExecutor: ExecutorService) {
            deleteItemFromList(notificationItem, NotificationRepository.getInstance()?.upcomingInterviews,
                    notificationListWithHeader)
            NotificationRepository.markAsDeleted(notificationItem, UpcomingInterview::class.java,
                    singleExecutor)
        }

        /**
         * INTERVIEW code, shared with the other two interview kinds.
         */
        override fun getNotificationType(): Int {
            return NotificationItemType.INTERVIEW
        }

    }

    /**
     * Rejected expense item. reqId is an Int while bid and entid are Longs, so an id beyond Int
     * range in reqId fails parsing.
     */
    @DatabaseTable
    class RejectedExpense() : BaseNotification() {
        @SerializedName("reqId")
        @JvmField
        var reqId: Int? = 0

        @SerializedName("bid")
        @JvmField
        var bid: Long? = 0

        @SerializedName("entid")
        @JvmField
        var entid: Long? = 0

        @SerializedName("type")
        @JvmField
        var type: String? = null

        @SerializedName("week_ending")
        var stringWeek_ending: String? = null

        @JvmField
        var weekEnding: String? = null

        @SerializedName("cat")
        @JvmField
        var category: String? = null

        @SerializedName("title")
        @JvmField
        var title: String? = null

        @SerializedName("workDate")
        var workDate: String? = null

        @SerializedName("workDay")
        var workDay: String? = null

        @SerializedName("billingitem_status_reason")
        @JvmField
        var billingitem_status_reason: String? = null

        @SerializedName("rej_reason")
        var rejectionReason: String? = null

        @SerializedName("cur")
        var currency: String? = null

        @SerializedName("amount")
        var amount: String? = null

        /**
         * Absent in JSON leaves it false.
         */
        @SerializedName("istravel")
        @JvmField
        var istravel: Boolean = false


        /**
         * Transient, so Gson ignores it. It is set only by code, and the name ties it to bid.
         */
        @Transient
        @JvmField
        var isMultipleExpensesAreSubmittedWithSameBid: Boolean = false

        /**
         * Starts at 1 and is never filled from JSON. Any count above 1 must be assigned by code.
         */
        @Transient
        var numberOfExpensesRejectedUnderSameBid : Int = 1

        /**
         * Removes from the repository's rejectedExpenses list and marks RejectedExpense as
         * deleted.
         */
        override fun <E> deleteNotificationItem(notificationItem: BaseNotification,
                                                notificationListWithHeader: MutableList<BaseNotification>, singleExecutor: ExecutorService) {
            deleteItemFromList(notificationItem, NotificationRepository.getInstance()?.rejectedExpenses,
                    notificationListWithHeader)
            NotificationRepository.markAsDeleted(notificationItem, RejectedExpense::class.java,
                    singleExecutor)
        }

        override fun getNotificationType(): Int {
            return NotificationItemType.REJECTED_EXPENSE
        }

    }

    /**
     * Requested interview item. accepted is a Boolean here, while UpcomingInterview keeps it as a
     * String.
     */
    @DatabaseTable
    class RequestedInterView() : BaseNotification() {
        @SerializedName("type")
        @JvmField
        var type: String? = null

        @SerializedName("schid")
        @JvmField
        var schid: String? = null

        @SerializedName("reqid")
        @JvmField
        var reqId: Long? = 0

        @SerializedName("canid")
        @JvmField
        var candidateId: Long? = 0

        @SerializedName("cand_name")
        @JvmField
        var candidateName: String? = null

        @SerializedName("requested_by")
        @JvmField
        var requestedBy: String? = null

        @SerializedName("int_date")
        @JvmField
        var interviewDate: String? = null

        @JvmField
        var formattedInterviewDate: String? = null

        @JvmField
        var date: Date? = null

        @SerializedName("int_style")
        @JvmField
        var interviewStyle: String? = null

        @SerializedName("int_method")
        @JvmField
        var interviewMethod: String? = null

        @SerializedName("int_duration")
        @JvmField
        var interviewDuration: String? = null

        @SerializedName("contact_phone")
        @JvmField
        var contactPhone: String? = null

        @SerializedName("job_title")
        @JvmField
        var jobTtitle: String? = null

        @SerializedName("location")
        @JvmField
        var location: String? = null

        /**
         * Defaults to false when the key is absent.
         */
        @SerializedName("needClientApprvl")
        @JvmField
        var needClientApprvl: Boolean = false

        @SerializedName("accepted")
        var accepted: Boolean = false

        /**
         * Removes from the repository's requestedInterviews list and marks RequestedInterView as
         * deleted.
         */
        override fun <E> deleteNotificationItem(notificationItem: BaseNotification,
                                                notificationListWithHeader: MutableList<BaseNotification>, singleExecutor: ExecutorService) {
            deleteItemFromList(notificationItem, NotificationRepository.getInstance()?.requestedInterviews,
                    notificationListWithHeader)
            NotificationRepository.markAsDeleted(notificationItem, RequestedInterView::class.java,
                    singleExecutor)
        }

        override fun getNotificationType(): Int {
            return NotificationItemType.INTERVIEW
        }

    }

    /**
     * Null when the response has no "data" key, so callers must check it before reading the lists.
     */
    @SerializedName("data")
    @JvmField
    var data: Data? = null

    /**
     * Payload body. Each list stays null when its key is missing, which is different from an empty
     * list when the key holds [].
     */
    class Data {
        /**
         * Defaults to 0 if the key is absent.
         */
        @SerializedName("status")
        var status: Int? = 0

        @SerializedName("rej_time")
        var rejectedTimes: List<RejectedTimeCards>? = null

        @SerializedName("cancelled_interviews")
        @JvmField
        var cancelledInterviews: List<CancelledInterview>? = null

        @SerializedName("eng_start")
        @JvmField
        var engagementsStart: List<EngagementStart>? = null

        @SerializedName("eng_end")
        @JvmField
        var engagementsEnd: List<EngagementEnd>? = null

        @SerializedName("prog_off")
        var programOffices: List<ProgramOffice>? = null

        @SerializedName("rej_exp")
        @JvmField
        var rejectedExpenses: List<RejectedExpense>? = null

        @SerializedName("requested_interviews")
        @JvmField
        var requestedInterviews: List<RequestedInterView>? = null

        @SerializedName("upcoming_interviews")
        @JvmField
        var upcomingInterviews: List<UpcomingInterview>? = null

        /**
         * Free-text message field, read as sent.
         */
        @SerializedName("mesg")
        var mesg: String? = null
    }

    /**
     * Holds the list cleanup shared by every nested kind's deleteNotificationItem. It is private
     * to Notification, so only those overrides call it.
     */
    companion object {
        // Removes the item from the cached lists; when its section becomes empty, the header just before it goes too
        private fun <T> deleteItemFromList(notification: BaseNotification, items: MutableList<T>?, notificationList: MutableList<BaseNotification>) {
            // The position is taken from the display list, and the same index is then used on the
            // repository's notifications list. The two lists are expected to hold headers and
            // items at the same positions.
            val index = notificationList.indexOf(notification)
            // Index -1 (not found) and 0 both skip all removal, so an item not preceded by a
            // header leaves every list unchanged.
            if (index > 0) {
                NotificationRepository.getInstance()?.notifications?.remove(notification)
                // Drops every entry that equals the notification from the per-kind list. It is
                // skipped when that list is null.
                items?.removeIf { t -> t == notification }
                notificationList.remove(notification)
                // The per-kind list is checked after removal. Example: display [H, A, B] and items
                // [A, B]; deleting A (index 1) leaves [H, B] with items [B], so the header stays.
                // Deleting B next (index 1) leaves [H] with items [], so H at index 0 is removed.
                if (items?.isEmpty() == true) {
                    // Runs after the item's own removal, so index - 1 still points at the header
                    // rather than a shifted entry. Reversing the order would remove the wrong
                    // element.
                    NotificationRepository.getInstance()?.notifications?.removeAt(index - 1)
                    notificationList.removeAt(index - 1)
                }
            }
        }
    }
}
