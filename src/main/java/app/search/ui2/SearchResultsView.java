/*
 * Contract for a search results screen. It receives candidate lists with the search text, lists of
 * details, and single details shown with an icon, as a card or in a dialog. It also receives
 * success and message notices, a fragment to display, and loading state changes.
 */
package app.search.ui2;

import androidx.fragment.app.Fragment;

import com.obrano.wand.supplier.home.search.model.Detail;
import com.obrano.wand.supplier.home.search.model.SearchCandidateResponse;

import java.util.List;

import app.common.BaseView;

public interface SearchResultsView extends BaseView {

    void showCandidates(String searchText, List<SearchCandidateResponse.Detail> details, String placeholderText);

    void showFragment(Fragment fragment);

    void showLoading();

    void hideLoading();

    void showMessage(String network, String message);

    /**
     * The wildcard lets a list of any Detail subtype be passed without copying it into a List of
     * Detail.
     */
    void showDetails(String searchText, List<? extends Detail> details);

    void showSuccess(String id, String searchText);

    void showDetail(String iconUrl, Detail detail);

    void showDetailCard(String id, Detail detail);

    void showDetailDialog(String network, Detail detail);
}
