/*
 * Hosts QuoteDetailFragment full-screen in android.R.id.content, handing it the engagement id
 * taken from the launching intent.
 */
package com.obrano.wand.supplier.engagements.quotes.ui

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.util3.FragmentNavigator

@AndroidEntryPoint
class QuoteDetailActivity : Hilt_QuoteDetailActivity() {

    private var engagementId : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty string, which is then passed on to the fragment
        // unchanged.
        engagementId = intent.getStringExtra("engagementId") ?: ""

        // On recreation the FragmentManager restores the existing fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            showQuoteDetailFragment()
        }

    }

    private fun showQuoteDetailFragment() {
        QuoteDetailFragment.newInstance(engagementId)?.let {
            FragmentNavigator.addFragment(supportFragmentManager, android.R.id.content, it)
        }
    }
}
