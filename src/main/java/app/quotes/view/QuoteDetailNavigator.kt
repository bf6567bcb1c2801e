package app.quotes.view

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.config.EncryptedConfig
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailResponse

/**
 * The supplier quote detail's navigator (listener 40): an attachment row opens the attachment
 * viewer, the proposed scope of work row opens that text.
 */
class QuoteDetailNavigator(context: Context, fragmentManager: FragmentManager, app: Application) :
    BaseNavigator(context, fragmentManager, app), QuoteDetailView {

    /**
     * The url is a path under the server's base url, joined as EngagementActions joins
     * attachment urls.
     */
    override fun showQuoteId(attachmentUrl: String) {
        val baseUrl = EncryptedConfig.getInstance(context).resolveConfigValue("base_url")
        (context as? BaseActivity)?.appNavigator?.openAttachmentViewer(1, baseUrl.plus(attachmentUrl))
    }

    /**
     * The row's label names what it opens; only the proposed scope of work row opens anything.
     */
    override fun showQuoteDetail(rowLabel: String, quoteDetailResponse: QuoteDetailResponse) {
        if (rowLabel == context.getString(R.string.proposed_scope_of_work)) {
            (context as? BaseActivity)?.appNavigator?.showQuotesProposedScopeOfWork(quoteDetailResponse.proposedSOW)
        }
    }
}
