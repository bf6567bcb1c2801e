/*
 * Server reply for loading the questionnaire: under "data" come the client country, instructional
 * text and question items. Each Questionnaire item is itself a list cell of kind 2, beside the
 * header (0) and footer (1), so parsed items can go straight into the list. Each question holds
 * Options ordered by sortOrder and tracks selection per option.
 */
package com.obrano.wand.worker.diversitytracking.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse
import java.util.Comparator

data class ViewQuestionnaire(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {
    data class Data(
        @SerializedName("status")
        val status: Int,
        @SerializedName("mesg")
        private val message: String?,
        @SerializedName("clientCountryId")
        val clientCountryId: String?,
        @SerializedName("instructionalText")
        val instructionalText: String?,
        @SerializedName("items")
        val items: List<Questionnaire>
    ) {
        data class Questionnaire(
            @SerializedName("clientCountryDiversityQuestionId")
            val clientCountryDiversityQuestionId: String?,
            @SerializedName("workerDiversityAnswerId")
            val workerDiversityAnswerId: String?,
            @SerializedName("question_display")
            val question: String,
            @SerializedName("answerOptions")
            val options: List<Option>,
            @SerializedName("isPreferNotToSay")
            var isPreferNotToSay: Boolean,
            @Transient
            var showOptions: Boolean,
            @Transient
            var isAnswered: Boolean,
            @Transient
            var isEditable: Boolean
        ) : BaseWorkerQuestionnaireCell() {
            override fun getCellKind(): Int {
                return 2
            }

            data class Option(
                @SerializedName("id")
                val answerId: String?,
                @SerializedName("sortOrder")
                val sortOrder: Int,
                @SerializedName("answer")
                val option: String?,
                @SerializedName("answerForDisplay")
                val optionDisplay: String?,
                @SerializedName("isSelected")
                var isSelected: Boolean = false
            ) {
                /**
                 * Orders options by ascending sortOrder: sortOrder 1 against 3 returns -2, so 1
                 * comes first.
                 */
                class OptionsComparatorAscending : Comparator<Option> {
                    override fun compare(lhs: Option, rhs: Option): Int {
                        return lhs.sortOrder.minus(rhs.sortOrder)
                    }
                }
            }
        }
    }
}
