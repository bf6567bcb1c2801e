/*
 * Holds a notification's type, title and message as read by Gson, and maps the type string to a
 * numeric code. The properties have private setters, so they are read-only outside the class, and
 * Gson fills them by field. resolveTypeId computes the code again on each call, while typeId is
 * stored separately and changes only through setTypeId.
 */
package com.obrano.wand.supplier.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseNotification : Serializable {

    @SerializedName("type")
    var type: String = ""
        private set

    @SerializedName("title")
    var title: String = ""
        private set

    @SerializedName("message")
    var message: String = ""
        private set

    /**
     * Starts at -1 and is never written by resolveTypeId.
     */
    private var typeId: Int = -1

    /**
     * Matches the exact uppercase strings below. For example, "CONFIRM_INTERVIEW" gives 1, while
     * "candidate_hire" or an empty type gives -1.
     */
    fun resolveTypeId() = when (type) {
        NEW_INTERVIEW -> {
            VALUE_NEW_INTERVIEW
        }
        UPDATE_INTERVIEW -> {
            VALUE_UPDATE_INTERVIEW
        }
        CANCEL_INTERVIEW -> {
            VALUE_CANCEL_INTERVIEW
        }
        CANDIDATE_HIRE -> {
            VALUE_CANDIDATE_HIRE
        }
        CANDIDATE_REJECT -> {
            VALUE_CANDIDATE_REJECT
        }
        CONFIRM_INTERVIEW -> {
            VALUE_CONFIRMED_INTERVIEW
        }
        NEW_REQUEST -> {
            VALUE_NEW_REQUEST
        }
        NEW_EXPENSE -> {
            VALUE_NEW_EXPENSE
        }
        OPT_IN -> {
            VALUE_OPT_IN
        }
       MILESTONE_DUE -> {
           VALUE_MILESTONE_DUE
       }
        else -> {
            -1
        }
    }

    fun setTypeId(typeId: Int) {
        this.typeId = typeId
    }

    companion object {

        private const val NEW_INTERVIEW = "NEW_INTERVIEW"
        private const val UPDATE_INTERVIEW = "UPDATE_INTERVIEW"
        private const val CANCEL_INTERVIEW = "CANCEL_INTERVIEW"
        private const val CANDIDATE_HIRE = "CANDIDATE_HIRE"
        private const val CANDIDATE_REJECT = "CANDIDATE_REJECT"
        private const val CONFIRM_INTERVIEW = "CONFIRM_INTERVIEW"
        private const val NEW_REQUEST = "NEW_REQUEST"
        private const val NEW_EXPENSE = "NEW_EXPENSE"
        private const val OPT_IN = "OPT_IN"
        private const val MILESTONE_DUE = "MILESTONE_DUE"


        /**
         * The codes don't follow declaration order: confirm is 1 and update is 3. Together they
         * cover 0 to 9 with no gaps or repeats.
         */
        private const val VALUE_NEW_INTERVIEW = 0
        private const val VALUE_UPDATE_INTERVIEW = 3
        private const val VALUE_CANCEL_INTERVIEW = 2
        private const val VALUE_CANDIDATE_HIRE = 6
        private const val VALUE_CANDIDATE_REJECT = 4
        private const val VALUE_CONFIRMED_INTERVIEW = 1
        private const val VALUE_NEW_REQUEST = 5
        private const val VALUE_NEW_EXPENSE = 7
        private const val VALUE_OPT_IN = 8
        private const val VALUE_MILESTONE_DUE = 9

    }
}
