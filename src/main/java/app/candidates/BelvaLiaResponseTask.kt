package app.candidates

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.labels.ErrorMessages.ResultCallback2
import app.quotes2.QuoteManager
import app.summary.HomeSummaryCache
import com.obrano.wand.common.dto.Error
import com.obrano.wand.manager.belvalia.dto.response.BelvaLiaCardResponse

/**
 * Turns one new-talent card into the manager's item list off the main thread: its candidates
 * first, then its quotes. Once done, loading completes as in BelvaLiaManager.handleBelvaLiaItem:
 * the count goes to the home summary and the download broadcast is sent.
 */
internal class BelvaLiaResponseTask(
    private val item: BelvaLiaCardResponse.BelvaLiaItem,
    context: Context,
    private val manager: BelvaLiaManager,
    private val callback: ResultCallback2<BelvaLiaCardResponse>?
) : AsyncTask<Void, Void, Unit>() {

    private val context: Context = context.applicationContext

    override fun doInBackground(vararg params: Void?) {
        synchronized(manager.items) {
            manager.items.clear()
            item.candidate?.candidateItems?.let { manager.items.addAll(it) }
            item.quote?.quoteItems?.let {
                QuoteManager.getInstance()?.setQuoteItems(context, it)
                manager.items.addAll(it)
            }
        }
    }

    override fun onPostExecute(result: Unit?) {
        HomeSummaryCache.getInstance()?.putCount(1, manager.items.size)
        manager.downloading = false
        LocalBroadcastManager.getInstance(context)
            .sendBroadcastSync(Intent(".manager.belvalia.downloadedBelvaLia"))
        // A card whose lists were empty leaves nothing to show, reported as handleBelvaLiaItem does.
        if (manager.items.isEmpty()) {
            callback?.onError(Error(1, manager.messageFor(context, null)))
        }
    }
}
