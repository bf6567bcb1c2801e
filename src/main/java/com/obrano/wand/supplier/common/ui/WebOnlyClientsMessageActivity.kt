package com.obrano.wand.supplier.common.ui

import android.os.Bundle
import app.util3.FragmentNavigator

/**
 * Shows the list of clients that are reached only on the web, on its own screen; the message's
 * confirm button finishes it.
 */
class WebOnlyClientsMessageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            FragmentNavigator.helper.addFragment(supportFragmentManager, android.R.id.content, WebOnlyClientsMessageFragment.newInstance())
        }
    }
}
