package com.obrano.wand.supplier.interviews.detail.ui

import android.os.Bundle
import com.obrano.wand.R
import com.obrano.wand.supplier.common.model.InterviewData
import app.interviews.AlvoViaListener
import interview.InterviewActions
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AlvoViaActivity : Hilt_AlvoViaActivity() {

    private fun dispatchInterviewEvent(interviewId: String, status: Int, data: InterviewData?) {
        // Handler 18 (InterviewActions) opens the interview through this activity's navigator.
        val listener: AlvoViaListener = InterviewActions(this, supportFragmentManager, application)
        listener.openInterview(interviewId, status, data)
    }

    override fun onBackPressed() {
        // A fragment placed directly in the content view takes priority over the detail container.
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)

        if (fragment == null) {
            val detailFragment = supportFragmentManager.findFragmentById(R.id.interview_detail_container)
            if (detailFragment is AlvoViaFragment) {
                detailFragment.handleBackPress()
            } else {
                super.onBackPressed()
            }
        } else {
            // Back is handed to the fragment placed directly in the content view.
            if (fragment is AlvoViaFragment) {
                fragment.handleBackPress()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.interview_detail_activity)

        val intent = intent

        val interviewId = intent.getStringExtra("interviewId")
        val interviewStatus = intent.getIntExtra("interviewStatus", 2)
        val data: InterviewData? = intent.getParcelableExtra("interviewData")

        // This runs on the first onCreate only; a recreated activity keeps its restored fragment.
        // A missing id is sent as a single space, and a missing status defaults to 2.
        if (savedInstanceState == null) {
            dispatchInterviewEvent(interviewId ?: " ", interviewStatus, data)
        }
    }
}
