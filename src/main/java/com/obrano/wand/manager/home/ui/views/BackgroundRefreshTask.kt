package com.obrano.wand.manager.home.ui.views

import android.os.AsyncTask
import java.lang.ref.WeakReference

/**
 * Run each time the navigation drawer opens: once off the main thread, the drawer's profile
 * header is fetched afresh. The drawer is held weakly, so a closed screen is not kept alive.
 */
internal class BackgroundRefreshTask(drawer: ManagerHomeNavigationDrawer) : AsyncTask<Void, Void, Void?>() {
    private val drawerRef = WeakReference(drawer)

    override fun doInBackground(vararg params: Void): Void? = null

    override fun onPostExecute(result: Void?) {
        drawerRef.get()?.fetchProfile()
    }
}
