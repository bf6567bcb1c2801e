/*
 * Body sent when saving one worker's diversity answers. Gson writes each field under its
 * SerializedName key. It carries an opt-out flag, the client country and one Selection per
 * question, and each Selection lists its chosen Answers.
 */
package com.obrano.wand.worker.diversitytracking.model

import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
data class QuestionnaireRequest(
    @SerializedName("dtm")
    var dtm: String,
    @SerializedName("workerId")
    private val workerId: String,
    @SerializedName("doNotWishToParticipate")
    private val doNotWishToParticipate: Boolean,
    @SerializedName("clientCountryId")
    private val clientCountryId: String?,
    @SerializedName("selections")
    private val selections: List<Selection>
) {
    /**
     * The fields are private, so Kotlin callers cannot read them back; Gson reaches them by
     * reflection when serializing.
     */
    data class Selection(
        @SerializedName("clientCountryDiversityQuestionId")
        private val clientCountryDiversityQuestionId: String?,
        @SerializedName("workerDiversityAnswerId")
        private val workerDiversityAnswerId: String?,
        @SerializedName("answers")
        private val answers: List<Answer>,
        @SerializedName("isPreferNotToSay")
        private val isPreferNotToSay: Boolean
    ) {

        data class Answer(
            @SerializedName("id")
            private val answerId: String?,
            @SerializedName("value")
            private val value: String?
        )
    }
}
