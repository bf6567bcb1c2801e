/*
 * Tests InterviewMapper.buildInterviewInfo, which takes a CandidateInterview, a possibly null
 * profile and a fallback requester string. schedule builds an InterviewSchedules with only the
 * phone and requester set. interview sets the method, notes and schedule list. Together the cases
 * show how the method, the first phone, the first requester and the notes shape the summary.
 */
package app.interview.mapping

import android.app.Application
import com.google.gson.Gson
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The interview panel's summary for a scheduled interview: when the phone number shows, who is
 * named as requester, and whether notes are offered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterviewMapperTest {

    /** A schedule as the server sends it. */
    private fun schedule(phone: String?, requestedBy: String?) =
        Gson().fromJson("{}", CandidateInterview.InterviewSchedules::class.java).apply {
            // Gson parses an empty object into an instance with default fields; only these two
            // fields are then set.
            phoneNumber = phone
            this.requestedBy = requestedBy
        }

    /**
     * The schedules vararg becomes the interview's list, so passing none gives an empty list.
     */
    private fun interview(method: String?, notes: String?, vararg schedules: CandidateInterview.InterviewSchedules) =
        CandidateInterview().apply {
            this.method = method
            this.notes = notes
            interviewSchedules = arrayListOf(*schedules)
        }

    @Test
    fun videoInterviewShowsTheFirstPhoneAndNamesTheFirstRequester() {
        // The first schedule has no phone and the second does. The summary shows the second
        // schedule's phone but names the first schedule's requester, and has one date/time slot
        // per schedule.
        val info = InterviewMapper().buildInterviewInfo(
            interview("video", "Bring a portfolio", schedule(null, "Dana Reyes"), schedule("555-0101", "Lee Park")),
            CandidateProfile(), "None")

        assertEquals("555-0101", info.phoneNumber)
        assertTrue(info.showPhoneNumber)
        assertEquals("Dana Reyes", info.requestedBy)
        assertEquals(2, info.dateTimeSlots.size)
        assertTrue(info.hasNotes)
        // An empty CandidateProfile does not make the résumé show.
        assertFalse(info.showResume)
    }

    @Test
    fun phoneIsHiddenForOtherMethodsAndAMissingRequesterFallsBack() {
        // IN_PERSON hides the phone even though the schedule has one. An empty requester falls
        // back to "None", and null notes mean no notes.
        val inPerson = InterviewMapper().buildInterviewInfo(
            interview("IN_PERSON", null, schedule("555-0101", "")), null, "None")
        assertFalse(inPerson.showPhoneNumber)
        assertEquals("None", inPerson.requestedBy)
        assertFalse(inPerson.hasNotes)

        // VIDEO in upper case with no schedules has no phone to show, so the method alone does not
        // turn on showPhoneNumber; the requester again falls back.
        val noSchedules = InterviewMapper().buildInterviewInfo(interview("VIDEO", ""), null, "None")
        assertNull(noSchedules.phoneNumber)
        assertFalse(noSchedules.showPhoneNumber)
        assertEquals("None", noSchedules.requestedBy)
    }
}
