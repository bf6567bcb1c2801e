/*
 * Wraps optional RequestInterviewParams with value equality over that single field.
 */
package app.interview.mapping

import com.obrano.wand.manager.belvalia.candidates.interviews.dto.RequestInterviewParams

class SequentialInterviewData(val requestInterviewParams: RequestInterviewParams?) {


    /**
     * Two instances are equal when their params are equal, both null included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SequentialInterviewData) return false

        if (requestInterviewParams != other.requestInterviewParams) return false

        return true
    }

    /**
     * A null param hashes to 0, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return requestInterviewParams?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SequentialInterviewData(requestInterviewParams=$requestInterviewParams)"
    }

}
