/*
 * Turns interview codes from CandidateInterview data into display text and picks the phone number
 * to show for an interview. Method and type codes are matched case-insensitively and mapped to
 * localized strings through the given Context, and unknown codes come back unchanged.
 * getContactNumber decides whose phone applies from methodVal and falls back on getCandidatePhone,
 * which scans the interview schedules. With a null Context the label methods return an empty
 * string for a known code, except the one-on-one type, which returns null.
 */
package app.interview3

import android.content.Context
import android.text.TextUtils
import app.candidate.requests.CandidateSession
import app.resources.StringResourceIds
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview

object InterviewHelper {

    /**
     * An empty method skips every branch and is returned as is, so the result is empty; an unknown
     * code such as FAX is also returned unchanged.
     */
    @JvmStatic
    fun getMethodLabel(context: Context?, method: String): String {
        if (!TextUtils.isEmpty(method)) {
            if (method.equals("PHONE", true)) {
                if (context != null) {
                    val label = context.getString(StringResourceIds.phone_text)
                    if (label != null) {
                        return label;
                    }
                }
                return ""
            } else if (method.equals("IN_PERSON", true)) {
                if (context != null) {
                    val label = context.getString(StringResourceIds.in_person)
                    if (label != null) {
                        return label;
                    }
                }
                return ""
            } else if (method.equals("VIDEO", true)) {
                if (context != null) {
                    val label = context.getString(StringResourceIds.video_text)
                    if (label != null) {
                        return label;
                    }
                }
                return ""
            }
        }
        return method
    }

    /**
     * ONE_ONE_ONE goes through ?., so a null Context yields null here, while PANEL and SEQUENTIAL
     * yield an empty string; a null or unknown value is returned as is.
     */
    @JvmStatic
    fun getInterviewTypeLabel(context: Context?, value: String?): String? {
        if ("ONE_ONE_ONE".equals(value, true)) {
            return context?.getString(StringResourceIds.one_on_one)
        }
        else if ("PANEL".equals(value, true)) {
            var label = ""
            if (context != null) {
                val text = context.getString(StringResourceIds.panel_text)
                if (text != null) {
                    label = text
                }
            }
            return label
        }
        else if ("SEQUENTIAL".equals(value, true)) {
            var label = ""
            if (context != null) {
                val text = context.getString(StringResourceIds.sequential_text)
                if (text != null) {
                    label = text
                }
            }
            return label
        }
        return value
    }

    /**
     * Works like getMethodLabel except for PHONE, where methodVal says who places the call:
     * Interviewer in any case gives interviewer_to_call and any other non-empty value gives
     * candidate_to_call. An empty methodVal returns the method code itself, e.g. "phone" stays
     * "phone".
     */
    fun getContactLabel(context: Context?, method: String, methodVal: String): String {
        if (!TextUtils.isEmpty(method)) {
            if (method.equals("PHONE", true)) {
                if (TextUtils.isEmpty(methodVal)) {
                    return method
                }
                else {
                    if (context != null) {
                        val label = if (methodVal.equals("Interviewer", true)) {
                            context.getString(StringResourceIds.interviewer_to_call)
                        }
                        else {
                            context.getString(StringResourceIds.candidate_to_call)
                        }
                        return label ?: ""
                    }
                }
                // Reached only for PHONE with a non-empty methodVal and a null Context.
                return ""
            } else if (method.equals("IN_PERSON", true)) {
                if (context != null) {
                    val label = context.getString(StringResourceIds.in_person)
                    if (label != null) {
                        return label;
                    }
                }
                return ""
            } else if (method.equals("VIDEO", true)) {
                if (context != null) {
                    val label = context.getString(StringResourceIds.video_text)
                    if (label != null) {
                        return label;
                    }
                }
                return ""
            }
        }
        return method
    }

    /**
     * Interviewer prefers the workerPhone of the current CandidateSession item and falls back on
     * the schedules when it is null; Candidate and VIDEO go straight to the schedules. Any other
     * methodVal, including an empty one, is returned unchanged, so it may be shown where a number
     * is expected.
     */
    fun getContactNumber(context: Context?, methodVal: String, list: List<CandidateInterview.InterviewSchedules>?, isOnlyInterview: Boolean): String? {
        if (!TextUtils.isEmpty(methodVal)) {
            // workerPhone: String // Interviewer
            // phoneNumber: String // candidate

            if (methodVal.equals("Interviewer", true)) {
                var workerPhone = CandidateSession.getInstance()?.candidateItem?.workerPhone
                if (workerPhone != null) {
                    return workerPhone
                }
                else {
                    workerPhone = getCandidatePhone(context, list, isOnlyInterview)
                    return workerPhone
                }
            }
            else if (methodVal.equals("Candidate", true)) {
                return getCandidatePhone(context, list, isOnlyInterview)
            }
            else if (methodVal.equals("VIDEO", true)) {
                return getCandidatePhone(context, list, isOnlyInterview)
            }

            return methodVal
        }
        return methodVal
    }

    /**
     * Starts from the N/A string only when isOnlyInterview is true and a Context exists, otherwise
     * from null. E.g. with two schedules whose phone numbers are empty and then set, the second
     * one's number is returned; with no numbers the result stays N/A, or null if isOnlyInterview
     * is false.
     */
    fun getCandidatePhone(context: Context?, list : List<CandidateInterview.InterviewSchedules>?, isOnlyInterview: Boolean) : String? {
        var phoneNumber: String? = null
        if (isOnlyInterview) {
            if (context != null) {
                phoneNumber = context.getString(StringResourceIds.n_a)
            }
        }
        // The first schedule with a phone number replaces the N/A fallback
        if (list != null) {
            val count = list.size
            for (pos in 0..count-1) {
                val schedule = list.get(pos)
                if (!TextUtils.isEmpty(schedule.phoneNumber)) {
                    phoneNumber = schedule.phoneNumber
                    break
                }
            }
        }

        return phoneNumber
    }

}
