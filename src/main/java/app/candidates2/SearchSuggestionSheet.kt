/*
 * Receives text from a search sheet and hands it, together with the held sheet and searchType, to
 * AppNavigator.deliverSearchResult; a null sheet is passed on as is.
 */
package app.candidates2

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.candidate.listeners.TextListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obrano.wand.supplier.common.ui.utils.AppNavigator

class SearchSuggestionSheet(
        context: Context,
        fragmentManager: FragmentManager,
        app: Application,
        private var sheet: BottomSheetDialogFragment?,
        private var searchType: Int) : BaseNavigator(context, fragmentManager, app), TextListener {

    private val utils = AppNavigator(context, fragmentManager)

    /**
     * Each entry is forwarded at once, and nothing is stored here.
     */
    override fun onTextEntered(searchResultText: String) {
        utils.deliverSearchResult(sheet, searchResultText, searchType)
    }
}
